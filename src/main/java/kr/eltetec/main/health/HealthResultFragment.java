/*
 * Shows health-screening results in one RecyclerView. Cached JSON from preferences is shown first,
 * and it is fetched from the API when missing or when it was saved more than an hour ago. The
 * fragment keeps every person's entry in healthList and the shown one in selectedIndex.
 * showHealthData derives the flags that decide whether the toolbar button hides, flips between two
 * entries or opens a picker, and showResultList then builds a new ResultAdapter for the chosen
 * entry. ResultAdapter draws a header, one row per result group and a trailing row, highlights
 * phrases inside each group's text, and links rows to a web detail screen or, through AppState
 * flags, to navigateTo(32).
 */
package kr.eltetec.main.health;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonIntent;
import com.fensarix.custom.CustomToast;
import com.fensarix.dialog.BasicDialogBuilder;
import com.fensarix.dialog.ListDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import api.ApiService;
import app.function.AppState;
import app.function.NavigationActivity;
import decoration.GridSpacingDecoration;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.Health;
import kr.eltetec.common.HealthContent;
import kr.eltetec.common.HealthJsonResponse;
import kr.eltetec.main.WebActivity;
import viewholder.EmptyViewHolder;
import viewholder.FooterViewHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the host's window-focus listener in onViewCreated and removes itself in
 * onDestroy; as a click listener it serves only the header's refresh button.
 */
public class HealthResultFragment extends AppFragment implements View.OnClickListener, NavigationActivity.WindowFocusListener {

    /**
     * selfOnly and childOnly are true only when the list holds exactly one entry, told apart by
     * the type of entry 0.
     */
    private boolean selfOnly = false;
    private boolean childOnly = false;
    /**
     * Number of entries left after excluding a type-0 first entry; for example, three entries
     * starting with type 0 give 2.
     */
    private int selectableCount = 0;
    /**
     * Smallest exam date string seen by showHealthData; its first four characters become the
     * search start year on refresh.
     */
    private String earliestExamDate = null;

    /**
     * Index into healthList of the entry on screen: 0 after data loads, -1 when there is none.
     */
    private int selectedIndex = 0;
    private ArrayList<Health> healthList;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated casts the inflated root to RecyclerView, so this layout's root must be
        // one.
        return inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unregistering keeps the host from calling onFocusChanged on a destroyed fragment.
        if(getHostActivity() != null && getHostActivity() instanceof NavigationActivity) ((NavigationActivity)getHostActivity()).clearFocusListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The whole view is the list; every screen state is drawn by swapping its adapter.
        this.recyclerView = (RecyclerView)view;

        setTitleRes(R.string.title_health_result);
        selectNavItem(R.id.nav_health_screenings);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        // Reset so a recreated view starts clean; earliestExamDate matters most, because
        // showHealthData only ever lowers it.
        this.healthList = null;
        this.selfOnly = false;
        this.childOnly = false;
        this.selectableCount = 0;
        this.earliestExamDate = null;

        // Only a NavigationActivity host delivers focus changes; any other host never calls
        // onFocusChanged.
        if(getHostActivity() != null && getHostActivity() instanceof NavigationActivity) ((NavigationActivity)getHostActivity()).setFocusListener(this);

        // Cached JSON written by requestHealthData after every non-ERROR response.
        String prev = prefs.getString(getHostActivity(), "HEALTH_DATA_237", "");

        if(!CommonFormat.isNone(prev)) {
            try {
                // A TypeToken is needed because Gson cannot read the element type of a generic
                // ArrayList from the class alone.
                healthList = new Gson().fromJson(prev, new TypeToken<ArrayList<Health>>() {}.getType());
            }
            catch(Exception e) {
                e.printStackTrace();
                // A cache that fails to parse is dropped, so healthList stays null and the next
                // steps fetch fresh data.
                prefs.remove(getHostActivity(), "HEALTH_DATA_237");
            }
        }

        // With no cache a loading dialog covers the empty list until the response arrives; cached
        // data is drawn at once.
        if(healthList == null) {
            showLoadingDialog();
            requestHealthData();
        }
        else {
            showHealthData();
        }

        // The request above is asynchronous, so healthList is still null right after it, and this
        // age check runs only for cached data.
        if(healthList != null) {

            // A missing timestamp reads as 0, the epoch, which is always before one hour ago and
            // forces a refresh. Example: saved at 10:00, now 11:30, nCal is 10:30, so the save is
            // older and data is requested; saved at 10:45 it is kept.
            long saveTime = prefs.getLong(getHostActivity(), "HEALTH_DATA_TIME", 0L);
            Calendar tCal = java.util.Calendar.getInstance();
            tCal.setTimeInMillis(saveTime);

            Calendar nCal = Calendar.getInstance();
            nCal.add(Calendar.HOUR, -1);

            Log.i("HealthResultFragment", "Save : " + commonFormat.formatDate(tCal.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
            Log.i("HealthResultFragment", "Current : " + commonFormat.formatDate(nCal.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));

            // 저장된 지 1시간이 지났으면 다시 조회
            if(tCal.before(nCal)) {
                Log.i("HealthResultFragment", "Refresh Data");
                // No loading dialog here: cached results stay visible while the request runs and
                // are replaced when it answers.
                requestHealthData();
            }
        }
    }

    @Override
    public void onFocusChanged(boolean windowFocused) {

        if(windowFocused) {

            // 자녀 건강검진 정보 확인 유도
            if(getHostActivity() != null) {

                // The hint shows only while SHOW_CHILD is empty, and the flag is set on any focus
                // with a host, so it appears at most once, on the first focus, and only if more
                // than one entry is selectable then.
                if(prefs.getString(getHostActivity(), "SHOW_CHILD", "").equals("") && selectableCount > 1) {
                    CustomToast.makeText(getHostActivity(), "자녀 건강검진도 확인할 수 있습니다.", Toast.LENGTH_SHORT).show();
                }

                prefs.putString(getHostActivity(), "SHOW_CHILD", "Y");
            }

            // Without certificate data (isLoggedIn), focus sends the user to screen 32 with the
            // flags reset and no year range.
            if(!AppState.isLoggedIn) {

                AppState.resetFlags();
                AppState.collectHealth = true;

                AppState.searchStartYear = null;
                AppState.searchEndYear = null;

                navigateTo(32);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only the header's refresh button is routed here, bound in
        // ResultAdapter.onBindViewHolder.
        switch(v.getId()) {

            case R.id.refresh_button:
                AppState.selectedNavItem = R.id.nav_health_screenings;
                AppState.resetFlags();
                AppState.collectHealth = true;
                // Start year is the first four characters of the earliest exam date, for example
                // "20150312" gives "2015", or "2010" when no date was seen; the date must be at
                // least four characters long and begin with its year.
                AppState.searchStartYear = CommonFormat.replaceNull(earliestExamDate, "2010").substring(0, 4);
                // End year is the first four characters of today's formatted date.
                AppState.searchEndYear = commonFormat.formatDate(System.currentTimeMillis()).substring(0, 4);

                navigateTo(32);
                break;
        }
    }

    /**
     * Lists every entry of healthList in the picker dialog. It keeps its own selectedIndex, so
     * tapping rows changes only the highlight until the dialog's positive button hands the value
     * to onPersonChosen.
     */
    private class PersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ArrayList<Health> persons;
        /**
         * Copied from the fragment's selection when the adapter is built; later changes on either
         * side do not reach the other.
         */
        private int selectedIndex = HealthResultFragment.this.selectedIndex;

        @Override
        public int getItemCount() {
            return persons == null ? 0 : persons.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {

            if(h instanceof PersonHolder) {

                PersonHolder holder = (PersonHolder)h;
                // Each row shows the entry's target name and its exam date formatted by
                // commonFormat.
                holder.tName.setText(String.format("검진자명 : %1$s, 마지막 검진일 : %2$s", persons.get(i).target, commonFormat.formatDateTime(persons.get(i).examDate, 23)));
                // The selected row gets a flat gray background, the others a ripple, so the
                // highlight follows selectedIndex on every bind.
                holder.itemView.setBackgroundResource(selectedIndex == i ? R.color.colorLightGray : R.drawable.ripple_light_gray);
                holder.tName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
            // list_spinner's root is cast to TextView, which becomes tName.
            TextView v = (TextView)LayoutInflater.from(p.getContext()).inflate(R.layout.list_spinner, p, false);
            return new PersonHolder(v);
        }

        private PersonAdapter(ArrayList<Health> persons) {
            this.persons = persons;
        }

        class PersonHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final TextView tName;

            PersonHolder(TextView v) {

                super(v);

                this.tName = v;
                this.itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                // Rebinding every row moves the highlight from the old row to the new one.
                selectedIndex = getAdapterPosition();
                notifyDataSetChanged();
            }
        }
    }

    private void updateButtonLabel(Button b) {

        // With more than one selectable entry the button opens the picker, so its label stays
        // fixed.
        if(selectableCount > 1) {
            b.setText("검진 +");
        }
        else {
            // With one selectable entry a tap flips between entries 0 and 1, so the label depends
            // on which of the two is shown.
            if(selectedIndex == 1) b.setText("내 검진");
            else b.setText("자녀 검진");
        }
    }

    /**
     * select is an index into healthList; the adapter refresh updates the picker highlight before
     * the title, label and result list are redrawn for that entry.
     */
    private void selectPerson(PersonAdapter adapter, int select, Button b) {

        adapter.notifyDataSetChanged();
        setTitleText(healthList.get(select).target + "님 검진결과");
        updateButtonLabel(b);

        showResultList(select);
    }

    private void requestHealthData() {

        // Credentials come from AppState; the callbacks below update the fragment's fields and
        // views.
        retrofit.create(ApiService.class).getHealthData(AppState.authorization, AppState.member, AppState.accessToken).enqueue(new Callback<HealthJsonResponse>() {

            @Override
            public void onResponse(Call<HealthJsonResponse> call, Response<HealthJsonResponse> response) {

                // Dismissed first so the dialog from onViewCreated closes whatever the answer
                // holds.
                dismissLoadingDialog();

                // A screen left before the answer came has no host to cache or draw with.
                if(getHostActivity() == null) return;

                // A null body leaves healthList as it was, so showHealthData below redraws the
                // previous data or the empty state.
                final HealthJsonResponse jResult = response.body();

                if(jResult != null) {

                    String result = "";

                    // The list is replaced even when the result is "ERROR"; only caching is
                    // skipped for that result.
                    healthList = jResult.healthList;
                    result = jResult.result;

                    Log.i("HealthResultFragment", result + " : " + jResult.message);

                    if(!result.equals("ERROR")) {

                        // Cached list and save time are read back by onViewCreated for the
                        // one-hour age check.
                        prefs.putString(getHostActivity(), "HEALTH_DATA_237", new Gson().toJson(healthList));
                        prefs.putLong(getHostActivity(), "HEALTH_DATA_TIME", System.currentTimeMillis());
                    }
                }

                showHealthData();
            }

            @Override
            public void onFailure(Call<HealthJsonResponse> resultCall, Throwable e) {

                // On failure a screen with data stays as it was. One with nothing to show yet gets
                // a notice and the empty row, which leads to a new collection.
                dismissLoadingDialog();

                // The host check keeps the toast and redraw from running after the screen has been
                // left.
                if(healthList == null && getHostActivity() != null) {
                    CustomToast.makeText(getHostActivity(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
                    showHealthData();
                }
            }
        });
    }

    private void showHealthData() {

        // A null or empty list is treated the same way: the empty state.
        boolean isData = this.healthList != null && this.healthList.size() > 0;

        if(isData) {

            // Example: one entry of type 0 sets selfOnly; one entry of type 2 sets childOnly;
            // [type 0, type 2] sets neither and gives selectableCount 1.
            this.selfOnly = this.healthList.get(0).type == 0 && this.healthList.size() == 1;
            this.childOnly = this.healthList.get(0).type > 0 && this.healthList.size() == 1;
            this.selectableCount = this.healthList.get(0).type == 0 ? this.healthList.size() - 1 : this.healthList.size();

            // Dates are compared as strings, which orders them by time only when every date has
            // the same fixed-width year-first form; for example "20180501" against "20150312"
            // compares greater, so "20150312" is kept.
            for(Health resi : this.healthList) {

                if(TextUtils.isEmpty(this.earliestExamDate)) {
                    this.earliestExamDate = resi.examDate;
                }
                else if(this.earliestExamDate.compareTo(resi.examDate) > 0) {
                    this.earliestExamDate = resi.examDate;
                }

            }
        }

        if(!isData) {

            // Title falls back from socialSecurityName to name; with neither, the title is left
            // unchanged.
            String name = CommonFormat.replaceNull(AppState.socialSecurityName, AppState.name);

            if(!CommonFormat.isNone(name)) setTitleText(name + "님 검진결과");
            this.healthList = null;
            // selectedIndex -1 marks that no entry is shown.
            this.selectedIndex = -1;

            // A null item list makes ResultAdapter show two rows, a blank one and the empty-state
            // row, whose tap starts a new collection.
            ResultAdapter adapter = new ResultAdapter(null);

            recyclerView.setAdapter(adapter);

            // Hides the toolbar button, since there is nobody to switch between.
            setRightButton(false, null);
            dismissLoadingDialog();

            return;
        }

        // The first entry is always shown after a load, so any earlier pick is dropped.
        this.selectedIndex = 0;

        setTitleText(this.healthList.get(0).target + "님 검진결과");
        setActionButtonTextSize(14);

        // Needs a live host here; the button belongs to the activity's toolbar, not to this
        // fragment's view.
        Button b = getHostActivity().findViewById(R.id.toolbar_button);

        setupToggleButton(b);
        showResultList(0);
    }

    /**
     * The dialog is cancelled first in every case; choosing the entry already shown changes
     * nothing else.
     */
    private void onPersonChosen(final PersonAdapter adapter, final Button b, BasicDialogBuilder dialog) {

        dialog.cancel();
        if(adapter.selectedIndex == this.selectedIndex) return;

        this.selectedIndex = adapter.selectedIndex;

        selectPerson(adapter, selectedIndex, b);
    }

    private void showPersonDialog(final Button b, View v) {

        // The adapter wraps healthList itself, so indices in it match indices in healthList.
        final PersonAdapter adapter = new PersonAdapter(healthList);

        // 선택 가능한 대상이 하나면 대화상자 없이 바로 전환
        if(selectableCount == 1) {

            if(selectedIndex == 1) adapter.selectedIndex = 0;
            else adapter.selectedIndex = 1;

            selectedIndex = adapter.selectedIndex;
            selectPerson(adapter, selectedIndex, b);

            return;
        }

        ListDialog dialog = new ListDialog(getHostActivity());
        dialog.setTitle("검진대상선택");
        dialog.setAdapter(adapter);

        dialog.setPositiveButtonText(R.string.choice);
        // The adapter is captured so the positive button reads the row picked while the dialog was
        // open.
        dialog.setPositiveButtonClick((d) -> onPersonChosen(adapter, b, d));
        dialog.setNegativeButtonText(R.string.cancel);
        dialog.setNegativeButtonClick(null);

        dialog.show();
    }

    private void setupToggleButton(final Button b) {

        // With a single entry there is nothing to switch to, so the button is hidden and gets no
        // listener.
        if(childOnly || selfOnly) {

            b.setVisibility(View.GONE);
        }
        else {

            updateButtonLabel(b);
            b.setVisibility(View.VISIBLE);

            // The listener is set on every call and replaces any earlier one.
            b.setOnClickListener((v) -> showPersonDialog(b, v));
        }
    }

    /**
     * personIndex must be a valid index into healthList; groups are built from that entry's type
     * and contents.
     */
    private void showResultList(int personIndex) {

        ArrayList<HealthContent> contents = this.healthList.get(personIndex).contents;

        ResultAdapter adapter = new ResultAdapter(new HealthCalculator().buildGroups(this.healthList.get(personIndex).type, contents));

        recyclerView.setAdapter(adapter);
    }

    /**
     * Rows are laid out as position 0 for the header, positions 1 through items.size() for one
     * group each (item i - 1), and a last position for the footer. With null items, position 0 is
     * a blank row and position 1 is the empty state; with an empty list, position 1 is the empty
     * state.
     */
    private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Groups for the shown entry, or null for the empty state.
         */
        public ArrayList<HealthGroup> items;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int vt) {

            // View types come from getItemViewType: 0 header, 1 group row, 8 empty state; any
            // other type, such as 7, falls through to a bare LinearLayout footer.
            if(vt == 0) {
                LinearLayout v = (LinearLayout)LayoutInflater.from(p.getContext()).inflate(R.layout.layout_list_health_result_header, p, false);
                return new HeaderHolder(v);
            }
            else if(vt == 1) {
                LinearLayout v = (LinearLayout)LayoutInflater.from(p.getContext()).inflate(R.layout.layout_list_health_result, p, false);
                return new ResultHolder(v);
            }
            else if(vt == 8) {
                LinearLayout v = (LinearLayout)LayoutInflater.from(p.getContext()).inflate(R.layout.list_none_vertical, p, false);
                return new EmptyViewHolder(v);
            }

            LinearLayout v = new LinearLayout(p.getContext());
            return new FooterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

            if(holder instanceof HeaderHolder) {

                HeaderHolder hh = (HeaderHolder)holder;
                // Safe to index with selectedIndex: a header is bound only when items is non-null,
                // which happens only after showHealthData has set selectedIndex to a valid entry.
                hh.tDate.setText(String.format("검진일자 : %1$s", commonFormat.formatDateTime(healthList.get(selectedIndex).examDate, 102)));
                hh.bRefresh.setOnClickListener(HealthResultFragment.this);

            }
            else if(holder instanceof ResultHolder) {

                // Position 0 is the header, so group rows start at item 0.
                int pos = i - 1;

                // A group counts as having data when it has detail rows or a positive dataCount;
                // this value dims the row and guards the details button.
                boolean hasDetail = (items.get(pos).details != null && items.get(pos).details.size() > 0) || items.get(pos).dataCount > 0;

                ResultHolder hh = (ResultHolder)holder;

                hh.tTitle.setText(items.get(pos).title);
                hh.tExplainTitle.setText(items.get(pos).explainTitle);
                hh.tExplainContent.setText(items.get(pos).explain);
                hh.tDetails.setText(String.format("‘%1$s’ 자세히보기", items.get(pos).title));

                // Two of these padding values read the same dimension; padding_10 is the bottom
                // margin and is set to zero for rows other than group 0.
                int padding_5 = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
                int padding_15 = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
                int padding_10 = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);

                // Group 0 is the summary row, with a grid of brief items and the names of flagged
                // items listed in its text.
                if(items.get(pos).group == 0) {

                    hh.tTitle.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorTextHeaderNavy));

                    // Indices 0 to 5 are read, so the summary group needs at least six
                    // healthItems.
                    ArrayList<HealthItem> healthItems = items.get(pos).healthItems;

                    HealthCalculator tool = new HealthCalculator();
                    String[] res = new String[2];
                    res[0] = tool.joinNames(healthItems.get(0).warning, healthItems.get(1).warning, healthItems.get(2).warning, healthItems.get(3).warning, healthItems.get(4).warning, healthItems.get(5).warning);
                    res[1] = tool.joinNames(healthItems.get(0).caution, healthItems.get(1).caution, healthItems.get(2).caution, healthItems.get(3).caution, healthItems.get(4).caution, healthItems.get(5).caution);

                    // warningText and cautionText stay empty when nothing is flagged. Each block is
                    // appended after a newline only if text already precedes it.
                    String warningText = !CommonFormat.isNone(res[0]) ? "아래 항목이 좋지 않습니다.\n"+res[0] : "", cautionText = !CommonFormat.isNone(res[1]) ? "아래 항목에 주의를 요합니다.\n"+res[1] : "";
                    // Example: explain "A" with warnings "x" and no cautions becomes "A", a
                    // newline, the warning header line and "x"; with no flags explain is
                    // unchanged.
                    String explain = items.get(pos).explain;
                    if(!CommonFormat.isNone(warningText)) explain += (!CommonFormat.isNone(explain) ? "\n" : "")+warningText;
                    if(!CommonFormat.isNone(cautionText)) explain += (!CommonFormat.isNone(explain) ? "\n" : "")+cautionText;

                    hh.tExplainContent.setText(explain);

                    HealthAdapter adapter = new HealthAdapter(healthItems);
                    // Tapping a brief item scrolls the outer list to that item's row.
                    adapter.setOnItemClickListener((item) -> scrollToItem(item));

                    int space = getResources().getDimensionPixelOffset(R.dimen.default_margin);
                    int padding = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin_small);

                    while(hh.rBrief.getItemDecorationCount() > 0) hh.rBrief.removeItemDecorationAt(0);
                    // Decorations were removed just above because holders are reused; otherwise
                    // each bind would add another GridSpacingDecoration and the spacing would
                    // grow.
                    hh.rBrief.setLayoutManager(new GridLayoutManager(getHostActivity(), 3));
                    hh.rBrief.addItemDecoration(new GridSpacingDecoration(3, padding, space));
                    hh.rBrief.setHasFixedSize(true);
                    hh.rBrief.setAdapter(adapter);
                    hh.rBrief.setVisibility(View.VISIBLE);

                    hh.bDetails.setVisibility(View.GONE);

                    hh.boxLayout.setBackgroundColor(Color.parseColor("#e3dedb"));

                    // Runs after the text is set, because highlightValues reads the text back from
                    // the view to find the names.
                    highlightValues(hh.tExplainContent, res[0], res[1]);
                }
                else {
                    while(hh.rBrief.getItemDecorationCount() > 0) hh.rBrief.removeItemDecorationAt(0);
                    // The grid decoration from a previous group-0 bind is cleared just above,
                    // since this holder may have drawn the summary before.
                    hh.tTitle.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorBlack));

                    // Detail rows are shown as a plain vertical list.
                    DataRowAdapter adapter = new DataRowAdapter(items.get(pos).details);
                    hh.rBrief.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                    hh.rBrief.setBackground(null);
                    hh.rBrief.setHasFixedSize(true);
                    hh.rBrief.setAdapter(adapter);
                    // Groups without data hide the list, but the dimmed details button stays
                    // visible.
                    hh.rBrief.setVisibility(hasDetail ? View.VISIBLE : View.GONE);

                    hh.bDetails.setVisibility(View.VISIBLE);
                    hh.bDetails.setVisibility(View.VISIBLE);
                    hh.boxLayout.setBackgroundResource(R.color.colorPaleGray);
                    padding_10 = 0;

                    // Highlights use the group's code and level; level above 0 colors the measured
                    // value as a warning.
                    highlightTexts(hh.tExplainContent, items.get(pos).code, items.get(pos).level);
                }

                // Margins are reapplied on every bind, since a reused holder may carry the other
                // branch's bottom margin.
                commonView.setLayoutMargin(hh.boxLayout, padding_15, padding_5, padding_15, padding_10);

                // Groups without data are dimmed to 20 percent but still respond to taps, which
                // show a notice.
                hh.tTitle.setAlpha(hasDetail ? 1 : 0.2f);
                hh.tExplainTitle.setAlpha(hasDetail ? 1 : 0.2f);
                hh.tExplainContent.setAlpha(hasDetail ? 1 : 0.2f);

                hh.bDetails.setAlpha(hasDetail ? 1 : 0.2f);

                // hasDetail and pos are captured per bind, so a reused holder's listener always
                // matches its current group.
                hh.bDetails.setOnClickListener(v -> onDetailClick(hasDetail, pos, v));
            }
            else if(holder instanceof EmptyViewHolder) {

                EmptyViewHolder hh = (EmptyViewHolder)holder;

                hh.imageView.setImageResource(R.drawable.img_sorry);
                hh.imageView.setVisibility(View.VISIBLE);
                hh.messageView.setText("검진정보가 없습니다.\n조회하러 가시겠습니까?");
                hh.messageView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                // The whole empty-state row is the tap target; the button inside it is hidden.
                hh.itemView.setOnClickListener(v -> onRefreshClick(v));
                hh.buttonView.setVisibility(View.GONE);
            }
        }

        private void scrollToItem(HealthItem item) {
            // The offset of one skips the header row at position 0.
            recyclerView.smoothScrollToPosition(item.position + 1);
        }

        /**
         * Marks the joined warning and caution names in the view's current text bold, underlined
         * and warning-colored. Each is found by its first occurrence, and a name list that is none
         * or absent from the text is left plain.
         */
        private void highlightValues(TextView tv, String warnings, String cautions) {

            try {

                String fullText = tv.getText().toString();

                int ls = !CommonFormat.isNone(warnings) ? fullText.indexOf(warnings) : -1;
                // End offsets follow from each match's start plus the searched string's length.
                int le = ls != -1 ? ls + warnings.length() : -1;

                int hs = !CommonFormat.isNone(cautions) ? fullText.indexOf(cautions) : -1;
                int he = hs != -1 ? hs + cautions.length() : -1;

                // Spans are set on a copy of the text, which then replaces the view's text.
                Spannable spannable = new SpannableStringBuilder(fullText);

                if(ls != -1 && le != -1) {

                    spannable.setSpan(new StyleSpan(Typeface.BOLD), ls, le, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(commonView.getResourcesColor(getResources(), R.color.colorWarning)), ls, le, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new UnderlineSpan(), ls, le, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if(hs != -1 && he != -1) {

                    spannable.setSpan(new StyleSpan(Typeface.BOLD), hs, he, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(commonView.getResourcesColor(getResources(), R.color.colorWarning)), hs, he, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new UnderlineSpan(), hs, he, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tv.setText(spannable);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Finds two phrases by fixed marker text and colors them, then shrinks and grays the text
         * from the criteria line to the end. Any exception is printed and leaves whatever spans
         * were applied before it.
         */
        private void highlightTexts(TextView tv, String code, int level) {

            try {

                String fullText = tv.getText().toString();

                // s1~e1 : 기준 범위 문구, s2~e2 : 검진자 수치 문구
                int s1 = -1, e1 = -1;
                int s2 = -1, e2 = -1;
                int s3 = -1;

                // Each case sets s1/e1 to a reference-range phrase, where the text has one, and
                // s2/e2 to the sentence holding this person's value.
                switch(code) {
                    case "BMI":
                        s1 = fullText.indexOf("18.5 미만");
                        if(s1 != -1) e1 = fullText.indexOf("이라 하며", s1);

                        s2 = fullText.indexOf("님의 BMI지수는");
                        if(s2 != -1) {
                            // Adding 9, the length of the marker phrase, moves s2 past the marker
                            // to where the value begins.
                            s2 += 9;
                            // Searches for the value sentence's "(으)로" after s2, then ends after
                            // the next "다.", with the +2 taking in both characters of "다.".
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "WAIST":
                        s2 = fullText.indexOf("님의 허리둘레는 ");
                        if(s2 != -1) {
                            s2 += 9;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "GPT":
                        s1 = fullText.indexOf("남자는 11~63 IU/L, 여자는 8~35 IU/L");
                        // 29 is the length of the whole searched range phrase, so the span covers
                        // it exactly.
                        if(s1 != -1) e1 = s1 + 29;

                        s2 = fullText.indexOf("님의 감마GTP 수치는 ");
                        if(s2 != -1) {
                            // 13 is the length of this case's marker, so s2 starts right after it.
                            s2 += 13;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "AST":
                        s1 = fullText.indexOf("0~40 IU/L");
                        if(s1 != -1) e1 = s1 + 9;

                        if(fullText.indexOf("님의 AST 수치는 ") != -1) {
                            // 11 is the length of the marker, so s2 starts at the value.
                            s2 = fullText.indexOf("님의 AST 수치는 ") + 11;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "ALT":
                        s1 = fullText.indexOf("0~40 IU/L");
                        if(s1 != -1) e1 = s1 + 9;

                        if(fullText.indexOf("님의 ALT 수치는 ") != -1) {
                            s2 = fullText.indexOf("님의 ALT 수치는 ") + 11;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "SBP":
                        s1 = fullText.indexOf("남녀 120 ");
                        // e1 is searched from the start of the text, independently of s1, so it is
                        // used only when it lands after s1.
                        e1 = fullText.indexOf("의 수치를 유지");

                        if(fullText.indexOf("님의 수축기 혈압은 ") != -1) {
                            s2 = fullText.indexOf("님의 수축기 혈압은 ") + 11;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "DBP":
                        s1 = fullText.indexOf("남녀 80");
                        e1 = fullText.indexOf("의 수치를 유지");

                        if(fullText.indexOf("님의 이완기 혈압은 ") != -1) {
                            s2 = fullText.indexOf("님의 이완기 혈압은 ") + 11;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "OC":
                        s1 = fullText.indexOf("-1 이상은 정상, -2.5 이하를 골다공증");
                        e1 = s1 + 24;

                        if(fullText.indexOf("님의 골다공증 수치는 ") != -1) {
                            s2 = fullText.indexOf("님의 골다공증 수치는 ") + 12;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "SCR":
                        s1 = fullText.indexOf("남자는 0.6");
                        e1 = fullText.indexOf("사이를 유지해야 ", s1);

                        if(fullText.indexOf("님의 혈청크레아틴 수치는 ") != -1) {
                            s2 = fullText.indexOf("님의 혈청크레아틴 수치는 ") + 15;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "GFR":
                        s1 = fullText.indexOf("90~120");
                        e1 = s1 + 6;

                        if(fullText.indexOf("님의 사구체 여과율은 ") != -1) {
                            s2 = fullText.indexOf("님의 사구체 여과율은 ") + 12;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "UP":
                        // This code has no reference range; the value runs from after the marker
                        // to the first "다." that follows.
                        if(fullText.indexOf("님은 ") != -1) {
                            s2 = fullText.indexOf("님은 ") + 3;
                            e2 = fullText.indexOf("다.", s2) + 2;
                        }
                        break;
                    case "FBS":
                        s1 = fullText.indexOf("100 mg/dL 미만");
                        e1 = s1 + 12;

                        if(fullText.indexOf("님의 혈당은 ") != -1) {
                            s2 = fullText.indexOf("님의 혈당은 ") + 7;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "LDL":
                        s1 = fullText.indexOf("남녀 모두 130이하");
                        e1 = s1 + 11;

                        if(fullText.indexOf("님의 저밀도 콜레스테롤은 ") != -1) {
                            s2 = fullText.indexOf("님의 저밀도 콜레스테롤은 ") + 14;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "HDL":
                        s1 = fullText.indexOf("남자는 40이상, 여자는 50이상");
                        e1 = s1 + 18;

                        if(fullText.indexOf("님의 고밀도 콜레스테롤은 ") != -1) {
                            s2 = fullText.indexOf("님의 고밀도 콜레스테롤은 ") + 14;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "TG":
                        s1 = fullText.indexOf("149 mg/dL");
                        e1 = s1 + 9;

                        if(fullText.indexOf("님의 중성지방은 ") != -1) {
                            s2 = fullText.indexOf("님의 중성지방은 ") + 9;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "TC":
                        s1 = fullText.indexOf("남녀 모두 200 이하");
                        e1 = s1 + 12;

                        if(fullText.indexOf("님의 총 콜레스테롤은 ") != -1) {
                            s2 = fullText.indexOf("님의 총 콜레스테롤은 ") + 12;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "HGB":
                        s1 = fullText.indexOf("남자는 13~17, 여자는 12~16 사이");
                        e1 = s1 + 23;

                        if(fullText.indexOf("님의 헤모글로빈은 ") != -1) {
                            s2 = fullText.indexOf("님의 헤모글로빈은 ") + 10;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                        break;
                    case "OXI_LDL":
                        s1 = fullText.indexOf("3이하의 수치");
                        e1 = s1 + 7;

                        if(fullText.indexOf("님의 산화LDL은 ") != -1) {
                            s2 = fullText.indexOf("님의 산화LDL은 ") + 10;
                            e2 = fullText.indexOf("다.", fullText.indexOf("(으)로", s2)) + 2;
                        }
                }

                // The criteria note runs from this marker to the end of the text.
                s3 = fullText.indexOf("기준 :");
                int e3 = fullText.length();

                SpannableStringBuilder spannableBuilder = null;

                // The guards drop spans from failed searches. Example: when a closing phrase is
                // missing, indexOf gives -1 and e2 becomes 1, which is not after a start found
                // past a marker, so nothing is colored.
                if(s1 != -1 && e1 != -1 && e1 > s1) {

                    commonView.setColorSpanText(tv, R.color.colorNormal, s1, e1);
                    commonView.setBoldSpanText(tv, s1, e1);
                }

                if(s2 != -1 && e2 != -1 && e2 > s2) {

                    // A positive level colors the value as a warning, otherwise as normal.
                    if(level > 0) {
                        commonView.setColorSpanText(tv, R.color.colorWarning, s2, e2);
                    }
                    else {
                        commonView.setColorSpanText(tv, R.color.colorNormal, s2, e2);
                    }
                    commonView.setBoldSpanText(tv, s2, e2);
                }

                if(s3 != -1 && e3 > s3) {
                    commonView.setTextViewSizeSpan(tv, 0.8f, s3, e3);
                    commonView.setColorSpanText(tv, R.color.colorGray, s3, e3);

                    // The italic is set on a builder made from the view's current text, so it is
                    // added on top of what the view already shows.
                    spannableBuilder = new SpannableStringBuilder(tv.getText());
                    spannableBuilder.setSpan(new StyleSpan(Typeface.ITALIC), s3, e3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(spannableBuilder);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Without data a notice names the group. Otherwise a detail page for the shown entry and
         * this group opens in WebActivity.
         */
        private void onDetailClick(boolean canProceed, int position, View v) {

            if(!canProceed) {
                // position is the index into items, not the group code.
                CustomToast.makeText(getHostActivity(), items.get(position).title+"에 해당하는 검진데이터가 없습니다.", Toast.LENGTH_SHORT).show();
            }
            else {
                // Every parameter comes from the shown entry except group, which comes from the
                // tapped row.
                int checkupIndex = healthList.get(selectedIndex).index;
                int type = healthList.get(selectedIndex).type;
                String examDate = healthList.get(selectedIndex).examDate;
                int group = items.get(position).group;
                String member = AppState.member;
                String target = healthList.get(selectedIndex).target;

                Bundle bundle = new Bundle();

                bundle.putInt("SECTION", 120);

                // Values are joined into the query string as they are.
                bundle.putString("URL",
                        "https://health-portal.example/Api/BioAge/MyResult.aspx?command=health" +
                                "&idx=" + checkupIndex +
                                "&type=" + type +
                                "&examDate=" + examDate +
                                "&group=" + group +
                                "&member=" + member +
                                "&target=" + target);

                CommonIntent commonIntent = new CommonIntent();
                // Started for result with request code 120, the same value put in SECTION.
                commonIntent.moveActivityForResult(HealthResultFragment.this, WebActivity.class, 120, bundle);
            }
        }

        /**
         * Unlike the header refresh, this clears both search years, so the collection starts with
         * no year range.
         */
        private void onRefreshClick(View v) {

            AppState.selectedNavItem = R.id.nav_health_screenings;
            AppState.resetFlags();
            AppState.collectHealth = true;

            AppState.searchStartYear = null;
            AppState.searchEndYear = null;

            navigateTo(32);
        }

        @Override
        public int getItemCount() {
            // Always two more than the group count, for the header and footer; null items still
            // give two rows.
            return items == null ? 2 : items.size() + 2;
        }

        @Override
        public int getItemViewType(int i) {

            // With null items position 0 is the blank footer type, so no header is bound without a
            // selected entry.
            if(i == 0) return items == null ? 7 : 0;

            // Example with 3 items: positions 1 to 3 are type 1 and position 4 is 7. With an empty
            // list, position 1 is 8.
            return items == null ? 8 : i > items.size() ?
                (items.size() > 0 ? 7 : 8) : 1;
        }

        private ResultAdapter(ArrayList<HealthGroup> items) {
            super();
            this.items = items;
        }

        /**
         * Holds one detail row's title, value and judgement views.
         */
        private class DataRowHolder extends RecyclerView.ViewHolder {

            private final TextView tTitle;
            private final TextView tValue;
            private final TextView tJudge;

            private DataRowHolder(LinearLayout v) {

                super(v);

                this.tTitle = v.findViewById(R.id.title);
                this.tValue = v.findViewById(R.id.value);
                this.tJudge = v.findViewById(R.id.judgement);

                // Kept out of recycling, so each bind gets a newly inflated row.
                setIsRecyclable(false);
            }
        }

        /**
         * Lists a group's detail rows; colors come from each row's judgement text.
         */
        private class DataRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private final ArrayList<HealthDetail> rows;

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int vt) {

                LinearLayout v = (LinearLayout)LayoutInflater.from(p.getContext()).inflate(R.layout.layout_list_health_result_data, p, false);
                return new DataRowHolder(v);
            }

            /**
             * Value text color by judgement: a small set of good results and an empty judgement
             * are normal, one is black, and any other text is a warning.
             */
            private int valueColor(String judgement) {

                switch(judgement) {
                    case "정상":
                    case "양호":
                    case "음성":
                    case "":
                        return R.color.colorNormal;
                    case "해당":
                        return R.color.colorBlack;
                    default:
                        return R.color.colorWarning;
                }
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int j) {

                // Reads the holder's current adapter position instead of the bind argument j.
                int i = holder.getAdapterPosition();

                if(holder instanceof DataRowHolder) {

                    DataRowHolder hh = (DataRowHolder)holder;

                    String title = CommonFormat.replaceNull(rows.get(i).title, "");
                    String judge = CommonFormat.replaceNull(rows.get(i).judgement, "");
                    String value = CommonFormat.replaceNull(rows.get(i).value, "");

                    // The unit is appended straight after the title with no separator.
                    hh.tTitle.setText(String.format("%1$s%2$s", title, rows.get(i).unit));
                    hh.tValue.setText(value);

                    // 허리둘레는 인치 환산값도 함께 표시
                    if(title.equals("허리둘레") && commonFormat.isNumber(value)) {

                        // Example: value "85" becomes 85 / 2.54 = 33.46, shown as "85 / 33.5"
                        // under a cm/inch title; a value of 0 or less keeps the plain title and
                        // value.
                        float origin = commonFormat.formatFloat(value);

                        if(origin > 0f) {
                            hh.tTitle.setText(String.format("%1$s%2$s", title, "(cm/inch)"));
                            hh.tValue.setText(String.format("%1$s / %2$s", value, String.format(Locale.KOREA, "%.1f", origin / 2.54f)));
                        }
                    }

                    hh.tValue.setTextColor(commonView.getResourcesColor(getResources(), valueColor(judge)));
                    // INVISIBLE rather than GONE keeps the column width when a row has no value.
                    hh.tValue.setVisibility(CommonFormat.isNone(value) ? View.INVISIBLE : View.VISIBLE);

                    hh.tJudge.setText(judge);
                    // The judgement label's background comes from judgementColor below.
                    hh.tJudge.setBackgroundResource(judgementColor(judge));
                }
            }

            /**
             * Maps judgement text to a label color: listed abnormal results give warning, an empty
             * judgement gives transparent, listed good results give normal, and listed borderline
             * results give caution.
             */
            private int judgementColor(String result) {

                switch(result) {

                    case "비결핵성질환":
                    case "순환기계 비활동성":
                    case "순환기계 진단미정":
                    case "비결핵성 비활동성":
                    case "비결핵성 진단미정":
                    case "비활동성 폐결핵":
                    case "비결핵성 순환기계질환":
                    case "폐결핵경증":
                    case "폐결핵의증":
                    case "폐결핵중증":
                    case "낮음":
                    case "높음":
                    case "당뇨":
                    case "미달":
                    case "비만":
                    case "빈혈":
                    case "양성":
                    case "이상":
                    case "고혈압":
                    case "저혈압":
                    case "활동성":
                    case "비결핵성 폐결핵의증":
                    case "골다공증":
                    case "고도비만":
                    case "폐결핵중등증":
                    case "매우미달":
                    case "순환기계질환":
                    case "유질환자":
                    case "순환기계 폐결핵의증":
                        return R.color.colorWarning;
                    case "":
                        return R.color.colorTransparent;
                    case "양호":
                    case "음성":
                    case "정상":
                        return R.color.colorNormal;
                    case "의심":
                    case "주의":
                    case "과체중":
                    case "약양성":
                    case "위험군":
                    case "경도비만":
                    case "비활동성":
                    case "조금미달":
                    case "진단미정":
                        return R.color.colorCaution;
                    default:
                        // Any judgement not listed falls back to this color.
                        return R.color.colorNotBad;
                }
            }

            @Override
            public int getItemCount() {
                return rows == null ? 0 : rows.size();
            }

            private DataRowAdapter(ArrayList<HealthDetail> rows) {
                this.rows = rows;
            }
        }

        /**
         * Views of one group row; rBrief shows either the summary grid or the detail list,
         * depending on the group.
         */
        private class ResultHolder extends RecyclerView.ViewHolder {

            private final TextView tTitle;
            private final LinearLayout boxLayout;
            private final TextView tExplainTitle;
            private final TextView tExplainContent;
            private final RecyclerView rBrief;
            private final TextView tDetails;
            private final LinearLayout bDetails;

            private ResultHolder(LinearLayout v) {
                super(v);

                this.tTitle = v.findViewById(R.id.title);
                this.boxLayout = v.findViewById(R.id.explain_box);
                this.tExplainTitle = v.findViewById(R.id.explain_title);
                this.tExplainContent = v.findViewById(R.id.explain_content);
                this.rBrief = v.findViewById(R.id.recyclerView);
                this.tDetails = v.findViewById(R.id.details);
                this.bDetails = v.findViewById(R.id.detail_button);
            }
        }

        /**
         * Views of the header row: exam date and refresh button.
         */
        private class HeaderHolder extends RecyclerView.ViewHolder {

            private final TextView tDate;
            private final Button bRefresh;

            private HeaderHolder(LinearLayout v) {

                super(v);

                this.tDate = v.findViewById(R.id.date);

                this.bRefresh = v.findViewById(R.id.refresh_button);

                // Not recycled, so the header is bound fresh each time it is shown.
                setIsRecyclable(false);
            }
        }
    }
}
