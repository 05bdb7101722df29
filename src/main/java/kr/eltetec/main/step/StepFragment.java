/*
 * Shows the member's daily step history as a list and keeps locally recorded counts in step with
 * the server. When the view is created, every cached "STEP_COUNT_" preference is packed into one
 * payload and uploaded by syncSteps, and loadSteps fetches the server history at the same time.
 * loadSteps merges that history with the device's own counts for recent days, keeps one entry per
 * day, and hands the result to StepAdapter. StepAdapter draws a date-range header, one row per
 * day, and then a footer or an empty-state view. The button reveals itself after a successful load
 * and opens the step page in WebActivity.
 */
package kr.eltetec.main.step;

import android.os.Bundle;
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

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiService;

import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonIntent;
import com.fensarix.common.CommonInternet;
import com.fensarix.custom.CustomToast;
import com.fensarix.dialog.BasicDialogBuilder;

import viewholder.EmptyViewHolder;
import viewholder.FooterViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.JsonResponse;
import kr.eltetec.common.Step;
import kr.eltetec.common.StepJsonResponse;
import kr.eltetec.main.WebActivity;

import cache.CacheManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

import app.function.AppState;

/**
 * The fragment is its own click listener, and only the step button is routed to it.
 */
public class StepFragment extends AppFragment implements View.OnClickListener{

    private RecyclerView stepList;
    private Button stepButton;
    /**
     * Holds the merged day entries for the current load. onViewCreated resets it, and the load
     * callback replaces it with the server list before adding local entries.
     */
    private ArrayList<Step> steps = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_step, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        stepList = view.findViewById(R.id.recyclerView);

        stepButton = view.findViewById(R.id.step_button);
        // The button stays hidden until a load succeeds. If the request fails, it never appears.
        stepButton.setVisibility(View.GONE);
        stepButton.setOnClickListener(this);

        setTitleRes(R.string.title_step);
        selectNavItem(R.id.nav_more);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity()); // 레이아웃 매니저
        stepList.setLayoutManager(layoutManager);
        stepList.setHasFixedSize(true);
        // A null-item adapter yields a footer and an empty-state view. The list is kept invisible
        // anyway until real data arrives.
        stepList.setAdapter(new StepAdapter(null));
        stepList.setVisibility(View.INVISIBLE);

        steps = new ArrayList<>();

        // Each cached key "STEP_COUNT_X" with value 1200 adds "X|1200," to the payload, so the
        // upload ends with a trailing comma.
        StringBuilder uploadPayload = new StringBuilder();
        for (Map.Entry<String, ?> entry : CacheManager.getPreferences(getHostActivity()).getAll().entrySet()) {
            Log.d("map values", entry.getKey() + ": " + entry.getValue().toString());

            if (entry.getKey().startsWith("STEP_COUNT_")) {
                uploadPayload.append(entry.getKey().replace("STEP_COUNT_", ""));
                uploadPayload.append("|");
                uploadPayload.append(entry.getValue().toString());
                uploadPayload.append(",");

            }
        }

        // The upload happens only when at least one cached count exists. It runs asynchronously
        // alongside loadSteps, so its cleanup of sent keys may finish before or after the load
        // reads them.
        if (!uploadPayload.toString().equals("")) {
            syncSteps(uploadPayload.toString());
        }

        loadSteps();
    }

    /**
     * Offline, this only shows a dialog. Online, it fetches the history, and the callback builds
     * and installs the adapter.
     */
    private void loadSteps() {
        CommonInternet internet = new CommonInternet();
        if (!internet.isInternetOn(getHostActivity())) {
            // The dialog cannot be cancelled, so the retry button is the only way out. Each retry
            // checks the connection again.
            new BasicDialogBuilder(getHostActivity())
                    .setMessage("네트워크 연결이 확인되지 않습니다.\nWifi나 모바일 네트워크 상태를 확인해주세요.")
                    .setMessageGravity(Gravity.CENTER)
                    .setMessageColor(commonView.getResourcesColor(getThemeContext(), R.color.colorPrimaryDark))
                    .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                    .setPositiveButtonText("재시도")
                    .setPositiveButtonClick(builder -> retryLoad(builder))
                    .setCancelable(false)
                    .show();
        } else {
            // The member id falls back to the stored "FK_MEMBER" preference when AppState has
            // none, and it is sent as "" if still null.
            if (CommonFormat.isNone(AppState.member)) {
                AppState.member = prefs.getString(getHostActivity(), "FK_MEMBER", "");
            }
            ApiService apiService = retrofit.create(ApiService.class);
            Call<StepJsonResponse> call = apiService.getSteps(
                    AppState.authorization,
                    CommonFormat.replaceNull(AppState.member, ""),
                    AppState.accessToken
            );
            call.enqueue(new Callback<StepJsonResponse>() {
                // 최신 날짜 순, 같은 날짜는 걸음 수가 많은 순
                private static int compareSteps(Step a, Step b) {
                    int result = a.day.compareTo(b.day);
                    if (result == 0) {
                        if (a.step > b.step) {
                            result =  -1;
                        } else if (a.step < b.step) {
                            result =  1;
                        } else {
                            result =  0;
                        }
                    } else {
                        result *= -1;
                    }
                    return result;
                }

                @Override
                public void onResponse(Call<StepJsonResponse> call, Response<StepJsonResponse> response) {
                    // A null body leaves steps as the empty list made in onViewCreated. A body
                    // with a null list is replaced by an empty one just below.
                    StepJsonResponse data = response.body();
                    if (data != null) {
                        steps = data.stepList;
                    }

                    if (steps == null) {
                        steps = new ArrayList<>();
                    }

                    // The number of local days to add comes from the first server entry's diff
                    // field, capped at 31. It is 0 when the server returns nothing.
                    int diff = steps.size() > 0 ? steps.get(0).diff : 0;

                    diff = Math.min(diff, 31);

                    Calendar calendar = Calendar.getInstance();
                    // Walks back one calendar day per pass, starting today. Each day's cached
                    // count, or 0 if none, becomes an extra entry beside the server's entries for
                    // that day.
                    for (int i = 0; i < diff; i++) {
                        String date = commonFormat.formatDate(calendar.getTimeInMillis(), "yyyyMMdd");
                        String key = "STEP_COUNT_" + date;
                        int stepCount = prefs.getInt(getHostActivity(), key, 0);
                        Step s = new Step(date, stepCount ,calendar.getTimeInMillis());
                        steps.add(s);
                        calendar.add(Calendar.DATE, -1);
                    }

                    // Sorting puts entries for the same day next to each other with the largest
                    // count first, which the de-duplication below relies on.
                    Collections.sort(steps, (a, b) -> compareSteps(a, b));

                    ArrayList<Step> showSteps = new ArrayList<>();

                    // 날짜별 첫 항목만 최대 30개까지 모으고, 걸음 수가 0인 항목은 나중에 제외
                    ArrayList<Step> removeSteps = new ArrayList<>();
                    // Keeps only the first entry of each run of equal days, so the higher of the
                    // server and local counts wins for that day.
                    for (Step step : steps) {

                        if (showSteps.size() == 0) {
                            showSteps.add(step);
                            if (step.step == 0) {
                                removeSteps.add(step);
                            }
                        } else {
                            if (!showSteps.get(showSteps.size() - 1).day.equals(step.day)) {
                                showSteps.add(step);
                                if (step.step == 0) {
                                    removeSteps.add(step);
                                }
                            }
                        }

                        // The 30-day limit counts days whose kept entry is 0 as well, so fewer
                        // than 30 rows can remain once those are removed.
                        if (showSteps.size() == 30) {
                            break;
                        }
                    }

                    // Days whose best count is 0 are dropped here, after the limit was applied.
                    showSteps.removeAll(removeSteps);

                    StepAdapter adapter = new StepAdapter(showSteps);
                    stepList.setAdapter(adapter);
                    stepList.setVisibility(View.VISIBLE);
                    dismissLoadingDialog();
                    stepButton.setVisibility(View.VISIBLE);

                    // When the fragment was opened with IS_DIRECT set, the button click is
                    // simulated as soon as the list is shown, which jumps straight to the web
                    // page.
                    Bundle args = getArguments();
                    if (args != null) {
                        boolean isDirect = args.getBoolean("IS_DIRECT", false);
                        if (args.getBoolean("IS_DIRECT", false)) {
                            stepButton.performClick();
                        }
                    }

                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(Call<StepJsonResponse> call, Throwable t) {
                    // On failure, the list keeps its invisible placeholder and the button stays
                    // hidden.
                    CustomToast.makeText(getHostActivity(), "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();

                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * The dialog is closed before reloading. If the device is still offline, a fresh dialog
     * appears.
     */
    private void retryLoad(BasicDialogBuilder builder) {
        builder.cancel();
        loadSteps();
    }

    /**
     * Uploads the packed "day|count," string. The callback uses this same string to know which
     * cache keys to clear.
     */
    private void syncSteps(final String steps) {

        if (CommonFormat.isNone(AppState.member)) {
            AppState.member = prefs.getString(getHostActivity(), "FK_MEMBER", "");
        }
        ApiService apiService = retrofit.create(ApiService.class);
        Call<JsonResponse> call = apiService.sendSteps(
                AppState.authorization,
                AppState.member,
                steps,
                AppState.accessToken
        );
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            @EverythingIsNonNull
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                Log.e("StepFragment", "sync : " + steps);
                JsonResponse data = response.body();

                if (data != null) {
                    String result = CommonFormat.replaceNull(data.result, "ERROR");
                    Log.i("StepFragment", result + " : " + data.message);

                    // Cache keys are cleared only on an explicit "SUCCESS" result. A missing
                    // result is treated as "ERROR", so the keys are kept and sent again next time.
                    if (result.equals("SUCCESS")) {

                        // 동기화된 걸음 수 중 오늘 것을 제외하고 삭제
                        String[] stepArray = steps.split(",");
                        // split drops the trailing empty piece left by the final comma, so each
                        // element is one "day|count" pair.
                        for (String step : stepArray) {

                            String today = commonFormat.formatDate(System.currentTimeMillis(), "yyyyMMdd");
                            String[] items = step.split("\\|");

                            // Today's key is kept because its count can still grow. Every other
                            // uploaded day is removed from the cache.
                            if (!items[0].equals(today)) {

                                String key = "STEP_COUNT_" + items[0];
                                prefs.remove(getHostActivity(), key);
                            }
                        }
                    }
                }
            }

            // Nothing is cleared on failure, so the same counts are resent the next time the view
            // is created.
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Lays out the list as position 0 header, then one row per item, then a final footer or empty
     * view. It treats a null list differently from an empty one.
     */
    private class StepAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ArrayList<Step> items;


        private class DateHeaderViewHolder extends RecyclerView.ViewHolder {

            private DateHeaderViewHolder(@NonNull LinearLayout layout) {

                super(layout);

                dateView = layout.findViewById(R.id.date);

                // The header is never recycled, so each bind starts from a freshly created holder.
                setIsRecyclable(false);
            }

            private final TextView dateView;
        }

        private class StepItemViewHolder extends RecyclerView.ViewHolder {

            private StepItemViewHolder(@NonNull LinearLayout layout) {

                super(layout);

                titleView = layout.findViewById(R.id.title);
                valueView = layout.findViewById(R.id.value);
                judgementView = layout.findViewById(R.id.judgement);
            }

            private final TextView titleView;
            private final TextView valueView;
            private final TextView judgementView;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // View types are 0 for the header, 1 for a day row, and 8 for the empty-state view.
            // Any other type, such as the 7 used for the footer, gets a plain layout.
            if (viewType == 0) {

                LinearLayout layout = (LinearLayout)LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_list_health_step_header, parent, false);

                return new DateHeaderViewHolder(layout);

            } else if (viewType == 1) {

                LinearLayout layout = (LinearLayout)LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_list_health_step, parent, false);

                return new StepItemViewHolder(layout);

            } else if (viewType == 8) {

                LinearLayout layout = (LinearLayout)LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_none_vertical, parent, false);

                return new EmptyViewHolder(layout);

            } else {
                // The footer is an empty LinearLayout that onBindViewHolder never fills. It only
                // adds a trailing item.
                LinearLayout layout = new LinearLayout(parent.getContext());
                return new FooterViewHolder(layout);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder instanceof StepAdapter.DateHeaderViewHolder) {

                StepAdapter.DateHeaderViewHolder h = (StepAdapter.DateHeaderViewHolder)holder;

                h.dateView.setText("");

                Calendar calendar = Calendar.getInstance();

                // The default range runs from one year ago to today and is used when there are no
                // items.
                String end = commonFormat.formatDate(calendar.getTimeInMillis(), "yyyy.MM.dd");

                calendar.add(Calendar.YEAR, -1);

                String start = commonFormat.formatDate(calendar.getTimeInMillis(), "yyyy.MM.dd");

                // Items are sorted newest first, so the first item is the range end and the last
                // item is the range start.
                if (items != null && items.size() > 0) {

                    end = commonFormat.formatDateTime(items.get(0).day, 201);
                    start = commonFormat.formatDateTime(items.get(items.size() - 1).day, 201);
                }

                h.dateView.setText(String.format("%1$s ~ %2$s", start, end));

            } else if (holder instanceof StepItemViewHolder) {

                StepItemViewHolder h = (StepItemViewHolder)holder;

                // Subtracting one skips the header row, so adapter position 1 shows items[0].
                position -= 1;

                h.titleView.setText(commonFormat.formatDateTime(items.get(position).day, 102));

                // A zero or negative count shows no number, but the judgement badge is still set.
                if (items.get(position).step > 0) {
                    h.valueView.setText(String.format(Locale.KOREA, "%1$d걸음", items.get(position).step));
                } else {
                    h.valueView.setText("");
                }

                // The colour and the text come from the same thresholds, so the badge colour
                // always matches its wording.
                h.judgementView.setBackgroundResource(getJudgementColor(items.get(position).step));
                h.judgementView.setText(getJudgementText(items.get(position).step));

            } else if (holder instanceof EmptyViewHolder) {

                EmptyViewHolder h = (EmptyViewHolder)holder;

                h.imageView.setImageResource(R.drawable.img_sorry);
                h.imageView.setVisibility(View.VISIBLE);

                h.messageView.setText("걸음 수 정보가 없습니다.");
                h.messageView.setGravity(Gravity.CENTER);

                h.buttonView.setVisibility(View.GONE);

            }
        }

        /**
         * Two extra slots are added for the header and the trailing footer or empty view. Three
         * items give 5 positions, and null or empty lists give 2.
         */
        @Override
        public int getItemCount() {
            if (items == null) {
                return 2;
            } else {
                return items.size() + 2;
            }
        }

        @Override
        public int getItemViewType(int position) {

            // With 3 items, positions 0 to 4 map to 0, 1, 1, 1, 7. With an empty list, they map to
            // 0, 8. With null, they map to 7, 8, so no header is drawn.
            if (position == 0) {
                if (items == null) {
                    return 7;
                } else {
                    return 0;
                }
            } else {
                if (items == null) {
                    return 8;
                } else if (position > items.size()) {
                    if (items.size() > 0) {
                        return 7;
                    } else {
                        return 8;
                    }
                } else {
                    return 1;
                }
            }
        }

        private StepAdapter(ArrayList<Step> items) {

            this.items = items;
        }

        /**
         * The checks run from the highest threshold down, so each count lands in the first band it
         * meets. For example, 2500 fails 7000 and 3000 and lands in the 1000 band. Zero has its
         * own label, and counts from 1 to 999, and any negative count, take the last label.
         */
        private String getJudgementText(int step) {

            if (step >= 7000) {
                return "충분해요";
            } else if (step >= 3000) {
                return "적당해요";
            } else if (step >= 1000) {
                return "부족해요";
            } else if (step == 0) {
                return "모르겠어요";
            } else {
                return "많이 부족해요";
            }
        }

        /**
         * This mirrors getJudgementText band for band. Any change to the thresholds must be made
         * in both methods.
         */
        @ColorRes
        private int getJudgementColor(int step) {

            if (step >= 7000) {
                return R.color.colorGood;
            } else if (step >= 3000) {
                return R.color.colorNotBad;
            } else if (step >= 1000) {
                return R.color.colorCaution;
            } else if (step == 0) {
                return R.color.colorDim;
            } else {
                return R.color.colorDanger;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.step_button) {

            // Opens WebActivity for a result with request code 65, matching the SECTION value. The
            // page address carries the current member id.
            Bundle args = new Bundle();
            args.putInt("SECTION", 65);
            args.putString("URL", "https://health.example/Api/BioAge/MySHealth.aspx?member=" + AppState.member);

            CommonIntent move = new CommonIntent();
            move.moveActivityForResult(StepFragment.this, WebActivity.class, 65, args);
        }
    }
}
