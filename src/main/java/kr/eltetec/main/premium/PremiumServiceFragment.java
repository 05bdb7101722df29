/*
 * Shows a member's premium health-age results as a list and lets the user download the report PDF.
 * onViewCreated first shows any Premium record it can restore from saved state or the preferences
 * cache, then always calls fetchPremium, which refreshes the cache and the shared premium field
 * before redrawing through showResults. showResults builds the rows and the fileName that the
 * download uses. The toolbar button in onClick either opens an existing file or goes through the
 * permission launcher to prepareDownload. That method downloads directly, or first collects CDP
 * interview answers through showInterviewDialog and submitInterview. Both paths end in
 * downloadReport, which writes into the public Downloads folder and opens the file when done.
 */
package kr.eltetec.main.premium;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonIntent;
import com.fensarix.custom.CustomToast;
import com.fensarix.dialog.BasicDialogBuilder;
import com.fensarix.dialog.ViewDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import api.ApiService;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.Premium;
import kr.eltetec.common.PremiumJsonResponse;
import kr.eltetec.main.WebActivity;
import app.function.AppState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own click listener: showResults passes this to setRightButton, so the
 * toolbar button reports back to onClick.
 */
public class PremiumServiceFragment extends AppFragment implements View.OnClickListener {

    private static final String TAG = "PremiumServiceFragment";

    /**
     * Registered in a field initializer because Activity Result launchers must be registered
     * before the fragment is created. The boolean answer goes to onPermissionResult.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);

    /**
     * Starts a new download from onClick. Every branch ends in prepareDownload, either directly or
     * through onPermissionResult once access is granted.
     */
    private void requestStoragePermission() {
        // Below API 23 the permission is granted at install time, and from API 33 it is never
        // granted (the app writes its own files to Downloads without it), so the download goes
        // ahead without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        else
            prepareDownload();
    }

    private void onPermissionResult(Boolean granted) {
        // A refusal only shows a toast. Nothing is retried until the report button is pressed
        // again.
        if (granted)
            prepareDownload();
        else
            CustomToast.makeText(getHostActivity(), "파일을 저장할 수 있는 권한이 부여되지 않았습니다.", Toast.LENGTH_LONG).show();
    }


    /**
     * This is the fragment's root view itself: onViewCreated casts the inflated layout to
     * RecyclerView.
     */
    private RecyclerView recyclerView;

    /**
     * Built in showResults from the record's name, checkup date, label and report type.
     * downloadReport uses it as the target name and onClick uses it for the existence check, both
     * inside the Downloads folder, so the two refer to the same path.
     */
    private String fileName;
    /**
     * Set in onClick just before a download can start, and opened by onDownloadComplete.
     */
    private File file;
    /**
     * The current record, read by showResults, prepareDownload and the adapter. It is null until
     * restored or fetched, and fetchPremium overwrites it with whatever the server returns,
     * including null.
     */
    private Premium premium;

    /**
     * Requests the record with the shared AppState credentials. The call is asynchronous, so the
     * cached or restored list stays on screen until onResponse redraws it.
     */
    private void fetchPremium() {
        ApiService service = retrofit.create(ApiService.class);
        service.getPremium(AppState.authorization, AppState.member, AppState.accessToken).enqueue(new Callback<PremiumJsonResponse>() {
            @Override
            public void onResponse(@NonNull Call<PremiumJsonResponse> call, @NonNull Response<PremiumJsonResponse> response) {
                // Closed on every reply, although it was only shown when nothing was cached.
                dismissLoadingDialog();

                final PremiumJsonResponse body = response.body();
                if (body != null) {
                    final Premium premium = body.response;
                    final String result = body.result;
                    Log.i(TAG, result + " : " + body.message);
                    // Only a usable record is cached, together with the time it was stored, so
                    // that onViewCreated can draw it at once on the next visit.
                    if (premium != null && !result.equals("ERROR")) {
                        prefs.putString(getHostActivity(), "PREMIUM_DATA_237", new Gson().toJson(premium));
                        prefs.putLong(getHostActivity(), "PREMIUM_DATA_TIME", System.currentTimeMillis());
                    }

                    // The field is replaced even when the reply carries no record. In that case
                    // showResults returns early and the previously built list stays visible.
                    PremiumServiceFragment.this.premium = premium;
                    if (PremiumServiceFragment.this.premium != null) {
                        AppState.examDate = premium.checkupDate;
                        // Status 0 leaves this screen before anything is drawn, so isNotified is
                        // set only for the other statuses.
                        if (premium.status == 0) {
                            navigateWithBundleAndFlag(70, null, false);
                            return;
                        }
                        AppState.isNotified = true;
                    }

                    showResults();
                }
            }

            @Override
            public void onFailure(@NonNull Call<PremiumJsonResponse> call, @NonNull Throwable t) {
                // A failed call only closes the loading dialog, and any cached list stays visible.
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Called once the report button's download may go ahead, so premium is assumed to be non-null
     * here. Which URL is used depends on the record: if cdpData is present the CDP URL without
     * interview data is used; otherwise, if reportType contains "CDP", the CDP URL with the stored
     * interview answers is used; anything else keeps the preview URL.
     */
    private void prepareDownload() {
        // The preview URL is the default. The host comes from the eltetec.host system property
        // when it is set; this fallback host differs from the one used by the two CDP URLs below.
        String downloadUrl = System.getProperty("eltetec.host", "https://checkup-partner.example") + "/api/health/preview?unique=" + premium.uniqueId + "&key=YOUR_API_KEY&name=" + premium.name + "&birth=" + commonFormat.formatDateTime(AppState.birth, 23);
        if (!CommonFormat.isNone(premium.cdpData)) {
            Log.e(TAG, "getDownloadLink 1");
            downloadUrl = System.getProperty("eltetec.host", "https://report-server.example") + "/Api/BioAge/?command=GetCDP&serial=" + AppState.serial + "&member=" + AppState.member + "&callType=preview";
        } else if (CommonFormat.replaceNull(premium.reportType, "").contains("CDP")) {
            // The answers are kept in the field so that the same string goes into the URL built
            // below.
            interviewData = prefs.getString(getHostActivity(), "CDP_INTERVIEW", "");
            if (CommonFormat.isNone(interviewData)) {
                // the CDP report needs the interview answers first
                Log.e(TAG, "getDownloadLink 2");
                showInterviewDialog();
                return;
            }
            Log.e(TAG, "getDownloadLink 3");
            downloadUrl = System.getProperty("eltetec.host", "https://report-server.example") + "/Api/BioAge/?command=GetCDP&serial=" + AppState.serial + "&member=" + AppState.member + "&interviewData=" + interviewData + "&callType=preview";
        }

        // Closing first means only one loading dialog is left when one is already open. The
        // interview branch returns before this point and starts its download from submitInterview
        // instead.
        dismissLoadingDialog();
        showLoadingDialogWithMessage("다운로드를 시작합니다.");
        downloadReport(downloadUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_recyclerview, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved so that onViewCreated can redraw from it after recreation, before any network
        // reply arrives.
        outState.putParcelable("PREMIUM", premium);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This cast depends on the layout's root being a RecyclerView; any other root would throw
        // ClassCastException here.
        recyclerView = (RecyclerView) view;
        recyclerView.setBackgroundResource(R.color.colorBg);

        setTitleRes(R.string.title_premium_service);
        selectNavItem(R.id.nav_premium);

        // Without certificate data (isLoggedIn) the flags are reset and navigation goes to
        // destination 32 instead of loading data.
        if (!AppState.isLoggedIn) {
            AppState.resetFlags();
            AppState.collectHealth = true;
            navigateTo(32);
            return;
        }

        // Cleared first so that no record left over from an earlier view of this instance is used.
        // Saved state is tried first, then the preference cache.
        premium = null;

        if (savedInstanceState != null) {
            Parcelable parcelable = savedInstanceState.getParcelable("PREMIUM");
            if (parcelable != null && parcelable instanceof Premium)
                premium = (Premium) parcelable;
        }

        if (premium == null) {
            final String premiumJson = prefs.getString(getHostActivity(), "PREMIUM_DATA_237", "");
            if (!CommonFormat.isNone(premiumJson)) {
                try {
                    final Type typeCommon = new TypeToken<Premium>() {
                    }.getType();
                    premium = new Gson().fromJson(premiumJson, typeCommon);
                } catch (Exception e) {
                    e.printStackTrace();
                    prefs.remove(getHostActivity(), "PREMIUM_DATA_237");
                }
            }
        }

        // Draws the cached record immediately. showResults does nothing while premium is still
        // null.
        showResults();

        // The loading dialog appears only when there is nothing to show yet.
        if (premium == null)
            showLoadingDialog();

        // Runs even when a cached record was just shown, so the cache is refreshed on each visit.
        fetchPremium();
    }

    private void showResults() {
        if (premium == null)
            return;

        // For a record with name A, checkup date D, label L and report type CDP, the name becomes
        // A_D_L_결과지(CDP).pdf. A null field is printed as "null" by string concatenation.
        fileName = premium.name + "_" + premium.checkupDate + "_" + premium.label + "_결과지(" + premium.reportType + ").pdf";

        // Statuses 1 to 6 show the full list with the report button. Status 7 shows only the
        // header message and hides the button. Any other status leaves the screen as it was.
        switch (premium.status) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                setRightButton(true, this);
                setActionButtonText("결과 레포트 확인하기");
                setActionButtonTextSize(11);

                final ArrayList<ResultItem> items = new ArrayList<>();
                final float chronoage = commonFormat.formatFloat(premium.chronologicalAge);
                final float eltetec_total = commonFormat.formatFloat(premium.totalAge);
                final float eltetec_cerebrovascular = commonFormat.formatFloat(premium.cerebrovascularAge);
                final float eltetec_coronary = commonFormat.formatFloat(premium.coronaryAge);
                final float eltetec_cholesterol = commonFormat.formatFloat(premium.cholesterolAge);
                final float eltetec_metabolic = commonFormat.formatFloat(premium.metabolicAge);
                final float eltetec_liver = commonFormat.formatFloat(premium.liverAge);
                final float eltetec_kidney = commonFormat.formatFloat(premium.kidneyAge);
                final float eltetec_fatness = commonFormat.formatFloat(premium.fatnessAge);
                String eltetec_total_status = "양호";
                String eltetec_cerebrovascular_status = "양호";
                String eltetec_coronary_status = "양호";
                String eltetec_cholesterol_status = "양호";
                String eltetec_metabolic_status = "양호";
                String eltetec_liver_status = "양호";
                String eltetec_kidney_status = "양호";
                String eltetec_fatness_status = "양호";
                // A row is marked 위험 when its estimated age is at or above the chronological age,
                // and 양호 otherwise. With a chronological age of 45, a liver age of 45 is already
                // 위험, while 44.9 stays 양호.
                if (eltetec_total >= chronoage) eltetec_total_status = "위험";
                if (eltetec_cerebrovascular >= chronoage) eltetec_cerebrovascular_status = "위험";
                if (eltetec_coronary >= chronoage) eltetec_coronary_status = "위험";
                if (eltetec_cholesterol >= chronoage) eltetec_cholesterol_status = "위험";
                if (eltetec_metabolic >= chronoage) eltetec_metabolic_status = "위험";
                if (eltetec_liver >= chronoage) eltetec_liver_status = "위험";
                if (eltetec_kidney >= chronoage) eltetec_kidney_status = "위험";
                if (eltetec_fatness >= chronoage) eltetec_fatness_status = "위험";
                // Estimated minus chronological age, so a positive value means older than the
                // actual age: 47.3 against 45 gives 2.3.
                float eltetec_total_difference = difference(eltetec_total, chronoage);
                float eltetec_cerebrovascular_difference = difference(eltetec_cerebrovascular, chronoage);
                float eltetec_coronary_difference = difference(eltetec_coronary, chronoage);
                float eltetec_cholesterol_difference = difference(eltetec_cholesterol, chronoage);
                float eltetec_metabolic_difference = difference(eltetec_metabolic, chronoage);
                float eltetec_liver_difference = difference(eltetec_liver, chronoage);
                float eltetec_kidney_difference = difference(eltetec_kidney, chronoage);
                float eltetec_fatness_difference = difference(eltetec_fatness, chronoage);
                // Values are rounded to two decimals: 47.256 gives Math.round(4725.6) = 4726, then
                // 4726 / 100F = 47.26.
                items.add(new ResultItem(11, "뇌혈관", Math.round(eltetec_cerebrovascular * 100) / 100F, Math.round(eltetec_cerebrovascular_difference * 100) / 100F, eltetec_cerebrovascular_status));
                items.add(new ResultItem(12, "관상동맥", Math.round(eltetec_coronary * 100) / 100F, Math.round(eltetec_coronary_difference * 100) / 100F, eltetec_coronary_status));
                items.add(new ResultItem(13, "대사증후군", Math.round(eltetec_metabolic * 100) / 100F, Math.round(eltetec_metabolic_difference * 100) / 100F, eltetec_metabolic_status));
                items.add(new ResultItem(14, "간효소", Math.round(eltetec_liver * 100) / 100F, Math.round(eltetec_liver_difference * 100) / 100F, eltetec_liver_status));
                items.add(new ResultItem(15, "콜레스테롤", Math.round(eltetec_cholesterol * 100) / 100F, Math.round(eltetec_cholesterol_difference * 100) / 100F, eltetec_cholesterol_status));
                items.add(new ResultItem(16, "신장사구체", Math.round(eltetec_kidney * 100) / 100F, Math.round(eltetec_kidney_difference * 100) / 100F, eltetec_kidney_status));
                items.add(new ResultItem(17, "신체비만", Math.round(eltetec_fatness * 100) / 100F, Math.round(eltetec_fatness_difference * 100) / 100F, eltetec_fatness_status));
                // Sorting runs before the total is inserted, so only the seven organ rows are
                // reordered.
                Collections.sort(items, resultOrder);
                // the overall result always stays on top
                items.add(0, new ResultItem(0, "종합건강나이", Math.round(eltetec_total * 100) / 100F, Math.round(eltetec_total_difference * 100) / 100F, eltetec_total_status));

                final ResultAdapter adapter = new ResultAdapter(items);
                recyclerView.setAdapter(adapter);
                // The adapter and layout manager are replaced on every redraw, so a refresh from
                // fetchPremium rebuilds the whole list.
                recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                recyclerView.setHasFixedSize(true);
                break;
            }
            case 7: {
                setRightButton(false, this);

                // A null list makes the adapter show only the header, with the completion message.
                final ResultAdapter adapter = new ResultAdapter(null);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                recyclerView.setHasFixedSize(true);
                break;
            }
        }
    }

    // larger difference first, then higher type
    private static int compareResults(ResultItem o1, ResultItem o2) {
        // Differences are sorted in descending order: items with differences 3.2, 0.4 and -0.5
        // appear in that order.
        if (o1.difference > o2.difference) return -1;
        if (o1.difference < o2.difference) return 1;
        if (o1.type > o2.type)
            return -1;
        return 0;
    }

    /**
     * Progress callbacks are ignored; the loading dialog shows only its fixed message until
     * completion or error.
     */
    private static void onDownloadProgress(long downloadedBytes, long totalBytes) {
    }

    private void downloadReport(String url) {
        AndroidNetworking.initialize(getHostActivity());
        // Writes straight into the public Downloads folder under fileName, which is the same path
        // onClick checks for an existing copy.
        AndroidNetworking.download(url, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), fileName)
                .setTag("Download")
                .setPriority(Priority.MEDIUM)
                .build()
                .setDownloadProgressListener(PremiumServiceFragment::onDownloadProgress)
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        CustomToast.makeText(getHostActivity(), "다운로드가 완료되었습니다.\n다운로드 폴더에서 확인해주세요.", Toast.LENGTH_SHORT).show();
                        dismissLoadingDialog();
                        // Opens the file field that onClick set, which names the same path as the
                        // download target.
                        dialogManager.openFile(file, getHostActivity());
                    }

                    @Override
                    public void onError(ANError anError) {
                        anError.printStackTrace();
                        CustomToast.makeText(getHostActivity(), "다운로드에 문제가 발생했습니다.", Toast.LENGTH_SHORT).show();
                        // On error the dialog is closed and the file is not opened; pressing the
                        // button again starts over from onClick.
                        dismissLoadingDialog();
                    }

                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_button) {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName);
            // An existing non-empty file is reused: it is opened without asking for permission or
            // downloading again. An empty file counts as missing.
            if (file.exists() && file.length() > 0) {
                Toast.makeText(getHostActivity(), "이미 다운로드 받으셨습니다.", Toast.LENGTH_SHORT).show();
                dialogManager.openFile(file, getHostActivity());
                return;
            }

            requestStoragePermission();
        }
    }

    /**
     * The comparator held in a field that showResults sorts with; it delegates to compareResults.
     */
    private final Comparator<ResultItem> resultOrder = (o1, o2) -> compareResults(o1, o2);

    private float difference(float eltetec, float chronoage) {
        return eltetec - chronoage;
    }

    /**
     * Four answers joined with underscores. It is filled from the CDP_INTERVIEW preference in
     * prepareDownload or built in submitInterview, and sent as the interviewData query value.
     */
    private String interviewData;

    /**
     * One list row. type sorts the rows, marks the overall row as 0 and goes into the detail URL.
     * difference is estimated minus chronological age, rounded to two decimals. status selects the
     * colors.
     */
    private static class ResultItem {
        private final int type;
        private final String title;
        private final float elteTec;
        private final float difference;
        private final String status;

        ResultItem(int type, String title, float elteTec, float difference, String status) {
            this.type = type;
            this.title = title;
            this.elteTec = elteTec;
            this.difference = difference;
            this.status = status;
        }
    }

    /**
     * Checks the four radio groups in order. For the first unanswered group (one reporting -1 from
     * getCheckedRadioButtonId) it shows a toast and returns without closing the dialog or
     * downloading.
     */
    private void submitInterview(RadioGroup smokeChecker, RadioGroup drinkChecker, RadioGroup activityChecker, RadioGroup cancerChecker, final ViewDialog dialog, BasicDialogBuilder builder) {
        if (smokeChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "흡연 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (drinkChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "음주 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activityChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "운동 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (cancerChecker.getCheckedRadioButtonId() == -1) {
            CustomToast.makeText(getHostActivity(), "가족력 문항에 답변이 필요합니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // If the four groups yield a, b, c and d, interviewData becomes a_b_c_d.
        interviewData = dialogManager.getCheckedValue(smokeChecker);
        interviewData += "_";
        interviewData += dialogManager.getCheckedValue(drinkChecker);
        interviewData += "_";
        interviewData += dialogManager.getCheckedValue(activityChecker);
        interviewData += "_";
        interviewData += dialogManager.getCheckedValue(cancerChecker);

        // Stored so that later presses of the report button skip the dialog; prepareDownload then
        // builds the CDP URL straight from this preference.
        prefs.putString(getHostActivity(), "CDP_INTERVIEW", interviewData);

        dialog.cancel();

        dismissLoadingDialog();
        showLoadingDialogWithMessage("다운로드를 시작합니다.");
        // Unlike the URLs in prepareDownload, null serial, member or interview values become an
        // empty string here instead of being printed as null.
        final String downloadUrl = System.getProperty("eltetec.host", "https://report-server.example") + "/Api/BioAge/?command=GetCDP&serial=" + CommonFormat.replaceNull(AppState.serial, "") + "&member=" + CommonFormat.replaceNull(AppState.member, "") + "&interviewData=" + CommonFormat.replaceNull(interviewData, "") + "&callType=preview";
        downloadReport(downloadUrl);
    }

    /**
     * Drops a zero fraction: 47.0 gives "47", while 47.26 gives "47.26". The cast truncates, so
     * the comparison holds only for whole values.
     */
    private String formatScore(float score) {
        int stem = (int) score;
        if (stem == score)
            return String.valueOf(stem);
        return String.valueOf(score);
    }

    /**
     * Opened only by prepareDownload when a CDP report has no stored answers. The submit button
     * hands the four groups and the dialog to submitInterview, which cancels the dialog only after
     * every group is answered. Cancel has no handler.
     */
    private void showInterviewDialog() {
        final View view = View.inflate(getHostActivity(), R.layout.layout_report_interview, null);

        final RadioGroup smokeChecker = view.findViewById(R.id.smoke_checker);
        final RadioGroup drinkChecker = view.findViewById(R.id.drink_checker);
        final RadioGroup activityChecker = view.findViewById(R.id.activity_checker);
        final RadioGroup cancerChecker = view.findViewById(R.id.cancer_checker);

        final ViewDialog dialog = new ViewDialog(getHostActivity());
        dialog.setTitle("CDP 문진");
        dialog.addContentView(view);
        dialog.setPositiveButtonText("제출");
        dialog.setPositiveButtonClick(dialogBuilder -> submitInterview(smokeChecker, drinkChecker, activityChecker, cancerChecker, dialog, dialogBuilder));
        dialog.setNegativeButtonText(R.string.cancel);
        dialog.setNegativeButtonClick(null);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Row 0 is always the header, and each later row maps to items at position minus one. That is
     * why getItemCount adds one, and why a null list gives the header alone.
     */
    private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;

        private final ArrayList<ResultItem> items;

        private ResultAdapter(ArrayList<ResultItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 1 : items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0)
                return TYPE_HEADER;
            return TYPE_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == TYPE_HEADER) {
                // Both row layouts are cast to LinearLayout because the holder constructors take
                // that type.
                final LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_premium_service_header, parent, false);
                return new GuideHolder(layout);
            } else {
                final LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_premium_service, parent, false);
                return new ResultHolder(layout);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GuideHolder) {
                final GuideHolder guideHolder = (GuideHolder) holder;
                // A null list means status 7, because showResults passes null only in that case.
                if (items == null) {
                    guideHolder.guide.setText("분석이 완료되었습니다.\n담당 컨설턴트가 배정되면 고객님께 연락 후, 방문드려 결과 리포트를 전달해드릴 예정입니다.\n감사합니다.");
                    guideHolder.guide.setGravity(Gravity.CENTER_HORIZONTAL);
                    commonView.setTextViewSizeSpan(guideHolder.guide, 1.4F, 0, 11);
                } else {
                    // Counts calendar years since the checkup. An eight-character checkupDate
                    // whose first four characters parse to a year above 1000 gives the current
                    // year minus that year; anything else leaves 0. A checkup three calendar years
                    // ago gives 3.
                    float years = 0;
                    if (CommonFormat.replaceNull(premium.checkupDate, "").length() == 8) {
                        final Calendar cal = Calendar.getInstance();
                        int year = cal.get(Calendar.YEAR);
                        int checkupYear = commonFormat.formatInt(premium.checkupDate.substring(0, 4));
                        if (checkupYear > 1000)
                            years = year - checkupYear;
                    }

                    // When the checkup was in an earlier year, the text says the values are
                    // projected to the current age. The phrase 예측된 추정치 is bolded, colored and
                    // underlined; end is start + 7 because that phrase is seven characters long,
                    // counting the space.
                    if (years > 0) {
                        guideHolder.guide.setText(String.format("가장 최근 받은 %1$s자 검진정보를 통해\n분석 후 현재 나이에 맞게 예측된 추정치입니다.", commonFormat.formatDateTime(premium.checkupDate, 201).trim()));
                        final SpannableStringBuilder spanBuilder = new SpannableStringBuilder(guideHolder.guide.getText());
                        int start = guideHolder.guide.getText().toString().indexOf("예측된 추정치");
                        int end = start + 7;
                        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanBuilder.setSpan(new ForegroundColorSpan(commonView.getResourcesColor(getResources(), R.color.colorWarning)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanBuilder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        guideHolder.guide.setText(spanBuilder);
                    } else {
                        guideHolder.guide.setText(String.format("가장 최근 받은 %1$s자 검진정보를 통해\n분석된 건강나이 결과입니다.", commonFormat.formatDateTime(premium.checkupDate, 201).trim()));
                    }
                }
            } else if (holder instanceof ResultHolder) {

                final ResultHolder resultHolder = (ResultHolder) holder;
                // row 0 is the header
                int position2 = resultHolder.getAdapterPosition() - 1;
                // Skips rows past the end of the list and the header-only case.
                if (items == null || position2 >= items.size())
                    return;

                // Type 0 is the overall row, which uses the large title and has no icon. Organ
                // rows show the small title and the icon that matches their label.
                if (items.get(position2).type == 0) {
                    resultHolder.bigTitle.setVisibility(View.VISIBLE);
                    resultHolder.title.setVisibility(View.GONE);
                    resultHolder.icon.setVisibility(View.GONE);
                } else {
                    resultHolder.bigTitle.setVisibility(View.GONE);
                    resultHolder.title.setVisibility(View.VISIBLE);
                    resultHolder.icon.setVisibility(View.VISIBLE);
                    resultHolder.icon.setImageResource(iconFor(items.get(position2).title));
                }

                resultHolder.bigTitle.setText(items.get(position2).title);
                resultHolder.title.setText(items.get(position2).title);

                final float difference = items.get(position2).difference;
                // Only positive differences get a plus sign, and negatives keep their own minus.
                // So 2.3 shows as +2.3세, -1.5 as -1.5세 and 0 as 0.0세.
                resultHolder.judgement.setText(String.format("%1$s%2$s세", difference > 0 ? "+" : "", difference));
                resultHolder.judgement.setBackgroundResource(colorFor(items.get(position2).status));
                resultHolder.bio.setTextColor(getResources().getColor(textColorFor(items.get(position2).status)));
                resultHolder.bio.setText(String.format("%1$s세", formatScore(items.get(position2).elteTec)));
                // This second call is the one that remains, so the bio text ends up in the same
                // status color as the judgement background.
                resultHolder.bio.setTextColor(getResources().getColor(colorFor(items.get(position2).status)));

                // Rows are clickable only for statuses other than 0 and 7. Without a listener,
                // tapping a row does nothing.
                boolean isEnabled = premium != null && premium.status > 0 && premium.status != 7;
                if (isEnabled) {
                    resultHolder.itemView.setOnClickListener(view -> openDetail(position2, view));
                }
            }
        }

        /**
         * Opens WebActivity for a result with request code 121. The row's type goes into the URL,
         * so each row links to its own detail page for the current member.
         */
        private void openDetail(int position, View view) {
            final Bundle bundle = new Bundle();
            bundle.putInt("SECTION", 121);
            bundle.putString("URL", "https://report-server.example/Api/BioAge/MyResult.aspx?command=premium&type=" + items.get(position).type + "&member=" + AppState.member);
            new CommonIntent().moveActivityForResult(PremiumServiceFragment.this, WebActivity.class, 121, bundle);
        }

        /**
         * Labels not listed here fall through to the default case, which shares the logo with the
         * overall row.
         */
        private int iconFor(String itemLabel) {
            switch (itemLabel) {
                default:
                case "종합건강나이":
                    return R.drawable.img_logo;
                case "뇌혈관":
                    return R.drawable.icon_body_cerebrovascular;
                case "관상동맥":
                    return R.drawable.icon_body_coronary;
                case "대사증후군":
                    return R.drawable.icon_body_metabolic;
                case "간효소":
                    return R.drawable.icon_body_liver;
                case "콜레스테롤":
                    return R.drawable.icon_body_cholesterol;
                case "신장사구체":
                    return R.drawable.icon_body_kidney;
                case "신체비만":
                    return R.drawable.icon_body_fatness;
            }
        }

        /**
         * Every status other than 경미 and 주의 gives white, including 양호 and 위험, which are the only
         * two that showResults produces.
         */
        private int textColorFor(String warning) {
            switch (warning) {
                case "경미":
                    return R.color.colorBlack;
                case "주의":
                    return R.color.colorBlack;
                default:
                    return R.color.colorWhite;
            }
        }

        /**
         * Maps a status label to a color resource, used both as the judgement background and as
         * the bio text color. Labels not listed here fall back to colorGood.
         */
        private int colorFor(String warning) {
            switch (warning) {
                case "경미":
                    return R.color.colorNotBad;
                case "주의":
                    return R.color.colorCaution;
                case "위험":
                    return R.color.colorDanger;
                default:
                    return R.color.colorGood;
            }
        }

        private class GuideHolder extends RecyclerView.ViewHolder {

            private final TextView guide;

            private GuideHolder(LinearLayout view) {
                super(view);
                guide = view.findViewById(R.id.guide);
                // Marked non-recyclable, so RecyclerView does not put this holder in its pool to
                // reuse at another position.
                setIsRecyclable(false);
            }
        }

        private class ResultHolder extends RecyclerView.ViewHolder {

            private final TextView bigTitle;
            private final TextView title;
            private final TextView judgement;
            private final TextView bio;
            private final ImageView icon;

            private ResultHolder(LinearLayout view) {
                super(view);
                icon = view.findViewById(R.id.icon);
                bigTitle = view.findViewById(R.id.big_title);
                title = view.findViewById(R.id.title);
                bio = view.findViewById(R.id.bio);
                judgement = view.findViewById(R.id.judgement);
                // Also non-recyclable, so a click listener set in onBindViewHolder never moves to
                // a row whose status should leave it inert.
                setIsRecyclable(false);
            }
        }
    }
}
