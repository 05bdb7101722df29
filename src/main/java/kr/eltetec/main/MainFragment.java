/*
 * Builds the main screen from one MainResponse: a rank line, a resident-age line with two
 * health-age cards, a heart-risk card, a six-slot health grid and a medication list. onViewCreated
 * first lays out placeholders. It then binds any MainResponse cached as JSON in prefs, and calls
 * loadMainData when there is no cache, when AppUtils.isAfter puts the baseline AppState.examDate
 * after the cached exam date, or when the cache was saved over five minutes ago. loadMainData
 * fetches over Retrofit, re-caches the result with a timestamp, moves the baseline exam date
 * forward and passes the result to bindMainResponse. bindMainResponse is the only caller of
 * bindBioData and setupHealthList. The rank, bioResponse and healthContents fields keep the last
 * bound data for the click handlers, which open web pages or other screens using fixed section and
 * request codes.
 */
package kr.eltetec.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonIntent;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomToast;
import com.fensarix.dialog.BasicDialogBuilder;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.function.AppFunction;
import app.function.AppState;
import api.ApiService;
import app.ui.AppUtils;
import decoration.GridSpacingDecoration;

import drugdetail.DrugDetailDialog;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.BioResponse;
import kr.eltetec.common.HealthContent;
import kr.eltetec.common.MainJsonResponse;
import kr.eltetec.common.MainResponse;
import kr.eltetec.common.MedicalDrugs;
import kr.eltetec.common.MedicalHistory;
import kr.eltetec.common.ResponseEnvelope;
import kr.eltetec.main.health.HealthAdapter;
import kr.eltetec.main.health.HealthCalculator;
import kr.eltetec.main.health.HealthGroup;
import kr.eltetec.main.health.HealthItem;
import kr.eltetec.main.medical.MedicalDrugsAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.fensarix.common.CommonFormat.formatFloatNumber;
import static com.fensarix.common.CommonFormat.isNone;

/**
 * The fragment relies on inherited members it does not declare, such as prefs, retrofit,
 * messageDialog, commonFormat, commonView, the loading dialog and the navigation helpers.
 */
public class MainFragment extends AppFragment {

    /**
     * -1 means no rank is known yet; showRank prints "?" for any value of zero or below, and
     * onViewCreated resets it to -1 on every new view.
     */
    private int rank = -1;
    private RecyclerView medicalRecyclerView;
    /**
     * Created once per fragment instance, so each medication adapter built by bindMainResponse
     * gets the same listener object.
     */
    private final MedicalDrugsAdapter.DrugClickListener medicalClickListener = this::onMedicalDrugClick;
    private AgeAdapter ageAdapter;
    private TextView ageText, rankText;
    private LinearLayout heartRiskView;
    private TextView heartRiskText;
    /**
     * Set only when a bind carries non-null bio data, and cleared in onViewCreated and when the
     * cached exam date turns out stale. onHeartRiskClick, openHeartRiskResult and the first age
     * card's click depend on it.
     */
    private BioResponse bioResponse;
    /**
     * Holds the last bound health list. A null MainResponse leaves it unchanged, so
     * bindMainResponse then rebuilds the grid from the previous data.
     */
    private ArrayList<HealthContent> healthContents;
    private RecyclerView healthRecyclerView;
    private HealthAdapter healthAdapter;
    private MedicalDrugsAdapter medicalAdapter;

    /**
     * AppState.member and AppState.serial are forced to empty strings so the request never carries
     * null values. The same member value is later put into the web URLs built by the click
     * handlers.
     */
    private void loadMainData() {
        if (AppState.member == null) AppState.member = "";
        if (AppState.serial == null) AppState.serial = "";

        ApiService service = retrofit.create(ApiService.class);
        Call<MainJsonResponse> call = service.getMainData(AppState.authorization, AppState.member, AppState.serial, AppState.accessToken);
        call.enqueue(new Callback<MainJsonResponse>() {
            // On a network failure, whatever the cache already bound stays on screen; nothing is
            // retried or re-bound here.
            @Override
            public void onFailure(Call<MainJsonResponse> call, Throwable t) {
                dismissLoadingDialog();
            }

            // A response with no body still reaches bindMainResponse with null. That refreshes
            // rank and age from the current fields and resets the medication list to its empty
            // form.
            @Override
            public void onResponse(Call<MainJsonResponse> call, Response<MainJsonResponse> response) {
                dismissLoadingDialog();
                // A screen left before the answer came has no host to cache or bind with.
                if (getHostActivity() == null) return;

                MainResponse mainResponse = null;
                MainJsonResponse body = response.body();
                if (body != null) {
                    String result = body.result;
                    Log.i("MainFragment", result + " : " + body.message);

                    // mainResponse is taken before the result check, so a body whose result is
                    // "ERROR" is still bound below but is neither cached nor timestamped.
                    mainResponse = body.response;
                    if (mainResponse != null && !result.equals("ERROR")) {
                        // This key and the timestamp below are what onViewCreated reads on the
                        // next start: the JSON is rebound at once, and the time decides whether a
                        // background refresh is due.
                        prefs.putString(getHostActivity(), "MAIN_DATA_237", new Gson().toJson(mainResponse));
                        prefs.putLong(getHostActivity(), "MAIN_DATA_TIME", System.currentTimeMillis());

                        // 기본데이터 갱신
                        BioResponse bioResponse = mainResponse.bioResponse;
                        if (bioResponse != null) {
                            // The exam date is stored as the baseline examDate. On the next start,
                            // onViewCreated compares the cached exam date against it to decide
                            // whether to force a download.
                            AppState.examDate = bioResponse.examDate;
                        }
                    }
                }

                bindMainResponse(mainResponse);

                dismissLoadingDialog();
            }
        });
    }

    /**
     * The rank is grouped with Locale.US separators, so 12345 becomes "12,345". Index 9 is where
     * the value starts inside the formatted line, so the bold and color spans cover 9 to 15 here,
     * or 9 to 10 for "?".
     */
    private void showRank() {
        String rankString;
        if (rank <= 0) {
            rankString = "?";
        } else {
            rankString = String.format("%1$s", NumberFormat.getNumberInstance(Locale.US).format(rank));
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("● 내 순위 : %1$s등", rankString));
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 9, rankString.length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#2aaeb3")), 9, rankString.length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        rankText.setText(ssb);
    }

    /**
     * Only group 0 from HealthCalculator.buildGroups feeds the grid. The index and examDate passed
     * in are not used for display; they are captured for openHealthDetail's URL. If no groups come
     * back, the placeholder grid stays at half opacity.
     */
    private void setupHealthList(int index, String examDate, ArrayList<HealthContent> healthContents) {
        HealthCalculator calculator = new HealthCalculator();
        ArrayList<HealthGroup> healthGroups = calculator.buildGroups(0, healthContents);
        if (healthGroups != null && healthGroups.size() > 0) {
            // Restores full opacity over the 0.5 alpha that onViewCreated gives the placeholder
            // grid.
            healthRecyclerView.setAlpha(1.0f);

            int margin = getResources().getDimensionPixelOffset(R.dimen.default_margin);
            int marginVertical = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin_small);

            // This runs on every bind, first for the cache and again after the download. Without
            // clearing the old decorations, each call would stack another spacing decoration onto
            // the grid.
            while (healthRecyclerView.getItemDecorationCount() > 0) {
                healthRecyclerView.removeItemDecorationAt(0);
            }

            healthRecyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(), 3));
            healthRecyclerView.addItemDecoration(new GridSpacingDecoration(3, marginVertical, margin));

            healthAdapter = new HealthAdapter(healthGroups.get(0).healthItems);
            // The lambda captures this bind's group list, so a click always resolves against the
            // groups that built the visible items.
            healthAdapter.setOnItemClickListener(item -> openHealthDetail(healthGroups, index, examDate, item));

            healthRecyclerView.setAdapter(healthAdapter);
        }
    }

    /**
     * Fields are copied only from a non-null response. A null response leaves rank and
     * healthContents as they were, and bioResponse untouched, but still calls bindBioData(false).
     */
    private void bindMainResponse(MainResponse mainResponse) {
        BioResponse bioResponse = null;
        MedicalHistory medicalHistory = null;

        if (mainResponse != null) {
            bioResponse = mainResponse.bioResponse;
            medicalHistory = mainResponse.medicalHistory;
            healthContents = mainResponse.healthContents;
            rank = mainResponse.rank;
        }

        /* 상단 나이 정보 영역 */
        // 내 순위
        showRank();

        // A new bioResponse replaces the field. When it is absent, any earlier value stays in the
        // field, but bindBioData(false) only redraws the age cards.
        if (bioResponse != null) {
            this.bioResponse = bioResponse;
            bindBioData(true);
        } else {
            bindBioData(false);
        }

        // The first content's index and exam date go into the detail URL for every cell in the
        // grid.
        if (healthContents != null && healthContents.size() > 0) {
            setupHealthList(healthContents.get(0).index, healthContents.get(0).examDate, healthContents);
        }

        // The adapter always gets a list with at least one drug or null, never an empty list. With
        // no history at all, both the drugs and the history are null.
        if (medicalHistory != null) {
            ArrayList<MedicalDrugs> medicalDrugs = medicalHistory.medicalDrugs;
            boolean hasDrugs = (medicalDrugs != null && medicalDrugs.size() > 0);

            if (medicalDrugs != null && hasDrugs) {
                medicalAdapter = new MedicalDrugsAdapter(51, medicalDrugs, medicalHistory);
            } else {
                medicalAdapter = new MedicalDrugsAdapter(51, null, medicalHistory);
            }
        } else {
            medicalAdapter = new MedicalDrugsAdapter(51, null, null);
        }

        medicalAdapter.setClickListener(medicalClickListener);
        medicalRecyclerView.setAdapter(medicalAdapter);
    }

    /**
     * With isValid false, only the age adapter is redrawn, so the age, rank and heart-risk views
     * keep whatever an earlier valid bind put there.
     */
    private void bindBioData(boolean isValid) {
        if (isValid) {
            // A bioResponse status above zero sets the app-wide notified flag; zero or below
            // clears it.
            AppState.isNotified = (bioResponse.status > 0);

            // 주민등록나이
            float age = commonFormat.formatFloat(bioResponse.reportResidentAge);
            if (age == 0) {
                // 또는 기등록 나이 표시
                age = commonFormat.formatFloat(bioResponse.residentAge);
            }

            String jumin_age = formatFloatNumber(age);
            if (age == 0) {
                jumin_age = "?";
            }

            // Index 12 is where the age value starts in the formatted line, so only the number is
            // bolded.
            SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("● 주민등록 나이 : %1$s세", jumin_age));
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 12, jumin_age.length() + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ageText.setText(ssb);

            // Card 0 takes targetBio and card 1 takes reportBio. Each diff is that card's age
            // minus the resident age. For example, a resident age of 40 with targetBio 37.5 gives
            // a diff of -2.5, which AgeAdapter colors and shows.
            ageAdapter.items.get(0).age = commonFormat.formatFloat(bioResponse.targetBio);
            ageAdapter.items.get(1).age = commonFormat.formatFloat(bioResponse.reportBio);
            ageAdapter.items.get(0).diff = ageAdapter.items.get(0).age - age;
            ageAdapter.items.get(1).diff = ageAdapter.items.get(1).age - age;

            ageAdapter.notifyDataSetChanged();

            // 심혈관 질환 예측 결과 (the birth date yyyyMMdd is kept in birth)
            int currentAge = AppUtils.getAgeFromBirthDate(AppState.birth);

            if ((!isNone(bioResponse.heartRiskId) && !isNone(bioResponse.heartRisk))) {
                // The risk string is shown as sent, followed by a percent sign.
                heartRiskText.setText(String.format(Locale.KOREA, "%1$s%%", bioResponse.heartRisk));

                // 색 설정
                float risk = commonFormat.formatFloat(bioResponse.heartRisk);
                // Color bands: 7.5 or above is danger, 5 up to 7.5 is caution, and anything lower
                // is good. For example, a risk of 6.2 gets the caution color.
                if (risk >= 7.5) {
                    heartRiskText.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorDanger));
                } else if (risk >= 5) {
                    heartRiskText.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorCaution));
                } else {
                    heartRiskText.setTextColor(commonView.getResourcesColor(getResources(), R.color.colorGood));
                }
            } else {
                // With no stored result, the message depends on whether the user is 30 or older,
                // the same age limit onHeartRiskClick uses.
                if (currentAge >= 30) {
                    heartRiskText.setText("측정이 필요합니다.");
                } else {
                    heartRiskText.setText("측정할 수 없습니다.");
                }
            }
            // currentAge is captured when the bind runs; onViewCreated drops this listener when it
            // discards stale cached bio data.
            heartRiskView.setOnClickListener(view -> onHeartRiskClick(currentAge, view));

            // 메시지 보여줄지 결정
            String updateFlag = CommonFormat.replaceNull(bioResponse.heartRiskUpdateFlag, "N");
            // A null flag counts as "N". Any non-"Y" flag removes the stored marker below, so the
            // next "Y" with a result shows the dialog again.
            if (updateFlag.equals("Y")) {
                if (!isNone(bioResponse.heartRiskId) && !isNone(bioResponse.heartRisk)) {
                    // 한번만 표시하는 용도
                    String mainHeartRisk = prefs.getString(getHostActivity(), "MAIN_HEART_RISK", "");
                    if (isNone(mainHeartRisk)) {
                        // The marker is written before the dialog is shown, so later binds with
                        // the same flag skip the dialog even if this one is dismissed with
                        // "later".
                        prefs.putString(getHostActivity(), "MAIN_HEART_RISK", "Y");

                        // 다이얼로그 표시
                        messageDialog = new BasicDialogBuilder(getHostActivity())
                                .setTitle("뇌혈관 심혈관 질환 예측결과")
                                .setMessage("새로운 검진정보가 있습니다.\n뇌혈관 심혈관 질환 예측를 다시 분석하실 수 있습니다.")
                                .setMessageGravity(Gravity.CENTER)
                                .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 16)
                                .setPositiveButtonText("분석하러가기")
                                .setPositiveButtonClick(this::openHeartRiskResult)
                                .setNegativeButtonText("나중에하기")
                                .setNegativeButtonClick(null)
                                .setOnCancelListener(this::clearHeartRiskDialog)
                                .setCancelable(false);
                        messageDialog.show();
                    }
                }
            } else {
                prefs.remove(getHostActivity(), "MAIN_HEART_RISK");
            }
        } else {
            ageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * healthItem.position indexes into the group list captured at bind time. A group opens only if
     * it has details or a positive dataCount; otherwise a toast reports that there is no exam data
     * for that item's name.
     */
    private void openHealthDetail(ArrayList<HealthGroup> healthGroups, int index, String examDate, HealthItem healthItem) {
        boolean show = (healthGroups.get(healthItem.position).details != null && healthGroups.get(healthItem.position).details.size() > 0);
        show = show || healthGroups.get(healthItem.position).dataCount > 0;

        if (!show) {
            CustomToast.makeText(getHostActivity(), healthItem.name + "에 해당하는 검진데이터가 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        int group = healthGroups.get(healthItem.position).group;
        // The URL carries the member value, the type is always 0, and the group comes from the
        // tapped item's group.
        String inputToken = AppState.member;
        // When no bio data is loaded yet, the target falls back to the stored socialSecurityName.
        String target = bioResponse != null ? bioResponse.target : AppState.socialSecurityName;

        Bundle bundle = new Bundle();
        bundle.putInt("SECTION", 120);
        // Opened with request code 120; onActivityResult only handles code 65, so this result
        // triggers nothing here.
        bundle.putString("URL", "https://service.example/Api/BioAge/MyResult.aspx?command=health&idx=" + index + "&type=" + 0 + "&examDate=" + examDate + "&group=" + group + "&member=" + inputToken + "&target=" + target);
        new CommonIntent().moveActivityForResult(this, WebActivity.class, 120, bundle);
    }

    /**
     * Cancel listener for the under-30 dialog; clearing the inherited messageDialog field drops
     * the reference once the dialog is cancelled.
     */
    private void clearMeasureDialog() {
        messageDialog = null;
    }

    private void onHeartRiskClick(int age, View view) {
        // If a heart-risk result exists, it opens that result. With no result, users aged 30 or
        // over are sent to the measurement history page, and younger users get a dialog saying
        // measurement starts at 30. bioResponse must be non-null here; the listener is set only in
        // bindBioData's valid branch and dropped with discarded cached data.
        if (!isNone(bioResponse.heartRiskId) && !isNone(bioResponse.heartRisk)) {
            Bundle bundle = new Bundle();
            bundle.putInt("SECTION", 123);
            // The same result page that openHeartRiskResult opens, but without the direct=Y
            // parameter.
            bundle.putString("URL", "https://service.example/Api/HeartRisk/Result.aspx?id=" + bioResponse.heartRiskId + "&member=" + AppState.member);
            new CommonIntent().moveActivityForResult(this, WebActivity.class, 123, bundle);
        } else {
            if (age >= 30) {
                String inputGender = String.valueOf(AppState.gender);
                String inputToken = AppState.member;
                String inputSerial = AppState.serial;
                Bundle bundle = new Bundle();
                // This page gets age, gender, member and serial in its query, and is opened
                // through navigateWithAnimation rather than as an activity-for-result.
                bundle.putString("URL", "https://health-portal.example/Api/HeartRisk/History.aspx?age=" + age + "&gender=" + inputGender + "&member=" + inputToken + "&serial=" + inputSerial);
                navigateWithAnimation(20, bundle, true, 9000);
            } else {
                messageDialog = new BasicDialogBuilder(getHostActivity())
                        .setMessage("30세 이상부터 측정이 가능합니다.")
                        .setMessageColor(getResources().getColor(R.color.colorPrimary))
                        .setMessageGravity(Gravity.CENTER)
                        .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 20)
                        .setOnCancelListener(this::clearMeasureDialog)
                        .setPositiveButtonText(R.string.confirm)
                        .setPositiveButtonClose(null)
                        .setCancelable(true);
                messageDialog.show();
            }
        }
    }

    /**
     * The positive button of the new-exam dialog: the dialog is cancelled first, which also runs
     * clearHeartRiskDialog, and then the result page opens with direct=Y. bioResponse was non-null
     * when the dialog was shown from bindBioData.
     */
    private void openHeartRiskResult(BasicDialogBuilder dialog) {
        dialog.cancel();

        Bundle bundle = new Bundle();
        bundle.putInt("SECTION", 123);
        bundle.putString("URL", "https://service.example/Api/HeartRisk/Result.aspx?id=" + bioResponse.heartRiskId + "&member=" + AppState.member + "&direct=Y");
        new CommonIntent().moveActivityForResult(this, WebActivity.class, 123, bundle);
    }

    /**
     * Cancel listener for the new-exam dialog; clears the inherited messageDialog reference.
     */
    private void clearHeartRiskDialog() {
        messageDialog = null;
    }

    /**
     * A null drug leads to section 56 instead of a dialog. For a real drug, the dialog opens on
     * section 1 when the tapped view is the effect button and section 0 otherwise.
     */
    private void onMedicalDrugClick(View view, MedicalDrugs medicalDrugs) {
        if (medicalDrugs != null) {
            String detail = medicalDrugs.detail;
            DrugDetailDialog dialog = new DrugDetailDialog(getHostActivity());
            dialog.setSectionType(view.getId() == R.id.effect_button ? 1 : 0);
            // A stored detail JSON is parsed into a ResponseEnvelope and shown directly. Without
            // one, the dialog loads the drug info itself.
            if (!isNone(detail)) {
                Type type = new TypeToken<ResponseEnvelope>(){}.getType();
                ResponseEnvelope envelope = new Gson().fromJson(detail, type);
                dialog.showDetail(envelope);
            } else {
                dialog.loadDrugInfo(medicalDrugs, "");
            }
        } else {
            navigateTo(56);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only the layout is inflated in onCreateView; every view lookup, adapter and data load
        // happens here.
        super.onViewCreated(view, savedInstanceState);

        int margin = getResources().getDimensionPixelOffset(R.dimen.default_margin);
        int marginVertical = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin_small);
        // The fields outlive the view, so they are reset here. Without this, a recreated view
        // would show a rank, bio data or health list from the earlier view until the new bind
        // finishes.
        healthContents = null;
        bioResponse = null;
        rank = -1;

        /* 나의건강상태 : 첫번째 카드 영역 */
        healthRecyclerView = view.findViewById(R.id.health_recyclerView);
        healthRecyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(), 3));
        healthRecyclerView.addItemDecoration(new GridSpacingDecoration(3, marginVertical, margin));

        // Six named placeholder cells shown at half opacity until setupHealthList replaces the
        // adapter with calculated items.
        ArrayList<HealthItem> healthItems = new ArrayList<>();
        healthItems.add(new HealthItem("신체"));
        healthItems.add(new HealthItem("간(면역)"));
        healthItems.add(new HealthItem("심폐"));
        healthItems.add(new HealthItem("관절"));
        healthItems.add(new HealthItem("신장"));
        healthItems.add(new HealthItem("혈관(대사)"));
        healthAdapter = new HealthAdapter(healthItems);

        healthRecyclerView.setAdapter(healthAdapter);
        healthRecyclerView.setAlpha(0.5f);

        /* 나의 복용약정보 : 두번째 카드 영역 */
        medicalAdapter = null;
        medicalRecyclerView = view.findViewById(R.id.medical_recyclerView);
        medicalRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        medicalRecyclerView.setBackgroundResource(R.drawable.bg_card_medical);

        // 여백 다주기
        int margin16 = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
        int margin20 = getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin);
        // The layout params are replaced outright, which assumes the list's parent is a
        // LinearLayout.
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rlp.setMargins(margin20, margin16, margin20, margin16);
        medicalRecyclerView.setLayoutParams(rlp);

        /* 상단 나이 정보 영역 */
        ageText = view.findViewById(R.id.jumin_age);    // 주민등록 나이
        rankText = view.findViewById(R.id.my_rank);    // 내 순위
        rankText.setSelected(true);

        // 이벤트 버튼 클릭
        Button eventButton = view.findViewById(R.id.event_button);
        eventButton.setOnClickListener(this::onEventClick);
        
        // Exactly two cards. bindBioData writes to indexes 0 and 1 directly, and AgeAdapter
        // attaches a different click to each position.
        ArrayList<AgeItem> ageItems = new ArrayList<>();
        ageItems.add(new AgeItem("오늘의 건강나이"));
        ageItems.add(new AgeItem("종합 건강 나이"));
        ageAdapter = new AgeAdapter(ageItems);

        RecyclerView ageRecyclerView = view.findViewById(R.id.age_recyclerView);
        ageRecyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(), 2));
        ageRecyclerView.addItemDecoration(new GridSpacingDecoration(2, 0, marginVertical));
        ageRecyclerView.setAdapter(ageAdapter);

        /* 심혈관 질환 예측 결과 */
        heartRiskView = view.findViewById(R.id.heart_risk_view);
        heartRiskText = view.findViewById(R.id.heart_risk);    // 심혈관 질환 예측 결과

        setTitleRes(R.string.title_main);
        selectNavItem(R.id.nav_main);

        // 세션정보 로드
        AppFunction.loadSession(getHostActivity());

        // 메인데이터
        String json = prefs.getString(getHostActivity(), "MAIN_DATA_237", "");

        MainResponse mainResponse = null;
        // If the cached JSON fails to parse, mainResponse stays null. It is still bound, which
        // sets up the empty medication list, and a download follows.
        if (!isNone(json)) {
            try {
                Type listType = new TypeToken<MainResponse>(){}.getType();
                mainResponse = (new Gson()).fromJson(json, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            bindMainResponse(mainResponse);
        }

        // 기본 데이터가 비었거나 오래 된 경우에 다운로드
        boolean needDownload = false;
        // bioResponse is non-null here only if the cached bind set it. With no cached bio data,
        // the exam-date check is skipped and only the null or age rules below decide the download.
        if (bioResponse != null) {
            // 기본데이터 갱신
            String cachedExamDate = CommonFormat.replaceNull(bioResponse.examDate, "");
            String baselineExamDate = CommonFormat.replaceNull(AppState.examDate, "");
            boolean isAfter = AppUtils.isAfter(baselineExamDate, cachedExamDate);
            if (isAfter) {
                bioResponse = null;
                // The card's listener from the cached bind would read the discarded data.
                heartRiskView.setOnClickListener(null);
                needDownload = true;
            }
        }

        // A missing cache or a stale exam date shows the loading dialog before fetching. A cache
        // that is merely old refreshes quietly, with the cached content still on screen.
        if (mainResponse == null || needDownload) {
            showLoadingDialog();
            loadMainData();
        } else {
            // A missing timestamp reads as 0, which is always more than five minutes ago. For
            // example, a save at 10:00 checked at 10:07 compares against 10:02, so the data is
            // refreshed.
            long savedTime = prefs.getLong(getHostActivity(), "MAIN_DATA_TIME", 0);
            Calendar saved = Calendar.getInstance();
            saved.setTimeInMillis(savedTime);
            Calendar now = Calendar.getInstance();
            now.add(Calendar.MINUTE, -5);
            if (saved.before(now)) {
                Log.i("MainFragment", "Refresh Data");
                loadMainData();
            }
        }
    }

    // 이벤트 버튼
    private void onEventClick(View view) {
        // Opens section 80 through the inherited navigation helper.
        navigateTo(80);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the result code and the request code must match, so cancelling the step page or
        // returning from the 120 and 123 pages does nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == 65) {
            // A result of RESULT_OK for request 65 comes from the step health page that
            // onStepClick opens. The step screen is opened from a post, after the result
            // callback has finished.
            heartRiskView.postDelayed(this::openStepScreen, 0L);
        }
    }

    /**
     * An age of 0 means unknown: AgeAdapter shows "?" and hides the diff. A diff of 0 also hides
     * the diff line.
     */
    private static class AgeItem {
        private final String title;
        private float age;
        private float diff;

        private AgeItem(String title) {
            this.title = title;
            this.age = 0;
            this.diff = 0;
        }
    }

    /**
     * An inner, non-static class so that binding can read the fragment's bioResponse and
     * resources, and the click handlers can use its prefs and navigation.
     */
    private class AgeAdapter extends RecyclerView.Adapter<ViewHolder> {

        private final ArrayList<AgeItem> items;
        private final CommonView commonView;

        private AgeAdapter(ArrayList<AgeItem> items) {
            this.items = items;
            this.commonView = new CommonView();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_grid_main_age, parent, false);
            return new AgeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The position is read from the holder; it is used to index the items, while the click
            // wiring below uses the position passed in.
            int pos = holder.getAdapterPosition();

            if (holder instanceof AgeViewHolder) {
                AgeViewHolder ageHolder = ((AgeViewHolder) holder);

                String age = formatFloatNumber(items.get(pos).age);
                String diffString = formatFloatNumber(items.get(pos).diff);

                ageHolder.titleText.setText(items.get(pos).title);
                ageHolder.ageText.setText(String.format("%1s세", age));
                // Only a positive diff gets an explicit "+" prefix; a negative diff already
                // carries its sign from formatting.
                ageHolder.diffText.setText(String.format("%1$s%2$s", items.get(pos).diff > 0.0f ? "+" : "", diffString));

                // The bold and color spans cover just the age digits. The 0.6 relative size
                // applies to the single character after them, the age unit suffix.
                SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("%1s세", age));
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, age.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int textColor = commonView.getResourcesColor(getResources(), R.color.colorTextNavy);
                // A negative diff (health age below resident age) and a positive diff each get a
                // fixed color. A zero diff keeps the navy resource color and hides the diff line.
                if (items.get(pos).diff < 0.0f) {
                    textColor = Color.parseColor("#1a86ff");
                    ageHolder.diffText.setVisibility(View.VISIBLE);
                } else if (items.get(pos).diff > 0.0f) {
                    textColor = Color.parseColor("#ff661a");
                    ageHolder.diffText.setVisibility(View.VISIBLE);
                } else {
                    ageHolder.diffText.setVisibility(View.GONE);
                }
                ageHolder.diffText.setTextColor(textColor);

                ssb.setSpan(new ForegroundColorSpan(textColor), 0, age.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new RelativeSizeSpan(0.6f), age.length(), age.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ageHolder.ageText.setText(ssb);

                // This runs after the spans are built, so an unknown age replaces the whole styled
                // text with "?".
                if (items.get(pos).age == 0) {
                    ageHolder.ageText.setText("?");
                    ageHolder.diffText.setVisibility(View.GONE);
                }

                // Holders are recycled, so the listener is cleared before being set again;
                // otherwise card 0 could keep a step click after bioResponse became null.
                ageHolder.itemView.setOnClickListener(null);
                if (position == 0) {
                    if (bioResponse != null) {
                        ageHolder.itemView.setOnClickListener(this::onStepClick);
                    }
                } else if (position == 1) {
                    ageHolder.itemView.setOnClickListener(this::onTotalAgeClick);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The list is set once in the constructor, so the count is 2 for this screen.
            return items == null ? 0 : items.size();
        }

        private void onStepClick(View view) {
            // If the step preference is not "Y", a warning toast is shown, but the step page still
            // opens.
            String useYn = prefs.getString(getHostActivity(), "STEP_USE_YN", "");
            if (!useYn.equals("Y")) {
                CustomToast.makeText(getHostActivity(),
                        "걸음 수 기능이 꺼져 있어 정확한 건강나이 분석이 어렵습니다.",
                        1).show();
            }

            Bundle bundle = new Bundle();
            bundle.putInt("SECTION", 65);
            bundle.putString("URL", "https://service.example/Api/BioAge/MySHealth.aspx?member=" + AppState.member);
            // Uses request code 65; a RESULT_OK for it brings control back through
            // onActivityResult to openStepScreen.
            new CommonIntent().moveActivityForResult(MainFragment.this, WebActivity.class, 65, bundle);
        }

        private void onTotalAgeClick(View view) {
            navigateTo(71);
        }

        private class AgeViewHolder extends ViewHolder {

            /**
             * Looked up once per inflated row, so binding does not repeat the findViewById calls.
             */
            private final TextView titleText, ageText, diffText;

            private AgeViewHolder(LinearLayout itemView) {
                super(itemView);

                titleText = itemView.findViewById(R.id.title);
                ageText = itemView.findViewById(R.id.age);
                diffText = itemView.findViewById(R.id.diff);
            }
        }
    }

    /**
     * Runs from the posted callback in onActivityResult and opens section 65, the same number used
     * as the step page's request code.
     */
    private void openStepScreen() {
        navigateTo(65);
    }
}
