/*
 * Shows a monthly ranking of event participants, with one month picked from a spinner that lists
 * every month from December 2017 up to the current month, newest first. onViewCreated builds that
 * month list in items and requests the newest month. loadEvents fetches the rows for a date range
 * through Retrofit and installs a fresh EventAdapter on each answer. The adapter always puts a
 * header at position 0, carrying the guide animation, the status label, the month spinner and the
 * total-winner link, then the event rows, then one trailing row. The spinner writes selectedIndex,
 * and the rebound header reads it back, so choosing a month reloads the list and keeps the choice.
 * onDestroy clears the view, the adapter and the animator, and late network callbacks then find
 * recyclerView null and stop.
 */
package kr.eltetec.main.event;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;

import app.function.AppState;

import com.fensarix.common.CommonFormat;
import com.fensarix.custom.CustomToast;

import viewholder.EmptyViewHolder;
import viewholder.FooterViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.Event;
import kr.eltetec.common.EventJsonResponse;
import kr.eltetec.custom.CustomSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EventFragment extends AppFragment {

    /**
     * Root view of the layout; it is null before onViewCreated and after onDestroy, which is how
     * the callbacks detect a destroyed view.
     */
    private RecyclerView recyclerView;
    /**
     * Replaced by a new instance on every load, so the header is bound again each time.
     */
    private EventAdapter adapter;
    /**
     * Selectable months sorted newest first; an index here equals the matching spinner position.
     */
    private ArrayList<EventItem> items;
    /**
     * Index into items of the month being shown; 0 is the newest month.
     */
    private int selectedIndex = 0;
    /**
     * Date range last requested, kept so the spinner handler can update both ends before it loads.
     */
    private String startDate2, endDate2;
    /**
     * The single running header animator; it is cancelled before it is replaced and again on
     * destroy, so only one keeps driving the guide text.
     */
    private ValueAnimator guideAnimator;

    /**
     * Dismissing before showing keeps only one loading dialog when requests overlap; the request
     * carries the credentials and member data held in AppState.
     */
    private void loadEvents(final String startDate, final String endDate) {
        dismissLoadingDialog();
        showLoadingDialog();
        ApiService apiService = retrofit.create(ApiService.class);
        Call<EventJsonResponse> basicResponseCall = apiService.fetchEvents(AppState.authorization, startDate, endDate, AppState.member, AppState.accessToken);
        basicResponseCall.enqueue(new Callback<EventJsonResponse>() {
            @Override
            public void onResponse(Call<EventJsonResponse> call, Response<EventJsonResponse> response) {
                // When the view was destroyed while the call was in flight, nothing is touched.
                if (recyclerView == null) {
                    return;
                }
                dismissLoadingDialog();
                EventJsonResponse body = response.body();
                // A null body leaves the previous adapter in place. A new adapter is set only on a
                // non-null body, and body.events may itself be null, which the adapter shows as
                // the empty state.
                if (body != null) {
                    ArrayList<Event> events = body.events;
                    adapter = new EventAdapter(events);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<EventJsonResponse> call, Throwable t) {
                dismissLoadingDialog();
                // The header already shows the month asked for, so the rows of the month before
                // give way to the empty row, with a notice.
                if (recyclerView != null) {
                    recyclerView.setAdapter(adapter = new EventAdapter(null));
                    CustomToast.makeText(getHostActivity(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be the RecyclerView, because onViewCreated casts the whole
        // view to one.
        return inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (guideAnimator != null) {
            guideAnimator.cancel();
            guideAnimator = null;
        }
        dialogManager = null;
        recyclerView = null;
        adapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // RecyclerView
        recyclerView = (RecyclerView) view;

        // 제목
        setTitleRes(R.string.title_event);

        // 툴바
        selectNavItem(R.id.nav_more);

        // LayoutManager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        // Views are measured on wrap_content, and the fixed-size flag lets adapter changes skip a
        // full relayout of the RecyclerView.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 range used in item.month.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        // 년,월 리스트
        items = new ArrayList<>();

        // A fixed first month with both flags false; because it is always present, items is never
        // empty.
        items.add(new EventItem(2017, 12, "20171201", "20171231", false, false));

        // If the clock reads a year before 2018, this loop runs zero times and only the 2017 entry
        // remains.
        for (int i = 2018; i <= currentYear; i++) {
            final int stopMonth;
            if (i == currentYear) {
                stopMonth = currentMonth;
            } else {
                stopMonth = 12;
            }

            // Past years list all 12 months, while the current year stops at the current month, so
            // no future month appears.
            for (int j = 1; j <= stopMonth; j++) {
                EventItem item = new EventItem();
                item.year = i;
                item.month = j;
                item.currentMonth = false;
                item.currentYear = false;
                // The start day is always "01" and the end day is always "31", even for shorter
                // months, so month 2 of 2019 asks for the 01 to 31 range.
                item.startDate = i + commonFormat.formatReplicateNumber(j) + "01";
                item.endDate = i + commonFormat.formatReplicateNumber(j) + "31";

                // currentYear shortens the spinner label to the month alone; currentMonth turns
                // the header status to ongoing.
                if (i == currentYear) {
                    item.currentYear = true;
                }

                if (i == currentYear && j == currentMonth) {
                    item.currentMonth = true;
                }

                items.add(item);
            }
        }

        // 최신 정렬
        Collections.sort(items, comparator);
        // After sorting, index 0 is the newest month, which matches the starting selectedIndex of
        // 0.
        startDate2 = items.get(0).startDate;
        endDate2 = items.get(0).endDate;

        // When getArguments() is non-null, the total-winner screen opens after 100 ms instead of loading the
        // list.
        if (getArguments() != null) {
            new Handler().postDelayed(this::openTotalWinner, 100L);
        } else {
            loadEvents(startDate2, endDate2);
        }
    }

    /**
     * Orders by year, then month, both descending: (2019, 3) against (2018, 12) returns -1, so
     * March 2019 comes first; an equal year and month returns 0.
     */
    final private Comparator<EventItem> comparator = (a, b) -> {
        if (a.year > b.year)
            return -1;
        else if (a.year < b.year)
            return 1;
        else {
            if (a.month > b.month)
                return -1;
            else if (a.month < b.month)
                return 1;
            else
                return 0;
        }
    };

    /**
     * Reached both from the delayed post in onViewCreated and from the header's total-winner
     * click.
     */
    private void openTotalWinner() {
        navigateTo(81);
    }

    /**
     * Position 0 is the header, positions 1 to n show events[position - 1], and position n + 1 is
     * the trailing row. With null events the list is only the header and the empty row.
     */
    private class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * May be null, as after a failed call or a response whose events field is null.
         */
        private final ArrayList<Event> events;

        /**
         * Only the total_winner view gets this listener, so onClick reacts to that id alone.
         */
        private class EventHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final TextView guide;
            private final TextView status;
            private final CustomSpinner monthSpinner;

            EventHeaderViewHolder(LinearLayout layout) {
                super(layout);
                layout.findViewById(R.id.total_winner).setOnClickListener(this);
                guide = layout.findViewById(R.id.guide);
                status = layout.findViewById(R.id.status);
                monthSpinner = layout.findViewById(R.id.month);
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.total_winner) {
                    openTotalWinner();
                }
            }
        }

        /**
         * Shows one ranking row: a crown icon or a rank number, the name, the real and viewed ages
         * and their difference.
         */
        private class EventViewHolder extends RecyclerView.ViewHolder {
            private final TextView rank, name, realAge, viewAge, viewDiff;
            private final ImageView icon;

            EventViewHolder(LinearLayout layout) {
                super(layout);
                icon = layout.findViewById(R.id.icon);
                rank = layout.findViewById(R.id.rank);
                name = layout.findViewById(R.id.name);
                realAge = layout.findViewById(R.id.real_age);
                viewAge = layout.findViewById(R.id.view_age);
                viewDiff = layout.findViewById(R.id.view_diff);
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof EventHeaderViewHolder) {
                final EventHeaderViewHolder h = (EventHeaderViewHolder) holder;
                // A fresh infinite animator replaces the previous one on each bind of the header;
                // each cycle fades the guide text from black to the abnormal color over 3 seconds
                // and then back.
                final int colorStart = getResources().getColor(R.color.colorBlack);
                final int colorEnd = getResources().getColor(R.color.colorAbnormal);
                if (guideAnimator != null) {
                    guideAnimator.cancel();
                }
                final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), colorStart, colorEnd);
                guideAnimator = animator;
                animator.addUpdateListener(animation -> h.guide.setTextColor((Integer) animation.getAnimatedValue()));
                animator.setDuration(3000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.start();

                // Shows the ongoing label only when the selected month is the current one, and the
                // ended label otherwise.
                h.status.setText(items.get(selectedIndex).currentMonth ? "진행중" : "종료");

                // One label per items entry, in the same order; current-year months show only the
                // month, so the entry (2017, 12) reads "2017년 12월".
                final String[] spinner = new String[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).currentYear) {
                        spinner[i] = String.format(Locale.KOREA, "%1$d월", items.get(i).month);
                    } else {
                        spinner[i] = String.format(Locale.KOREA, "%1$d년 %2$d월", items.get(i).year, items.get(i).month);
                    }
                }
                h.monthSpinner.setArrayAdapterWithLayout(spinner, R.layout.layout_list_spinner_event);
                // The listener is removed before setSelection and attached again afterwards, so
                // restoring the saved position does not start a load.
                h.monthSpinner.setOnItemSelectedListener(null);
                h.monthSpinner.setSelection(selectedIndex);
                h.monthSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
                        // The index check also stops a repeat load when the spinner reports the
                        // position already shown.
                        if (position != selectedIndex) {
                            selectedIndex = position;
                            startDate2 = commonFormat.formatDate(items.get(position).year, items.get(position).month, 1, "");
                            endDate2 = commonFormat.formatDate(items.get(position).year, items.get(position).month, 31, "");
                            // The load installs a new adapter, whose header is bound again with
                            // the updated selectedIndex and status.
                            loadEvents(startDate2, endDate2);
                        }
                    }

                    @Override
                    public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
                    }
                });
            } else if (holder instanceof EventViewHolder) {
                final EventViewHolder h = (EventViewHolder) holder;
                // The header takes position 0, so adapter position 1 maps to events[0].
                final int listPosition = h.getAdapterPosition() - 1;
                h.rank.setText(String.valueOf(events.get(listPosition).rank));

                // Ranks 1 to 3 show a gold, silver or bronze crown in place of the number. Every
                // branch sets both visibilities, because recycled holders keep the state of their
                // last row.
                switch (events.get(listPosition).rank) {
                    case 1:
                        h.icon.setImageResource(R.drawable.icon_crown_gold);
                        h.icon.setVisibility(View.VISIBLE);
                        h.rank.setVisibility(View.GONE);
                        break;
                    case 2:
                        h.icon.setImageResource(R.drawable.icon_crown_silver);
                        h.icon.setVisibility(View.VISIBLE);
                        h.rank.setVisibility(View.GONE);
                        break;
                    case 3:
                        h.icon.setImageResource(R.drawable.icon_crown_bronze);
                        h.icon.setVisibility(View.VISIBLE);
                        h.rank.setVisibility(View.GONE);
                        break;
                    default:
                        h.icon.setVisibility(View.GONE);
                        h.rank.setVisibility(View.VISIBLE);
                        break;
                }

                // realAge is set as text directly, while the viewed age and the difference go
                // through the float formatter.
                h.realAge.setText(events.get(listPosition).realAge);
                h.viewAge.setText(CommonFormat.formatFloatNumber(events.get(listPosition).viewAge));
                h.viewDiff.setText(CommonFormat.formatFloatNumber(events.get(listPosition).viewDiff));

                // A row is marked as the user's own when its uuid matches AppState.serial. A
                // null uuid becomes "" and a null serial becomes the all-zero id, so two
                // nulls never match.
                if (CommonFormat.replaceNull(events.get(listPosition).uuid, "").equals(CommonFormat.replaceNull(AppState.serial, "00000000-0000-0000-0000-000000000000"))) {
                    // The own row shows AppState.socialSecurityName, falling back to AppState.name
                    // and then to "나".
                    h.name.setText(CommonFormat.replaceNull(CommonFormat.replaceNull(AppState.socialSecurityName, AppState.name), "나"));
                    // The other branch clears the background, so a recycled row does not keep the
                    // own-row shading.
                    h.itemView.setBackgroundResource(R.color.colorPaleGray);
                } else {
                    h.name.setText(events.get(listPosition).name);
                    h.itemView.setBackground(null);
                }

                // The color follows the sign of diff: negative uses the primary color, exactly
                // zero the soft gray, and positive the abnormal color.
                if (events.get(listPosition).diff < 0) {
                    h.viewDiff.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorPrimary));
                } else if (events.get(listPosition).diff == 0.0f) {
                    h.viewDiff.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorSoftGray));
                } else {
                    h.viewDiff.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorAbnormal));
                }

            } else if (holder instanceof EmptyViewHolder) {
                // Shown when the list has no rows; the text says there are no participants in
                // progress.
                EmptyViewHolder h = (EmptyViewHolder) holder;
                h.messageView.setText("진행중인 참여자가 없습니다.");
            }
        }

        @Override
        public int getItemViewType(int position) {
            if(position == 0) {
                return 0;
            }

            if(events == null) {
                return 8;
            }

            if(position > events.size()) {
                if(events.size() > 0) {
                    return 7;
                } else {
                    return 8;
                }
            }

            return 1;
        }

        @Override
        public int getItemCount() {
            if(events == null) {
                return 2;
            }

            return events.size() + 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            if (viewType == 0) {
                final LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_event_header, parent, false);
                return new EventHeaderViewHolder(layout);
            } else if(viewType == 1) {
                final LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_event, parent, false);
                return new EventViewHolder(layout);
            } else if(viewType == 8) {
                final LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_event_none, parent, false);
                return new EmptyViewHolder(layout);
            } else if (viewType == 6) {
                final LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_refresh_footer, parent, false);
                return new FooterViewHolder(layout);
            }

            return new FooterViewHolder(new LinearLayout(parent.getContext()));
        }

        /**
         * Stores the list it is given, and a null list is accepted.
         */
        private EventAdapter(ArrayList<Event> events) {
            this.events = events;
        }
    }

    /**
     * One selectable month, with the date range sent to the server and the flags that decide its
     * spinner label and the header status.
     */
    private static class EventItem {
        private int year;
        private int month;
        private String startDate;
        private String endDate;
        private boolean currentYear;
        private boolean currentMonth;

        EventItem() {

        }

        EventItem(int year, int month, String startDate, String endDate, boolean currentYear, boolean currentMonth) {
            this.year = year;
            this.month = month;
            this.startDate = startDate;
            this.endDate = endDate;
            this.currentYear = currentYear;
            this.currentMonth = currentMonth;
        }
    }
}
