/*
 * Runs the scraping engine on the user's certificate, uploads each job's result and then sends the
 * user on. onViewCreated checks the certificate arguments and calls startJobs, which fills the
 * parallel job lists in buildJobs and only then starts the engine in initEngine. The engine pulls
 * jobs and parameters through the EngineInterface callbacks and reports percents, results and
 * status from its own threads, and each callback posts its work to the main-thread handler. Each
 * result is uploaded and counted, and once the engine stops, moveToNextStep or handleEngineErrors
 * chooses the next section, with pageChanged limiting this to one navigation.
 */
package kr.eltetec.main.alvilor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.alvilor.espider.Engine;
import com.alvilor.espider.EngineInterface;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonLog;
import com.fensarix.common.CommonRegularExpression;
import com.fensarix.custom.CustomToast;
import com.fensarix.dialog.BasicDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import cache.CacheManager;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.JsonResponse;

import app.function.AppFunction;
import app.function.AppState;
import app.function.NavigationActivity;

import app.ui.AppUtils;

import api.ApiService;
import api.ResultParser;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

/**
 * The engine calls back into this fragment from its threads, so the lists below are shared between
 * those calls and the main thread.
 */
public class EspiderEngineFragment extends AppFragment implements View.OnClickListener, EngineInterface {
    private static final String LOG_TAG_ENGINE = "EspiderEngineFragment";

    /**
     * Kept so later steps can read the plain CERT_IDENTITY and pass the same bundle to the
     * certificate screens; clearCertData edits it in place.
     */
    private Bundle arguments;
    private ProgressBar progressBar, circleProgress;
    private ImageView progressImage;
    private TextView progressPercentText;

    /**
     * jobsRunning is true from just before the engine starts until engineStatus reports 0, a stop
     * is requested or a PDF re-run begins; jobsComplete turns true at those ends. goBack shows its
     * confirm dialog while either flag shows work. pageChanged lets moveToNextStep navigate only
     * once per run.
     */
    private boolean jobsComplete = false, jobsRunning = false, pageChanged = false;
    /**
     * After onViewCreated, certIdentity and certPassword hold the _ENC argument values, not the
     * plain ones, while certPath stays the folder the key files are read from.
     */
    private String certPath, certPassword, certIdentity;
    /**
     * jobCount starts at 1 and buildJobs sets it to the number of queued jobs; completedCount
     * counts uploads and failed jobs toward it. resolveNextSection sets nextSection before each
     * navigation.
     */
    private int nextSection, completedCount = 0, jobCount = 1;
    /**
     * Empty for a normal run; HEALTH_PDF_ONLY makes buildJobs queue only the health job with the
     * adjusted search years.
     */
    private String pdfMode = "";

    private Handler handler;
    private Engine engine;
    /**
     * jobKeys, jobTitles, jobResults, jobErrors and jobPercents are parallel lists indexed by the
     * engine's job index, and addJob appends one entry to each. errorLog gathers one text per
     * failed job, and errorThreadIds holds the threads that hit code 1042.
     */
    private ArrayList<String> jobKeys, jobTitles, jobResults, jobErrors, errorLog;
    private ArrayList<Integer> jobPercents, errorThreadIds;
    /**
     * One entry per queued job, each a map holding module, loginInfo and paramInfo maps; its order
     * must follow jobKeys.
     */
    private ArrayList<HashMap<String, HashMap<String, String>>> jobParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alvilor_engine, container, false);
    }

    /**
     * This stops and releases the engine, then releases the handler and the certificate strings.
     */
    @Override
    public void onDestroy() {
        // The dialogs are dismissed while dialogManager still exists, because it is nulled right
        // after and the dismiss methods then do nothing.
        super.onDestroy();

        dismissMessageDialog();
        dismissLoadingDialog();

        dialogManager = null;
        // Stopped before the reference is dropped, since nothing else holds it to stop it later.
        if (engine != null)
            engine.stopEngine();
        engine = null;
        handler = null;
        jobResults = null;
        jobErrors = null;
        jobPercents = null;
        errorLog = null;
        errorThreadIds = null;
        jobKeys = null;
        jobTitles = null;
        jobParams = null;
        certPath = certPassword = certIdentity = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressPercentText = (TextView) view.findViewById(R.id.progress_percent);
        circleProgress = (ProgressBar) view.findViewById(R.id.progress_circle);
        progressImage = (ImageView) view.findViewById(R.id.progress_img);

        // In an insurer session the guide text is shown and, for a client name with the prefix
        // tested below, both bar drawables are tinted and the logo shown.
        if (AppState.isSessionActive) {
            ((TextView) view.findViewById(R.id.guide)).setVisibility(View.VISIBLE);

            // replaceNull turns a null client name into an empty string so startsWith can run on
            // it.
            String clientName = CommonFormat.replaceNull(AppState.clientName, "");
            ImageView imageView = (ImageView) view.findViewById(R.id.logo);
            if (clientName.startsWith("신한라이프")) {
                // A tinting failure is only logged, and the logo is still set below.
                try {
                    AppUtils.tintDrawable(progressBar.getIndeterminateDrawable(), commonView.getResourcesColor(getResources(), R.color.colorShinhanLife));
                    AppUtils.tintDrawable(progressBar.getProgressDrawable(), commonView.getResourcesColor(getResources(), R.color.colorShinhanLife));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                imageView.setImageResource(R.drawable.logo_shinhanlife);
                imageView.setVisibility(View.VISIBLE);
            }
        }

        setTitleRes(AppState.isSessionActive ? R.string.title_underwriting_engine : R.string.title_alvilor_engine);

        arguments = getArguments();

        // Cleared at the start of each run so it holds only this run's error, which
        // handleEngineErrors sets.
        AppState.errorMessage = null;

        // The nav item is selected again only for these four ids; any other last selection is left
        // as it is.
        int lastNavId = AppState.selectedNavItem;
        if (lastNavId == R.id.nav_main || lastNavId == R.id.nav_health_screenings || lastNavId == R.id.nav_medical || lastNavId == R.id.nav_premium) {
            selectNavItem(lastNavId);
        }

        // Reset to empty first, so a missing bundle leaves blank values that the check below
        // rejects.
        certPath = "";
        certPassword = "";
        certIdentity = "";
        pdfMode = "";

        if (arguments != null) {
            certPath = arguments.getString("CERT_PATH", "");
            certPassword = arguments.getString("CERT_PWD", "");
            certIdentity = arguments.getString("CERT_IDENTITY", "");
        }

        pageChanged = false;

        // A missing or blank value in any of the three plain arguments ends the run before any log
        // is sent or engine work starts.
        if (CommonFormat.isNone(certPath) || CommonFormat.isNone(certPassword) || CommonFormat.isNone(certIdentity)) {
            CustomToast.makeText(getHostActivity(), "필수 정보가 누락되었습니다.", Toast.LENGTH_SHORT).show();

            // The delay lets the toast show and the view finish before goBack runs.
            new Handler(Looper.getMainLooper()).postDelayed(() -> requestStop(), 300);
            return;
        }

        // The plain values only prove the fields were supplied. From here on the _ENC values are
        // sent, and they may be null if absent.
        certIdentity = arguments.getString("CERT_IDENTITY_ENC");
        certPassword = arguments.getString("CERT_PWD_ENC");

        // Step 6 is recorded before the engine starts; the error page path later sets 7 and the
        // clean path 8.
        if (AppState.isSessionActive)
            AppState.underwritingStep = 6;

        // Event logs go out only when an underwriting code exists.
        if (!CommonFormat.isNone(AppState.underwritingCode))
            new AppFunction().addEventLog(AppState.underwritingCode, 6, "공인인증서 로그인 시도");

        new AppFunction().addSystemLog(getHostActivity(), AppState.isSessionActive ? "보험사 " : "희남 엔진 구동시작 " + AppState.advertiseId, new CommonFormat().formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        startJobs();
    }

    /**
     * Gets the engine instance, registers this fragment for its callbacks, then stops it, sets
     * options and starts it. Any exception clears jobsRunning, shows a toast and posts
     * requestStop, so the user is taken back with no engine running.
     */
    private void initEngine() {
        try {
            engine = Engine.getInstatnce(getHostActivity());
            Log.d(LOG_TAG_ENGINE, "EngineVersion = " + engine.getVersion());
            engine.setInterface(this);

            // The engine is stopped before options are set, then started, then asked to start
            // jobs. jobParams must already be filled, since numberOfJobInEngine and engineGetJob
            // read it.
            engine.setLicenseKey("YOUR_ENGINE_LICENSE_KEY");	//1.최초 인증
            engine.stopEngine();						//2.스톱
            // With eight engine threads, callbacks for different jobs can arrive interleaved, each
            // carrying its thread index and job index.
            engine.setThreadCount(8);
            // Auto stop is on, and onEngineFinished runs only when engineStatus later reports 0.
            engine.setAutoStop(true);

            String crc = "YOUR_ENGINE_CRC";
            String prc = "YOUR_ENGINE_PRC_CODE";
            int callerCode = 1;
            String serial = "YOUR_ENGINE_SERIAL";
            int useSealCert = 11;
            int nPort = 0;

            engine.setOptions(true, crc, callerCode, useSealCert, prc, 512, serial, true, nPort);
            engine.startEngine();	        //Engine Start
            engine.startJob();

        } catch (Exception e) {
            e.printStackTrace();
            jobsRunning = false;
            CustomToast.makeText(getHostActivity(), "엔진 구동에 실패하였습니다.", Toast.LENGTH_SHORT).show();
            // handler was made in startJobs just before this call, so it is set here.
            handler.postDelayed(this::requestStop, 300);
        }
    }

    /**
     * A new main-thread handler is made on each call and replaces any earlier one. While
     * jobsRunning is true nothing else happens, so a second call during a run is ignored.
     */
    private void startJobs() {
        handler = new Handler(Looper.getMainLooper());

        if (!jobsRunning) {
            // Fresh lists drop every result, error and percent of the previous run, which the PDF
            // re-run in moveToNextStep relies on after clearing jobsRunning.
            completedCount = 0;
            jobsComplete = false;

            jobKeys = new ArrayList<>();
            jobTitles = new ArrayList<>();
            jobResults = new ArrayList<>();
            jobErrors = new ArrayList<>();
            errorLog = new ArrayList<>();
            errorThreadIds = new ArrayList<>();
            jobPercents = new ArrayList<>();
            jobParams = new ArrayList<>();

            // Jobs must be built before initEngine, because the engine asks for them as it starts.
            buildJobs();

            jobsRunning = true;
            initEngine();

            // moveToNextStep sets this to true before a PDF re-run, so it is cleared again here
            // for the new run to be able to navigate.
            pageChanged = false;

            // Any loading dialog left showing is closed once the engine has been started.
            dismissLoadingDialog();
        }
    }


    /**
     * Queues one job for each enabled AppState.collect flag, in the order health, target, drugs,
     * treat, history. It then builds a request map for each job and adds them to jobParams in that
     * same order. The whole body sits in one try, so an exception leaves whatever was added so far
     * and is only logged.
     */
    private void buildJobs() {
        try {
            HashMap<String, String> loginInfoParamHashMap = new HashMap<String, String>();
            HashMap<String, String> paramInfoHealth = new HashMap<String, String>();
            HashMap<String, String> paramInfoTarget = new HashMap<String, String>();
            HashMap<String, String> paramInfoTreatment = new HashMap<String, String>();
            HashMap<String, String> paramInfoHistory = new HashMap<String, String>();
            HashMap<String, String> paramInfoReceipt = new HashMap<String, String>();

            HashMap<String, String> moduleTarget = null;
            HashMap<String, String> moduleTreat = null;
            HashMap<String, String> moduleHistory = null;
            HashMap<String, String> moduleDrugs = null;
            HashMap<String, String> moduleHealth = null;

            HashMap<String, HashMap<String, String>> reqTargetParam = null;
            HashMap<String, HashMap<String, String>> reqTreatParam = null;
            HashMap<String, HashMap<String, String>> reqHistoryParam = null;
            HashMap<String, HashMap<String, String>> reqDrugsParam = null;
            HashMap<String, HashMap<String, String>> reqHealthParam = null;

            // Counted up once for each flag that queues a job, then checked against jobParams at
            // the end.
            jobCount = 0;

            // errorLog and errorThreadIds are not cleared here; startJobs gives them fresh lists.
            jobKeys.clear();
            jobTitles.clear();
            jobResults.clear();
            jobErrors.clear();
            jobPercents.clear();

            if (prefs == null)
                prefs = new CacheManager();

            // Cached results are removed before querying, so older data is not shown alongside the
            // new results.
            if (AppState.collectHealth) {
                jobCount++;
                moduleHealth = new HashMap<>();
                addJob("HEALTH", "건강검진 조회", moduleHealth);
                // Health, drugs, treat and history each remove the main cache entry, so any one of
                // them clears it; removing it twice does no harm.
                prefs.remove(getHostActivity(), "HEALTH_DATA_237");
                prefs.remove(getHostActivity(), "MAIN_DATA_237");
            }

            // The target job removes no cache entry.
            if (AppState.collectTarget) {
                jobCount++;
                moduleTarget = new HashMap<>();
                addJob("TARGET", "검진대상 조회", moduleTarget);
            }

            if (AppState.collectDrugs) {
                jobCount++;
                moduleDrugs = new HashMap<>();
                addJob("DRUGS", "내가먹는약 한눈에", moduleDrugs);
                prefs.remove(getHostActivity(), "MEDICAL_DATA_237");
                prefs.remove(getHostActivity(), "MAIN_DATA_237");

            }

            if (AppState.collectTreat) {
                jobCount++;
                moduleTreat = new HashMap<>();
                addJob("TREAT", "투약정보", moduleTreat);
                prefs.remove(getHostActivity(), "MEDICAL_DATA_237");
                prefs.remove(getHostActivity(), "MAIN_DATA_237");
            }

            if (AppState.collectHistory) {
                jobCount++;
                moduleHistory = new HashMap<>();
                addJob("HISTORY", "진료받은 내역", moduleHistory);
                prefs.remove(getHostActivity(), "MEDICAL_DATA_237");
                prefs.remove(getHostActivity(), "MAIN_DATA_237");
            }

            // The title changes only outside an insurer session, and only when drugs are collected
            // without health.
            if (!AppState.isSessionActive && !AppState.collectHealth && AppState.collectDrugs) {
                setTitleText("진료 및 투약정보 조회중");
            }

            Log.e(LOG_TAG_ENGINE, "mEnginePdf : " + pdfMode);
            // PDF-only mode throws away every job queued above and runs only the HEALTH job. The
            // other module maps are nulled so no request is built for them.
            if (CommonFormat.replaceNull(pdfMode, "").equals("HEALTH_PDF_ONLY")) {
                // Once the lists are cleared, the indexes start again at 0, so the single health
                // job below gets index 0.
                completedCount = 0;
                jobCount = 1;
                pageChanged = false;

                jobKeys.clear();
                jobTitles.clear();
                jobResults.clear();
                jobErrors.clear();
                jobPercents.clear();

                moduleHealth = new HashMap<>();
                addJob("HEALTH", "건강검진 조회", moduleHealth);

                moduleTreat = moduleDrugs = moduleHistory = moduleTarget = null;
            }

            // Every job shares this one loginInfo map: the two key files inside certPath, the _ENC
            // password and the _ENC identity.
            loginInfoParamHashMap.put("reqCertFile", certPath + "/signCert.der");  // filePath and file name concat
            loginInfoParamHashMap.put("reqKeyFile", certPath + "/signPri.key");  // filePath and file name concat
            loginInfoParamHashMap.put("reqCertPass", certPassword);
            loginInfoParamHashMap.put("reqIdentity", certIdentity);
            // Seoul time is used so the current year and the dates below do not shift with the
            // device's zone.
            TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            String healthEndYear = String.valueOf(calendar.get(Calendar.YEAR));
            // The end date is two months before today and the start date is fourteen months before
            // today, both in Seoul time.
            calendar.add(Calendar.MONTH, -2);
            String historyEndDate = commonFormat.formatDate(calendar.getTimeInMillis(), "yyyyMMdd");
            // Calendar clamps the day when the target month is shorter, so the 31st two months
            // back lands on that month's last day.
            calendar.add(Calendar.MONTH, -12);
            String historyStartDate = commonFormat.formatDate(calendar.getTimeInMillis(), "yyyyMMdd");

            // searchStartYear is read here as an eight-digit date and below as a four-digit year,
            // and its length decides which check applies.
            if (!TextUtils.isEmpty(AppState.searchStartYear) && AppState.searchStartYear.length() == 8 && new CommonRegularExpression().isValidDate(AppState.searchStartYear)) {
                // Dates in yyyyMMdd form compare the same as strings and as dates. So this only
                // ever moves the start date later, never earlier.
                if (AppState.searchStartYear.compareTo(historyStartDate) > 0)
                    historyStartDate = AppState.searchStartYear;
            }

            // Ten years back from today in Seoul time gives the default health start year.
            Calendar regularCalendar = Calendar.getInstance();
            regularCalendar.setTimeZone(timeZone);
            regularCalendar.add(Calendar.YEAR, -10);

            String healthStartYear = String.valueOf(regularCalendar.get(Calendar.YEAR));

            // A valid four-digit year can only raise the start year. The check below can only
            // lower the end year.
            if (!TextUtils.isEmpty(AppState.searchStartYear) && AppState.searchStartYear.length() == 4 && new CommonRegularExpression().isValidDate(AppState.searchStartYear + "0101")) {
                if (AppState.searchStartYear.compareTo(healthStartYear) > 0)
                    healthStartYear = AppState.searchStartYear;
            }

            if (!TextUtils.isEmpty(AppState.searchEndYear) && AppState.searchEndYear.length() == 4 && new CommonRegularExpression().isValidDate(AppState.searchEndYear + "0101")) {
                if (AppState.searchEndYear.compareTo(healthEndYear) < 0)
                    healthEndYear = AppState.searchEndYear;
            }

            Log.i(LOG_TAG_ENGINE, healthStartYear + ", " + healthEndYear);
            // Only PDF mode sends the adjusted years; the normal branch ignores searchStartYear
            // and searchEndYear.
            if (pdfMode != null && pdfMode.equals("HEALTH_PDF_ONLY")) {
                paramInfoHealth.put("reqSearchGbn", "1");
                paramInfoHealth.put("reqSearchStartYear", healthStartYear);
                paramInfoHealth.put("reqSearchEndYear", healthEndYear);
                paramInfoHealth.put("reqType", "1");
            } else {
                // regularCalendar is ten years back, so this branch asks for that year through the
                // current year.
                int year = regularCalendar.get(Calendar.YEAR);
                paramInfoHealth.put("reqSearchGbn", "2");
                paramInfoHealth.put("reqSearchStartYear", String.valueOf(year));
                paramInfoHealth.put("reqSearchEndYear", String.valueOf(year + 10));
                paramInfoHealth.put("reqType", "");
            }

            // History dates are set even when no history job is queued; the map is attached to a
            // request only when moduleHistory exists.
            paramInfoHistory.put("reqExaminee", "");
            paramInfoHistory.put("commStartDate", historyStartDate);
            paramInfoHistory.put("commEndDate", historyEndDate);

            Log.i(LOG_TAG_ENGINE, historyStartDate + ", " + historyEndDate);
            // Every request shares the same loginInfo map, and paramInfoTarget and
            // paramInfoTreatment are never filled, so engineGetParam leaves those jobs' paramInfo
            // templates as the engine sent them.
            if (moduleTarget != null) {
                reqTargetParam = new HashMap<>();
                reqTargetParam.put("module", moduleTarget);
                reqTargetParam.put("loginInfo", loginInfoParamHashMap);
                reqTargetParam.put("paramInfo", paramInfoTarget);
            }

            if (moduleTreat != null) {
                reqTreatParam = new HashMap<>();
                reqTreatParam.put("module", moduleTreat);
                reqTreatParam.put("loginInfo", loginInfoParamHashMap);
                reqTreatParam.put("paramInfo", paramInfoTreatment);
            }

            // The drugs job takes paramInfoReceipt, which is also never filled, so its paramInfo
            // template also stays unchanged.
            if (moduleDrugs != null) {
                reqDrugsParam = new HashMap<>();
                reqDrugsParam.put("module", moduleDrugs);
                reqDrugsParam.put("loginInfo", loginInfoParamHashMap);
                reqDrugsParam.put("paramInfo", paramInfoReceipt);
            }

            if (moduleHistory != null) {
                reqHistoryParam = new HashMap<>();
                reqHistoryParam.put("module", moduleHistory);
                reqHistoryParam.put("loginInfo", loginInfoParamHashMap);
                reqHistoryParam.put("paramInfo", paramInfoHistory);
            }

            if (moduleHealth != null) {
                reqHealthParam = new HashMap<>();
                reqHealthParam.put("module", moduleHealth);
                reqHealthParam.put("loginInfo", loginInfoParamHashMap);
                reqHealthParam.put("paramInfo", paramInfoHealth);
            }

            // startJobs always sets jobParams before this runs; the null check only covers a call
            // made without it.
            if (jobParams == null)
                jobParams = new ArrayList<>();
            jobParams.clear();

            // The order here must match the order of the addJob calls (HEALTH, TARGET, DRUGS,
            // TREAT, HISTORY). The engine's jobIndex is used both for jobParams and for jobKeys,
            // jobResults and jobErrors.
            if (reqHealthParam != null)
                jobParams.add(reqHealthParam);

            if (reqTargetParam != null)
                jobParams.add(reqTargetParam);

            if (reqDrugsParam != null)
                jobParams.add(reqDrugsParam);

            if (reqTreatParam != null)
                jobParams.add(reqTreatParam);

            if (reqHistoryParam != null)
                jobParams.add(reqHistoryParam);

            // jobCount is also the target that completedCount must reach in moveToNextStep. It is
            // forced to the real number of queued jobs so an insurer session can still finish.
            if (jobCount != jobParams.size()) {
                Log.i(LOG_TAG_ENGINE, "engineCount : " + jobCount + ", " + jobParams.size());
                jobCount = jobParams.size();
            }

        } catch (Exception e) {
            // On an exception the lists and jobParams may be only partly filled and jobCount not
            // yet checked against them.
            e.printStackTrace();
        }
    }

    /**
     * Appends one entry to each parallel list, so the job's index is the list size before the
     * call. Results start as an empty JSON object and errors as empty text until engineResult
     * replaces them. The switch fills the module map with country, organization, suborganization
     * and code values for the engine, and an unknown key leaves the map empty.
     */
    private void addJob(String key, String title, HashMap<String, String> moduleHash) {
        jobKeys.add(key);
        jobTitles.add(title);
        jobResults.add(new JSONObject().toString());
        jobErrors.add("");
        jobPercents.add(0);
        switch (key) {
            case "TARGET": // 검진대상자
                moduleHash.put("country", "KR");
                moduleHash.put("organization", "PP");
                moduleHash.put("suborganization", "0002");
                moduleHash.put("code", "010120");
                break;
            case "DRUGS": // 한눈에 내가 먹는약
                moduleHash.put("country", "KR");
                moduleHash.put("organization", "HW");
                moduleHash.put("suborganization", "0020");
                moduleHash.put("code", "012010");
                break;
            case "TREAT": // 투약정보
                moduleHash.put("country", "KR");
                moduleHash.put("organization", "PP");
                moduleHash.put("suborganization", "0002");
                moduleHash.put("code", "010040");
                break;
            case "HISTORY":
                moduleHash.put("country", "KR");
                moduleHash.put("organization", "PP");
                moduleHash.put("suborganization", "0002");
                moduleHash.put("code", "010030");
                break;
            case "HEALTH":
                moduleHash.put("country", "KR");
                moduleHash.put("organization", "PP");
                moduleHash.put("suborganization", "0002");
                moduleHash.put("code", "010050");
                break;
            default:
                break;
        }
    }

    /**
     * Called by the engine with a job index. It returns that job's module map, or null when the
     * index is past the end or the entry has no module.
     */
    @Override
    public HashMap<String, String> engineGetJob(Engine engine, int jobIndex)
    {
        Log.i(LOG_TAG_ENGINE, "engineGetJob jobIndex[" + jobIndex + "]");

        // A null return tells the engine there is no job at this index.
        if (jobParams.size() <= jobIndex)
            return null;

        HashMap<String, HashMap<String, String>> moduleHash = jobParams.get(jobIndex);

        if (moduleHash.containsKey("module"))
            return moduleHash.get("module");

        return null;

    }

    /**
     * [KEY] 요청  param 제공  callback
     */
    @Override
    public String engineGetParam(Engine engine, int nThreadIndex, int nJobIndex, String requireJSONstring, boolean bSynchronous) {
        // The engine sends a JSON template of the values it needs, and for a synchronous request
        // this returns the template with its loginInfo, paramInfo and paramExtInfo objects filled
        // from this job's maps. For example, a paramInfo of commStartDate empty, with the history
        // map holding a start date, comes back with that date.
        Log.i(LOG_TAG_ENGINE, "engineGetParam threadIdx[" + nThreadIndex + "] jobIndex[" + nJobIndex + "] requireJSONString[" + requireJSONstring + "] bSynchronous [" + bSynchronous + "]");
        try {
            JSONObject requireJson = new JSONObject(requireJSONstring);
            if (bSynchronous) {
                // Values from jobParams overwrite any key of the same name in the engine's
                // template object.
                if (requireJson.has("loginInfo")) {
                    JSONObject loginInfoJson = (JSONObject) requireJson.get("loginInfo");

                    // jobParams.get throws for an index past the end, and that also ends in the
                    // catch, which returns the request unchanged.
                    if (jobParams.get(nJobIndex).containsKey("loginInfo")) {
                        HashMap<String, String> loginInfoJsonHashMap = jobParams.get(nJobIndex).get("loginInfo");
                        if (loginInfoJsonHashMap != null) {
                            for (String key : loginInfoJsonHashMap.keySet()) {
                                loginInfoJson.put(key, loginInfoJsonHashMap.get(key));
                            }
                        }
                    }
                }

                if (requireJson.has("paramInfo")) {
                    JSONObject paramInfoJson = (JSONObject) requireJson.get("paramInfo");

                    if (jobParams.get(nJobIndex).containsKey("paramInfo")) {
                        HashMap<String, String> paramInfoJsonjson = jobParams.get(nJobIndex).get("paramInfo");

                        if (paramInfoJsonjson != null) {
                            for (String key : paramInfoJsonjson.keySet()) {
                                paramInfoJson.put(key, paramInfoJsonjson.get(key));
                            }
                        }
                    }
                }

                if (requireJson.has("paramExtInfo")) {
                    JSONObject paramExtInfoJson = (JSONObject) requireJson.get("paramExtInfo");

                    if (jobParams.get(nJobIndex).containsKey("paramExtInfo")) {
                        HashMap<String, String> paramExtInfoJsonHashMap = jobParams.get(nJobIndex).get("paramExtInfo");

                        if (paramExtInfoJsonHashMap != null) {
                            for (String key : paramExtInfoJsonHashMap.keySet()) {
                                paramExtInfoJson.put(key, paramExtInfoJsonHashMap.get(key));
                            }
                        }
                    }
                }

                return requireJson.toString();
            }
            // Only synchronous requests are answered. On a parse or cast failure the request is
            // returned unchanged.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return requireJSONstring;
        }
    }

    /**  job 각 percent 업데이트할 시점
     */
    @Override
    public void engineJobPercent(Engine engine, int nThreadIndex, int nJobIndex, int percent) {
        // Runs on an engine thread. It keeps the best percent seen for the job and posts the
        // on-screen update to the main thread, since views may only be changed there.
        Log.i(LOG_TAG_ENGINE, "engineJobPercent threadIdx[" + nThreadIndex + "] jobIndex[" + nJobIndex + "] percent[" + percent + "]");
        // Percents from thread index 0 are never stored per job. A stored job percent only ever
        // rises. The raw value is still passed on for the single-job case.
        if (nThreadIndex != 0 && nJobIndex < jobPercents.size()) {
            if (percent > jobPercents.get(nJobIndex))
                jobPercents.set(nJobIndex, percent);
        }
        // onDestroy nulls handler, so a new main-thread handler is made here to keep the post
        // working.
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());

        handler.post(() -> updateProgress(percent));
    }

    /**
     * Turns the stored job percents into one bar value: with several jobs the capped sum is
     * divided by jobCount, and with one job the percent just reported is used.
     */
    private void updateProgress(int percent) {
        int t = 0;
        for (Integer i : jobPercents)
            t += i;

        t = Math.max(t, 1);
        int nofJob = jobPercents.size();
        if (jobCount > 1) {
            // The sum is capped at 100 for each stored job before it is divided.
            t = Math.min(t, nofJob * 100);
            t = t / jobCount;
        } else {
            t = percent;
        }

        // Worked example: with 3 jobs at 50, 50 and 0 percent, the sum is 100, capped at 300,
        // divided by 3 gives 33, and 33 - 3 - 1 + 0 completed = 29. With one job the raw percent
        // is used, so 60 becomes 58. The 97 cap keeps values 98 to 100 for the finish steps.
        percent = Math.min(t - jobCount - 1 + completedCount, 97);

        // Low values are dropped by setProgressValue, since it never moves the bar back; a single
        // job at 1 percent gives 1 - 1 - 1 + 0 = -1, which changes nothing.
        setProgressValue(percent);
    }

    /*
      수집 job 시작시점
      */
    @Override
    public void engineJobStatus(Engine engine, int nThreadIndex, int nJobIndex, int status) {
        // Only logged; a job start changes no state here.
        Log.i(LOG_TAG_ENGINE, "engineJobStatus threadIdx[" + nThreadIndex + "] jobIndex[" + nJobIndex + "] status[" + status + "]");
    }

    /*
      수집 job 완료시점 callback
      */
    @Override
    public void engineResult(Engine engine, int nThreadIndex, int nJobIndex, int nError, String strUserError, String strErrorMessage, String resultJsonString)
    {
        // Only the low 16 bits are logged and matched. The success test below compares the full
        // nError value.
        int errorCode = nError & 0xFFFF;
        // Worked example: an nError of 65536 + 2302 logs errorCode 2302, but since nError is not 0
        // it still takes the error branch.
        Log.i(LOG_TAG_ENGINE, "engineResult threadIdx[" + nThreadIndex + "] jobIndex[" + nJobIndex + "] error[" + errorCode + "] userError[" + strUserError + "] errorMessage [" + strErrorMessage + "]");
        // A success stores the engine's JSON text at the job index and posts the upload. A failure
        // stores the marker, keeps the message in jobErrors and errorLog, and posts the report and
        // upload only for non-fatal codes.
        if (nError == 0) {
            jobResults.set(nJobIndex, resultJsonString);

            if (handler == null)
                handler = new Handler(Looper.getMainLooper());

            handler.post(() -> onJobSuccess(nJobIndex));

        } else {
            // isFatalError and handleEngineErrors find codes by searching for the text
            // "errorCode=NNNN". Changing this format breaks both of them.
            String errorMessage = strErrorMessage + "\n(errorCode=" + errorCode + ")";
            if (!CommonFormat.isNone(strUserError))
                errorMessage = errorMessage + "\n" + strUserError;

            // Only code 1042 records the thread, so onEngineFinished can clear that thread's
            // cache.
            if (errorCode == 1042) {
                if (errorThreadIds == null)
                    errorThreadIds = new ArrayList<>();

                errorThreadIds.add(nThreadIndex);
            }

            // The text ERROR is the failure marker that uploadJobResult, handleEngineErrors and
            // moveToNextStep test for at a job index.
            jobResults.set(nJobIndex, "ERROR");
            // The job title leads each errorLog entry, so the joined log shows which job each
            // message belongs to.
            errorLog.add(getListItem(jobTitles, nJobIndex) + "\n" + errorMessage);

            jobErrors.set(nJobIndex, errorMessage);

            // Fatal errors are not uploaded or counted here. They are handled once the engine
            // stops, through errorLog in handleEngineErrors.
            if (!isFatalError(errorMessage)) {
                if (handler == null)
                    handler = new Handler(Looper.getMainLooper());

                handler.post(() -> onJobError(nJobIndex));
            }
        }
    }

    /**
     * Returns an empty string instead of throwing for a null list or an index past its end; a null
     * stored in the list is still returned as null.
     */
    private String getListItem(ArrayList<String> list, int nJobIndex) {
        if (list == null)
            return "";

        if (list.size() > nJobIndex)
            return list.get(nJobIndex);

        return "";
    }

    /**
     * Decides by substring on the errorCode text built in engineResult, so a code such as 23001
     * also matches errorCode=2300. Code 2100 is fatal only when the message also carries one of
     * the markers listed; an errorCode=2100 message without them returns false. Codes like 2801,
     * 2804 and 2805 are not fatal here, although handleEngineErrors acts on them.
     */
    private boolean isFatalError(String errorMessage) {
        if (errorMessage.contains("errorCode=1042")) {
            return true;
        } else if (errorMessage.contains("errorCode=2302")) {
            return true;
        } else if (errorMessage.contains("errorCode=2828")) {
            return true;
        } else if (errorMessage.contains("errorCode=2806")) {
            return true;
        } else if (errorMessage.contains("errorCode=2807")) {
            return true;
        } else if (errorMessage.contains("errorCode=2808")) {
            return true;
        } else if (errorMessage.contains("errorCode=2809")) {
            return true;
        } else if (errorMessage.contains("errorCode=2810")) {
            return true;
        } else if(errorMessage.contains("errorCode=3000")) {
            return true;
        } else if (errorMessage.contains("errorCode=2300") || errorMessage.contains("errorCode=2301")) {
            return true;
        } else if (errorMessage.contains("errorCode=2100")) {
            if (errorMessage.contains("IDENTITY_ERROR")) {
                return true;
            } else if (errorMessage.contains("IDENTITY_INCORRECT")) {
                return true;
            } else if (errorMessage.contains("인증서가 폐기되었습니다")) {
                return true;
            } else if (errorMessage.contains("CERT_UNKNOWN")) {
                return true;
            } else return errorMessage.contains("로그인 시 정보 조회 오류가 발생하였습니다.");
        }

        return false;
    }

    /**
     * Reports the error text to the server, then takes the same upload path, which counts the job
     * as completed because its result is ERROR.
     */
    private void onJobError(int nJobIndex) {
        reportError(getListItem(jobErrors, nJobIndex));
        uploadJobResult(nJobIndex);
    }

    /**
     * A successful job goes straight to the upload.
     */
    private void onJobSuccess(final int nJobIndex) {
        uploadJobResult(nJobIndex);
    }

    /**
     * Runs on the main thread from a posted task. A failed job is only reported and counted, while
     * a good one is sent to addEngineData with the member details, and both server outcomes count
     * it too. In an insurer session every path schedules moveToNextStep two seconds later, and
     * that call navigates only once all jobs are counted.
     */
    private void uploadJobResult(final int nJobIndex) {
        try {
            // params is the JSON text engineResult stored, or the empty object addJob put there if
            // no result came.
            String params = getListItem(jobResults, nJobIndex);

            final String key = getListItem(jobKeys, nJobIndex);
            String error = getListItem(jobErrors, nJobIndex);
            if (params.equals("ERROR")) {
                Log.e(LOG_TAG_ENGINE, key + " : ERROR");
                if (!CommonFormat.isNone(AppState.underwritingCode)) {
                    reportJobStatus(AppState.underwritingCode, key, 7, "스크래핑 오류 - " + key + " : " + error);
                }

                // A failed job still counts as completed, so an insurer session can reach jobCount
                // and move on.
                completedCount++;
                if (AppState.isSessionActive) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> moveToNextStep(), 2000);
                }

                return;
            } else {
                // When no encrypted number is stored yet, the encrypted identity is kept as the
                // fallback, and the plain number in AppState.socialNumber, which the join reads.
                if (CommonFormat.isNone(AppState.encryptedSocialNumber)) {
                    AppState.encryptedSocialNumber = certIdentity;
                    AppState.socialNumber = arguments.getString("CERT_IDENTITY");
                }

                // The underwriting name wins over the member name, and a null in both becomes an
                // empty string.
                String userName = CommonFormat.replaceNull(AppState.underwritingName, AppState.name);
                userName = CommonFormat.replaceNull(userName, "");
                String userBirth = CommonFormat.replaceNull(AppState.birth, "");
                // certIdentity is the _ENC value and may be null, in which case the stored
                // encrypted number is sent instead.
                String identity = CommonFormat.replaceNull(certIdentity, AppState.encryptedSocialNumber);
                String mobileNumber = CommonFormat.replaceNull(AppState.mobileNumber, "");

                // retrofit is whichever client was built last; reportError calls initRetrofit,
                // which swaps in the default client for this call too.
                Call<JsonResponse> call = retrofit.create(ApiService.class).addEngineData(key, AppState.serial, AppState.member, identity, userName, userBirth, mobileNumber, AppState.underwritingCode, params);
                call.enqueue(new Callback<JsonResponse>() {
                    @Override
                    @EverythingIsNonNull
                    public void onFailure(Call<JsonResponse> call, Throwable t) {

                        Log.e(LOG_TAG_ENGINE, key + " : Error Occur");
                        Log.e(LOG_TAG_ENGINE, "" + t.getMessage());
                        Log.e(LOG_TAG_ENGINE, "" + t.getCause());

                        // A failed request still counts as completed, so an insurer session is not
                        // left waiting for it.
                        completedCount++;
                        if (AppState.isSessionActive) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> moveToNextStep(), 2000);
                        }
                    }

                    @Override
                    public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                        // Any HTTP response counts as completed, even one with no body.
                        completedCount++;
                        JsonResponse result = response.body();
                        if (result != null) {
                            String err = result.result;
                            String msg = result.message;

                            Log.d(LOG_TAG_ENGINE, key + " > " + err + " : " + msg);

                            // The serial from a reply is taken only when none is stored, so later
                            // replies do not replace it.
                            if (CommonFormat.isNone(AppState.serial))
                                AppState.serial = result.serial;
                        }

                        if (!CommonFormat.isNone(AppState.underwritingCode)) {
                            reportJobStatus(AppState.underwritingCode, key, 8, "스크래핑 완료 : " + key);
                        }

                        if (AppState.isSessionActive) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> moveToNextStep(), 2000);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void engineStatus(Engine engine, int nStatus)
    {
        Log.i(LOG_TAG_ENGINE, "engineStatus status[" + nStatus + "]");

        // Status 0 ends the run: the flags flip on the engine thread and onEngineFinished is
        // posted to the main thread, while other statuses are only logged.
        if (nStatus == 0) {
            jobsRunning = false;
            jobsComplete = true;

            if (handler == null)
                handler = new Handler(Looper.getMainLooper());

            handler.post(() -> onEngineFinished());
        }
    }

    @Override
    public void engineSystemError(Engine engine, int nError, String strErrorMessage)
    {
        // Unlike job errors, this reports the message and goes straight to section 39 as root; no
        // stop call is made and no wait for status 0.
        Log.i(LOG_TAG_ENGINE, "engineSystemError error[" + (nError & 0xffff) + "] errormessage [" + strErrorMessage + "]");
        reportError("시스템 에러 발생 : " + strErrorMessage);

        Bundle b = new Bundle();
        b.putString("TITLE", "SORRY!");
        b.putString("MESSAGE", strErrorMessage);
        navigateWithBundleAndFlag(39, b, true);
    }

    /**
     * 엔진이 스톱 되었을 때
     */
    private void onEngineFinished() {
        // Stops the engine, shows the loading dialog and sets the bar to 98, then either handles
        // the error log or sets 99 and moves on. An insurer session waits three seconds first, and
        // moveToNextStep still checks completedCount against jobCount itself.
        if (engine != null)
            engine.stopEngine();

        showLoadingDialog();

        new AppFunction().addSystemLog(getHostActivity(), AppState.isSessionActive ? "보험사 " : "희남 엔진 구동끝 " + AppState.advertiseId, new CommonFormat().formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        circleProgress.setIndeterminate(false);
        circleProgress.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_circle_background, null));
        progressImage.setImageResource(R.drawable.img_module_complete);

        setProgressValue(98);

        // errorThreadIds is always set up in startJobs, and clearCache runs once for each stored
        // thread id that hit code 1042.
        if (errorThreadIds.size() > 0) {
            for (int threadIdx : errorThreadIds) {
                engine.clearCache(threadIdx);
            }
        }

        if (errorLog != null && errorLog.size() > 0) {
            handleEngineErrors();
        } else {
            setProgressValue(99);
            if (AppState.isSessionActive) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> moveToNextStep(), 3000);
            } else {
                moveToNextStep();
            }
        }
    }

    private void handleEngineErrors() {
        StringBuilder errorLogMessage = new StringBuilder();
        for (String e : errorLog) {
            // Turns literal backslash-n pairs in the engine's text into real line breaks.
            e = e.replace("\\n", "\n");
            errorLogMessage.append(e);
            errorLogMessage.append("\n");
        }

        // Any open message dialog is closed before a toast or page replaces the screen.
        dismissMessageDialog();
        AppState.errorMessage = null;

        // Checks run in order and the first match wins. A log holding several codes is reported by
        // the earliest branch only.
        if (errorLogMessage.toString().contains("errorCode=1042")) {
            AppState.errorMessage = "모듈 구동 중 파일이 손상되었습니다.";
            CustomToast.makeText(getHostActivity(), "재시도가 필요합니다.", Toast.LENGTH_LONG).show();
            // Clearing pwd removes only CERT_PWD from the bundle passed to section 35, so the
            // chosen certificate is kept.
            clearCertData("pwd");
            navigateWithBundleAndFlag(35, arguments, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2302")) {
            AppState.errorMessage = "인증서 비밀번호가 틀렸습니다.";
            CustomToast.makeText(getHostActivity(), "인증서 비밀번호가 틀렸습니다.", Toast.LENGTH_LONG).show();
            clearCertData("pwd");
            navigateWithBundleAndFlag(35, arguments, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2804")) { // 주민번호 틀렸을 경우
            AppState.errorMessage = "주민등록번호와 인증 정보가 일치하지 않습니다.";
            CustomToast.makeText(getHostActivity(), "주민등록번호와 인증 정보가 일치하지 않습니다.", Toast.LENGTH_LONG).show();
            // This branch keeps every certificate key in arguments and passes them all to section
            // 33.
            navigateWithBundleAndFlag(33, arguments, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2805")) {
            AppState.errorMessage = "미등록 인증서입니다.";
            CustomToast.makeText(getHostActivity(), "미등록 인증서입니다.", Toast.LENGTH_LONG).show();
            clearCertData("list", "pwd");
            navigateWithBundleAndFlag(33, arguments, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2806")) {
            AppState.errorMessage = "만료된 인증서입니다.";
            CustomToast.makeText(getHostActivity(), "만료된 인증서입니다.", Toast.LENGTH_LONG).show();
            clearCertData("list", "pwd");
            navigateWithBundleAndFlag(33, arguments, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2807")) {
            AppState.errorMessage = "폐기된 인증서입니다.";
            CustomToast.makeText(getHostActivity(), "폐기된 인증서입니다.", Toast.LENGTH_LONG).show();
            clearCertData("list", "pwd");
            navigateWithBundleAndFlag(33, arguments, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2808")) {
            AppState.errorMessage = "만료 혹은 폐기된 인증서입니다.";
            CustomToast.makeText(getHostActivity(), "만료 혹은 폐기된 인증서입니다.", Toast.LENGTH_LONG).show();
            clearCertData("list", "pwd");
            navigateWithBundleAndFlag(33, arguments, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2813")) {
            AppState.errorMessage = "미등록 또는 폐기된 인증서입니다.";
            CustomToast.makeText(getHostActivity(), "미등록 또는 폐기된 인증서입니다.", Toast.LENGTH_LONG).show();
            navigateWithBundleAndFlag(33, null, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2809")) {
            AppState.errorMessage = "인증서에 등록된 주민등록번호가 일치하지 않습니다.";
            CustomToast.makeText(getHostActivity(), "인증서에 등록된 주민등록번호가 일치하지 않습니다.", Toast.LENGTH_LONG).show();
            navigateWithBundleAndFlag(32, null, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2810")) {
            AppState.errorMessage = "인증서 종류에 문제가 있습니다.";
            CustomToast.makeText(getHostActivity(), "인증서 종류에 문제가 있습니다..", Toast.LENGTH_LONG).show();
            clearCertData("list", "pwd");
            navigateWithBundleAndFlag(33, arguments, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=3000")) {
            AppState.errorMessage = "주민등록번호가 없거나 잘못되었습니다.";
            CustomToast.makeText(getHostActivity(), "주민등록번호가 없거나 잘못되었습니다.", Toast.LENGTH_LONG).show();
            navigateWithBundleAndFlag(32, null, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2801")) {
            AppState.errorMessage = "비밀번호 오류 입니다.";
            CustomToast.makeText(getHostActivity(), "비밀번호 오류 입니다.", Toast.LENGTH_LONG).show();
            clearCertData("pwd");
            navigateWithBundleAndFlag(35, arguments, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2802")) {
            AppState.errorMessage = "비밀번호 오류 횟수 초과 입니다.";
            CustomToast.makeText(getHostActivity(), "비밀번호 오류 횟수 초과 입니다.", Toast.LENGTH_LONG).show();
            navigateWithBundleAndFlag(32, null, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2300") || errorLogMessage.toString().contains("errorCode=2301")) {
            AppState.errorMessage = "인증서 파일이 누락되었습니다.";
            CustomToast.makeText(getHostActivity(), "인증서 파일이 누락되었습니다.", Toast.LENGTH_LONG).show();
            navigateWithBundleAndFlag(32, null, true);
            return;
        } else if (errorLogMessage.toString().contains("errorCode=2100")) {
            if (errorLogMessage.toString().contains("IDENTITY_ERROR")) {
                AppState.errorMessage = "입력하신 주민등록번호(사업자등록번호)가 일치하지 않습니다.";
                CustomToast.makeText(getHostActivity(), "입력하신 주민등록번호(사업자등록번호)가 일치하지 않습니다.", Toast.LENGTH_LONG).show();
                navigateWithBundleAndFlag(32, null, true);
                return;
            } else if (errorLogMessage.toString().contains("IDENTITY_INCORRECT")) {
                AppState.errorMessage = "주민등록번호가 정상적이지 않습니다.";
                CustomToast.makeText(getHostActivity(), "주민등록번호가 정상적이지 않습니다.", Toast.LENGTH_LONG).show();
                navigateWithBundleAndFlag(32, null, true);
                return;
            } else if (errorLogMessage.toString().contains("인증서가 폐기되었습니다")) {
                AppState.errorMessage = "폐기된 인증서입니다.";
                CustomToast.makeText(getHostActivity(), "폐기된 인증서입니다.", Toast.LENGTH_LONG).show();
                clearCertData("list", "pwd");
                navigateWithBundleAndFlag(33, arguments, true);
                return;
            } else if (errorLogMessage.toString().contains("CERT_UNKNOWN")) {
                // Within CERT_UNKNOWN the message text picks one of two messages, and both go to
                // section 32.
                if (errorLogMessage.toString().contains("주민등록번호")) {
                    AppState.errorMessage = "인증서에 등록된 주민등록번호가 일치하지 않습니다.";
                    CustomToast.makeText(getHostActivity(), "인증서에 등록된 주민등록번호가 일치하지 않습니다.", Toast.LENGTH_LONG).show();
                } else {
                    AppState.errorMessage = "인증 검증 시 오류가 발생하였습니다.\n신규로 공동인증서를 발급받은 경우, 기존 공동인증서는 사용하실 수 없습니다.";
                    CustomToast.makeText(getHostActivity(), "인증 검증 시 오류가 발생하였습니다.\n신규로 공동인증서를 발급받은 경우, 기존 공동인증서는 사용하실 수 없습니다.", Toast.LENGTH_LONG).show();
                }

                navigateWithBundleAndFlag(32, null, true);
                return;
            }  else if (errorLogMessage.toString().contains("로그인 시 정보 조회 오류가 발생하였습니다.")) {
                AppState.errorMessage = "입력하신 주민등록번호가 정확한지 확인해주세요.";
                CustomToast.makeText(getHostActivity(), "입력하신 주민등록번호가 정확한지 확인해주세요.", Toast.LENGTH_LONG).show();
                navigateWithBundleAndFlag(32, null, true);
                return;
            }
        }

        // These toasts only inform: more than one can show, and the flow then carries on below.
        if (errorLogMessage.toString().contains("errorCode=2002")) {
            CustomToast.makeText(getHostActivity(), "사용자가 취소하였습니다.", Toast.LENGTH_LONG).show();
        }

        if (errorLogMessage.toString().contains("errorCode=2200") && errorLogMessage.toString().contains("통신 연결 실패")) {
            CustomToast.makeText(getHostActivity(), "통신 연결에 문제가 있습니다.", Toast.LENGTH_LONG).show();
        }

        if (errorLogMessage.toString().contains("errorCode=2200") && errorLogMessage.toString().contains("HTTP")) {
            CustomToast.makeText(getHostActivity(), "통신 연결에 문제가 있습니다.", Toast.LENGTH_LONG).show();
        }

        if (errorLogMessage.toString().contains("errorCode=1022") || errorLogMessage.toString().contains("errorCode=1023")) {
            CustomToast.makeText(getHostActivity(), "서버 연결에 문제가 있습니다.", Toast.LENGTH_LONG).show();
        }

        // Index 0 is the first queued job. When it failed, or in an insurer session, the user sees
        // the error page instead of the member-info flow.
        if (getListItem(jobResults, 0).equals("ERROR") || AppState.isSessionActive) {
            AppFunction.loadSession(getHostActivity());

            Bundle b = new Bundle();
            b.putString("TITLE", "SORRY!");
            // The page message is chosen from the joined log in this order, falling back to the
            // full log text.
            if (errorLogMessage.toString().contains("errorCode=2307")) {
                b.putString("MESSAGE", "네트워크 망에 문제가 있습니다.\n사내망이나 네트워크에서 차단되었을 수 있습니다.\n사용중인 인터넷 네트워크를 변경하신 후에 재시도부탁드립니다.");
            } else if (errorLogMessage.toString().contains("errorCode=1023")) {
                b.putString("MESSAGE", "네트워크 망에 문제가 있습니다.\n1) 통신사 공개 Wifi를 사용하지 마시고, 일반 공유기 Wifi로 시도해주세요.\n2)Wifi 변경 후 기기를 재부팅해주세요.\n3)앱 삭제 후 재설치하시고 시도해주세요.");
            } else if (errorLogMessage.toString().contains("errorCode=1042")) {
                b.putString("MESSAGE", "모듈 조회 중 오류가 발생하였습니다.");
            } else if (errorLogMessage.toString().contains("HTTP09_2::400")) {
                b.putString("MESSAGE", "모듈이 서비스에 정상 접근할 수 없습니다.\n사내망이나 네트워크에서 차단되었을 수 있습니다.\n사용중인 인터넷 네트워크를 변경하신 후에 재시도부탁드립니다.");
            } else {
                b.putString("MESSAGE", errorLogMessage.toString() + "\n관리자에게 해당 오류를 전달하였습니다.\n오류 수정 반영 후 알려드립니다.");
            }

            // Step 7 is recorded on this path, against 8 on the clean path in moveToNextStep.
            if (AppState.isSessionActive)
                AppState.underwritingStep = 7;

            // The engine is started again on the main thread before leaving, so it stays usable
            // after the error page.
            if (jobsRunning) {
                jobsRunning = false;
                jobsComplete = true;
                if (handler == null)
                    handler = new Handler(Looper.getMainLooper());
                handler.post(() -> restartEngine());
            }

            // Set before navigating so that a late moveToNextStep from an upload callback cannot
            // navigate a second time.
            pageChanged = true;
            navigateWithBundleAndFlag(AppState.isSessionActive ? 22 : 39, b, true);
        } else {
            // With the first job fine and no insurer session, the member info load calls back
            // onMemberInfoLoaded, which opens the chosen section.
            resolveNextSection();
            new AppFunction().loadMemberInfo(getHostActivity(), this, nextSection);
        }
    }

    private void restartEngine() {
        if (engine != null)
            engine.startEngine();
    }

    @Override
    public void onMemberInfoLoaded(int nextSection) {
        // Called back by AppFunction.loadMemberInfo; it closes both dialogs, fills the bar and
        // navigates as root, the final step of both the clean path and the non-fatal error path.
        super.onMemberInfoLoaded(nextSection);

        dismissMessageDialog();
        dismissLoadingDialog();
        setProgressValue(100);
        navigateWithBundleAndFlag(nextSection, null, true);
    }

    private void resolveNextSection() {
        // 55 is the default. The navigation item selected last chooses 51, 56 or 71 instead.
        nextSection = 55;
        int lastId = AppState.selectedNavItem;

        if (lastId == R.id.nav_main) {
            nextSection = 51;
        } else if (lastId == R.id.nav_medical) {
            nextSection = 56;
        } else if (lastId == R.id.nav_premium) {
            nextSection = 71;
        }
    }

    /**
     * 엔진이 스톱 되기전에 강제로 종료할 때
     */
    private void requestStop() {
        // Marks the run as over first, so the overridden goBack takes the plain back path instead
        // of the confirm dialog.
        jobsComplete = true;
        jobsRunning = false;

        goBack();
    }

    private void onStopConfirmed(BasicDialogBuilder dialog) {
        // Cancels the dialog, stops the engine if there is one, then leaves through the host's
        // back handling directly, without goBack's running check.
        dialog.cancel();

        if (engine != null)
            engine.stopEngine();

        ((NavigationActivity) getHostActivity()).handleBackNavigation();
    }

    /**
     * Runs when the dialog is cancelled, so later dismiss calls find no dialog to cancel.
     */
    private void clearStopDialog() {
        messageDialog = null;
    }

    @Override
    public void goBack() {
        // While the engine is running, back opens a confirm dialog. Choosing stop halts the engine
        // before navigating.
        if (!jobsComplete || jobsRunning) {
            (messageDialog = new BasicDialogBuilder(getHostActivity())
                    .setMessage("엔진이 구동중입니다.")
                    .setMessageColor(getResources().getColor(R.color.colorPrimaryDark))
                    .setMessageGravity(Gravity.CENTER)
                    .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F)
                    .setPositiveButtonText("계속")
                    .setPositiveButtonClose(null)
                    .setNegativeButtonText("중지")
                    .setNegativeButtonClick(builder -> onStopConfirmed(builder))
                    .setOnCancelListener(() -> clearStopDialog())
                    .setCancelable(false))
                    .show();
        } else {
            ((NavigationActivity) getHostActivity()).handleBackNavigation();
        }
    }

    @Override
    public int numberOfJobInEngine(Engine engine) {
        // The count comes from jobParams rather than jobCount, though buildJobs keeps the two
        // equal.
        Log.i(LOG_TAG_ENGINE, "numberOfJobInEngine");
        return jobParams.size();
    }

    /**
     * Called from the upload callbacks and onEngineFinished. It may start a one-time PDF re-run;
     * otherwise it clears the year bounds, records the insurer step and loads member info for the
     * chosen section.
     */
    private void moveToNextStep() {
        // true unless an insurer session still has pending uploads
        boolean readyToMove = true;
        if (AppState.isSessionActive) {
            // Outside an insurer session the count is not checked, so the first call navigates
            // even while uploads are still in flight.
            if (completedCount != jobCount)
                readyToMove = false;
        }

        Log.i(LOG_TAG_ENGINE, "move : mModuleUse, mModuleComplete " + jobsRunning + "," + jobsComplete);
        Log.i(LOG_TAG_ENGINE, "move : mDataAddCompleteCount, mTotalEngineCount " + completedCount + "," + jobCount);
        Log.i(LOG_TAG_ENGINE, "move : isPageChangeCalled, isSkip " + pageChanged + ", " + readyToMove);
        // Several upload callbacks and onEngineFinished can each call this method. pageChanged
        // makes sure only the first eligible call navigates or restarts.
        if (readyToMove && !pageChanged) {
            pageChanged = true;

            dismissMessageDialog();
            dismissLoadingDialog();

            resolveNextSection();

            // Index 0 is the health job whenever health was collected, since buildJobs queues it
            // first.
            String mainJson = getListItem(jobResults, 0);
            String mainKey = getListItem(jobKeys, 0);

            if (!mainJson.equals("ERROR") && mainKey.equals("HEALTH")) {
                // parseCheckupYear may set both search years to the found checkup year, which the
                // retry test below then reads.
                parseCheckupYear(mainJson);
            }

            if (AppState.isSessionActive && AppState.isRetry && CommonFormat.isNone(pdfMode)) {
                if (AppState.searchStartYear != null && AppState.searchEndYear != null) {
                    // Worked example: if the current year is Y, a start year of Y-2 or later
                    // starts the re-run and Y-3 does not; four-digit years compare the same as
                    // strings and as numbers.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, -2);

                    int year = calendar.get(Calendar.YEAR);

                    // This re-runs the engine in HEALTH_PDF_ONLY mode. Because pdfMode is now
                    // non-empty, the isNone check above stops it from happening a second time.
                    if (AppState.searchStartYear.compareTo(String.valueOf(year)) >= 0) {
                        pdfMode = "HEALTH_PDF_ONLY";
                        // jobsRunning is cleared so startJobs does not skip, while pageChanged
                        // stays true until startJobs resets it.
                        jobsRunning = false;

                        circleProgress.setIndeterminate(true);
                        circleProgress.setIndeterminateDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_circle_indeterminate, null));
                        progressImage.setImageResource(R.drawable.img_module);
                        setProgressValue(0);

                        startJobs();
                        return;
                    }
                }
            }

            // The year bounds are used only once. Clearing them stops a later run from picking up
            // stale limits in buildJobs.
            AppState.searchStartYear = AppState.searchEndYear = null;

            // pdfMode is emptied so a later run starts in normal mode.
            if (AppState.isSessionActive) {
                pdfMode = "";
                AppState.underwritingStep = 8;
                // An insurer session always ends with next section 22, whatever the navigation
                // item.
                nextSection = 22;
            }

            new AppFunction().loadMemberInfo(getHostActivity(), this, nextSection);
        }
    }

    /**
     * Sets AppState.hasCheckupResult from the raw health JSON. In an insurer session outside PDF
     * mode, it takes the checkup year of a type 0 result of one of the two checkup types tested
     * below as both search bounds.
     */
    private void parseCheckupYear(String mainJson) {
        // This is an exact text match on the empty-list result. Any change in spacing or key order
        // from the engine counts as non-empty.
        AppState.hasCheckupResult = !mainJson.equals("{\"result\":{\"lists\":[]}}");

        // A non-empty result still counts as none unless the text holds resType 0 somewhere.
        if (AppState.hasCheckupResult && !mainJson.contains("\"resType\":\"0\"")) {
            AppState.hasCheckupResult = false;
        }

        if (AppState.isSessionActive && AppState.hasCheckupResult && CommonFormat.isNone(pdfMode)) {
            try {
                JSONObject mainResJson = new JSONObject(mainJson);
                JSONObject mainResultJson = null;
                JSONArray mainListJsonArray = null;

                if (mainResJson.has("result")) {
                    mainResultJson = mainResJson.getJSONObject("result");
                }

                if (mainResultJson != null) {
                    if(mainResultJson.has("lists"))
                    mainListJsonArray = mainResultJson.getJSONArray("lists");

                    if (mainListJsonArray != null) {
                        ResultParser parser = new ResultParser();

                        for (int i = 0; i < mainListJsonArray.length(); i++) {
                            JSONObject json = (JSONObject) mainListJsonArray.get(i);
                            // getJSONArray throws when an entry lacks resResultList, which ends
                            // both loops in the catch and keeps the years set so far.
                            JSONArray jsonArray = json.getJSONArray("resResultList");

                            for (int x = 0; x < jsonArray.length(); x++) {
                                JSONObject innerTypeJson = jsonArray.getJSONObject(x);

                                String resType = parser.getString(innerTypeJson, "resType");
                                String gubun = parser.getString(innerTypeJson, "resCheckupType");

                                if (resType.equals("0") && (gubun.equals("일반") || gubun.equals("생애"))) {
                                    String year = parser.getString(innerTypeJson, "resCheckupYear");
                                    AppState.searchEndYear = AppState.searchStartYear = year;
                                    // This break leaves only the inner loop, so a later list entry
                                    // can overwrite the year.
                                    break;
                                }
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        Log.e("Parse", AppState.searchStartYear + " : " + AppState.searchEndYear);
        Log.e("Parse", "End");
    }

    /**
     * list removes the chosen-certificate keys and pwd removes only the plain password; the _ENC
     * values stay in the bundle.
     */
    private void clearCertData(String... keys) {
        // Only this fragment's argument bundle is changed. That same bundle is passed on when
        // navigating back to the certificate screens.
        if (arguments == null) return;

        for (String key : keys) {
            if (key.equals("list")) {
                arguments.remove("CERT_PATH");
                arguments.remove("CERT_SUBJECT");
                arguments.remove("CERT_EXPIRE_DATE");
                arguments.remove("CERT_ISSUER");
                arguments.remove("CERT_USE");
            } else if (key.equals("pwd")) {
                arguments.remove("CERT_PWD");
            }
        }
    }

    /**
     * Rebuilds the default client before sending, which also replaces retrofit for later uploads;
     * the outcome is only logged.
     */
    private void reportError(final String error) {
        initRetrofit();

        // The social security name is sent, or the underwriting name when that one is null.
        String params = CommonFormat.replaceNull(AppState.socialSecurityName, AppState.underwritingName);
        Call<JsonResponse> call = retrofit.create(ApiService.class).addEngineError(AppState.member, AppState.serial, params, error);
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                CommonLog.e(LOG_TAG_ENGINE, "addEngineError");
            }

            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                CommonLog.i(LOG_TAG_ENGINE, "addEngineError");
            }
        });
    }

    /**
     * Both callbacks are empty, so a failed status report changes nothing.
     */
    private void reportJobStatus(String sessionId, String jobName, int status, String msg) {
        Call<JsonResponse> call = retrofit.create(ApiService.class).addEngineStatus(sessionId, AppState.serial, jobName, status, msg, CommonFormat.replaceNull(AppState.underwritingName, ""), CommonFormat.replaceNull(certIdentity, AppState.encryptedSocialNumber));
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {}

            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {}
        });
    }

    /**
     * If progressBar is null, currentValue stays 0, so the text takes any positive value;
     * otherwise the text follows the bar's rule, for example showing 58% and going blank on a
     * reset to 0.
     */
    private void setProgressValue(int progress) {
        int currentValue = 0;

        if (progressBar != null) {
            currentValue = progressBar.getProgress();
            // The bar never moves backward except on an explicit reset to 0. Late or lower updates
            // are ignored.
            if (progress == 0) {
                progressBar.setProgress(0);
            } else if (currentValue < progress) {
                progressBar.setProgress(progress);
            }
        }

        if (progressPercentText != null) {
            if (progress == 0) {
                progressPercentText.setText("");
            } else if (currentValue < progress) {
                progressPercentText.setText(String.format(Locale.KOREA, "%1$d%%", progress));
            }
        }
    }

    @Override
    public void onClick(View view) {
    }
}
