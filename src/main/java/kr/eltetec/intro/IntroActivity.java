/*
 * Runs the app's intro screen: it prunes stored preferences, fetches the push token, reads
 * deep-link or install-referrer parameters into AppState, and then either shows the guide form or
 * goes on to the permission request and version check. Control flows from onCreate, through the
 * install referrer connection or straight, into handleReferrer and then scheduleStartCheck. Its
 * delayed runnable picks between moving to the guide layout and requestActivityPermission. A
 * granted permission, or an API level below Q, leads to startVersionCheck, which hands off to
 * AppFunction.checkVersion. The buttons, onNewIntent and the update activity result re-enter this
 * same chain, sharing linkType, linkCode and the static AppState fields.
 */
package kr.eltetec.intro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fendetra.android.core.CertToolkitMgr;
import com.fendetra.exception.InitializeException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomToast;

import androidx.appcompat.app.AppCompatActivity;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Map;

import cache.CacheManager;

import kr.eltetec.R;
import kr.eltetec.main.step.AlarmReceiver;
import kr.eltetec.main.step.StepCountingService;

import app.function.AppFunction;
import app.function.AppState;
import app.ui.AppUtils;

import com.google.android.gms.tasks.Task;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

public class IntroActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the delayed start check; both fields are cleared in onBackPressed and onDestroy so the
     * runnable cannot fire after the screen is left.
     */
    private Handler handler;
    private Runnable pendingRunnable;

    private View startForm;
    private View guideForm;

    private InstallReferrerClient referrerClient;

    private CommonView commonView;

    /**
     * Taken from the launch or new intent URI, or else from the install referrer; null until one
     * of them supplies a value.
     */
    private String linkType = null;
    private String linkCode = null;

    private FirebaseAnalytics analytics;

    private CacheManager cacheManager;

    /**
     * On API 29 and above, activity recognition is a runtime permission, so it is requested with
     * code 1001 and the answer arrives in onRequestPermissionsResult; on older versions the
     * version check starts directly.
     */
    private void requestActivityPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 런타임 권한 확인 요청
            requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION }, 1001);
        } else {
            startVersionCheck();
        }
    }

    /**
     * A null argument means no fresh referrer was read, so the string cached under
     * DECODED_REFERRER is used instead.
     */
    private void handleReferrer(String referrerDetails) {
        if (referrerDetails == null) {
            referrerDetails = cacheManager.getString(IntroActivity.this, "DECODED_REFERRER", "");
        }
        Log.e("IntroActivity", "decodedReferrer : " + cacheManager.getString(IntroActivity.this, "DECODED_REFERRER", ""));
        // The referrer is parsed only when neither link value was set, so a deep link from the
        // intent takes priority over the install referrer.
        if (TextUtils.isEmpty(linkType) && TextUtils.isEmpty(linkCode)) {
            if (!CommonFormat.replaceNull(referrerDetails, "").equals("")) {
                // The referrer is a bare query string, so a base URL is put in front to let Uri
                // parse it; for example "type=cdp&code=123" yields linkType "cdp" and linkCode
                // "123".
                Uri uri = Uri.parse("https://eltetec.example?" + referrerDetails);
                if (uri != null) {
                    linkType = uri.getQueryParameter("type");
                    linkCode = uri.getQueryParameter("code");
                }
            }
        }

        // The AppState referrer fields change only when a type was found, so an empty referrer
        // keeps what onCreate stored.
        if (!CommonFormat.isNone(linkType)) {
            AppState.referrerType = linkType;
            AppState.referrerCode = linkCode;
        }

        Log.d("IntroActivity", "2. type : " + linkType + ", code : " + linkCode);
        Log.d("IntroActivity", "2. referrerType : " + AppState.referrerType + ", referrerCode : " + AppState.referrerCode);

        // Created here because the runnable scheduled below calls commonView.isVisible and
        // moveLayout.
        commonView = new CommonView();

        new AppFunction().loadAdvertiseInBackground(IntroActivity.this);

        // An underwriting link stores its code and marks the session active before loadSession
        // runs below.
        if (CommonFormat.replaceNull(linkType, "").equals("underwriting")) {
            AppState.underwritingCode = linkCode;
            AppState.isSessionActive = true;
        }

        AppFunction.loadSession(IntroActivity.this);
        if (!CommonFormat.isNone(AppState.underwritingCode))
            new AppFunction().addEventLog(AppState.underwritingCode, 2, "인트로 접속");

        Log.d("IntroActivity", "3. isUnderwriting : " + AppState.isSessionActive + ", underwritingCode : " + AppState.underwritingCode);

        // Both steps must follow handleReferrer, because the runnable reads linkType and AppState
        // values set above.
        scheduleStartCheck();
        bindButtons();
    }

    /**
     * Looks the forms up again on every call because onConfigurationChanged replaces the content
     * view and the old references would point at detached views.
     */
    private void scheduleStartCheck() {
        // 기본 가이드 호출
        startForm = findViewById(R.id.start_form);
        guideForm = findViewById(R.id.guide_form);

        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // Nothing happens unless the start form is visible, so a restored state that
                // already shows the guide is left alone.
                if (commonView.isVisible(startForm)) {
                    // 시작 화면이 보이는 경우
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "인트로 가이드");
                    params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getName());
                    analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

                    if (CommonFormat.replaceNull(linkType, "").equals("underwriting")) {
                        AppState.isSessionActive = true;
                    }
                    // An active session skips both the guide and the permission request and goes
                    // straight to the version check.
                    if (AppState.isSessionActive) {
                        AppState.resetPendingLinks();
                        startVersionCheck();
                    } else {
                        // Without a session, a stored member or a "cdp" or "kdn" link goes to the
                        // permission request; any other case slides from the start form to the
                        // guide form.
                        AppState.resetSession();
                        if (!CommonFormat.isNone(AppState.member)) {
                            requestActivityPermission();
                        } else {
                            switch (CommonFormat.replaceNull(linkType, "")) {
                                case "cdp":
                                case "kdn":
                                    requestActivityPermission();
                                    break;
                                default:
                                    commonView.moveLayout(IntroActivity.this, startForm, guideForm);
                                    break;
                            }
                        }
                    }
                }
            }
        };

        handler = new Handler();
        // Runs the check 100 ms later, on the thread that created the Handler.
        handler.postDelayed(pendingRunnable, 100);
    }

    /**
     * The activity itself handles both clicks; the buttons must be bound again whenever the layout
     * is re-inflated.
     */
    private void bindButtons() {
        // 기본 버튼
        ((Button) findViewById(R.id.start_button)).setOnClickListener(this);
        ((Button) findViewById(R.id.code_button)).setOnClickListener(this);
    }

    /**
     * Registers app info with the certificate toolkit and logs its license info and the app
     * version; failures are only printed, so the version check still proceeds.
     */
    private void logLicenseAndVersion() {
        try {
            CertToolkitMgr.SetAppInfo(this, "YN6uiWW6AUEdBOnf4UilLQ==");
            String licenseInfo = CertToolkitMgr.GetLicenseInfo();
            Log.w("IntroActivity", "============================================================\n");
            Log.w("IntroActivity", "LicenseInfo 는 고객사 상용 라이센스 발급 시 한번만 필요합니다.\n");
            Log.w("IntroActivity", "LicenseInfo = " + licenseInfo);
            Log.w("IntroActivity", "============================================================\n");
        } catch (InitializeException ie) {
            ie.printStackTrace();
        }

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            Log.e("IntroActivity", "버전 정보 v" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the previously cached FCM_KEY is left as is; on success the token is stored under
     * FCM_KEY, which is in the keep list of onCreate and so survives the next pruning.
     */
    private void onTokenReceived(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.e("IntroActivity", "Fetching FCM registration token failed", task.getException());

            return;
        }

        String deviceToken = task.getResult();
        Log.e("IntroActivity", "deviceToken : " + deviceToken);

        cacheManager.putString(IntroActivity.this, "FCM_KEY", deviceToken);
    }

    /**
     * Common end point of every path through the intro flow.
     */
    private void startVersionCheck() {
        logLicenseAndVersion();
        new AppFunction().checkVersion(IntroActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1000, a successful result runs the version check again; any other
        // result shows a toast and leaves through onBackPressed.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                startVersionCheck();
            } else {
                CustomToast.makeText(IntroActivity.this, "업데이트가 정상처리되지 않았습니다.", Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending start check first so it cannot run against a finishing activity.
        if (handler != null && pendingRunnable != null)
            handler.removeCallbacks(pendingRunnable);

        handler = null;
        pendingRunnable = null;

        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Starts a fresh session and reloads it before the permission request; after a grant,
            // onRequestPermissionsResult runs the version check.
            case R.id.start_button:
                AppState.resetSession();
                AppFunction.loadSession(IntroActivity.this);

                requestActivityPermission();
                break;
            // Marks the session active and clears pending links, the same state the runnable sets
            // up for an underwriting link.
            case R.id.code_button:
                AppState.isSessionActive = true;
                AppState.resetPendingLinks();
                requestActivityPermission();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-inflating resets both forms to the layout's default visibility, so the views, the
        // delayed check and the click listeners are all set up again.
        setContentView(R.layout.activity_intro);

        scheduleStartCheck();
        bindButtons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        analytics = FirebaseAnalytics.getInstance(this);

        cacheManager = new CacheManager();
        // 유지할 키 목록에 없는 저장값 삭제
        Map<String, ?> allPrefs = PreferenceManager.getDefaultSharedPreferences(IntroActivity.this).getAll();
        // Keys are collected in a first loop and removed in a second one.
        ArrayList<String> removeKeyList = new ArrayList<String>();
        for (Map.Entry entry : allPrefs.entrySet()) {
            // Pipe-delimited whitelist; wrapping each key in pipes forces a whole-name match, so
            // "EMAIL" matches "|EMAIL|" but a key "MAIL" would not.
            String keepKeys = "|LOGIN_TOKEN|FK_SERIAL|FK_SOCIAL|FK_MEMBER|NAME1|NAME2|EMAIL|SNS|FCM_KEY|SHOW_CHILD|PLAY_RATE_OK|STEP_CAN_YN|STEP_USE_YN|STEP_CHANNEL_ID|API_REFERRER_CHECK_YN_1.8.7|REFERRER|DECODED_REFERRER|REFERRER_ADD_YN|MAIN_HEART_RISK|MAIN_DATA_237|MAIN_DATA_TIME|HEALTH_DATA_237|HEALTH_DATA_TIME|MEDICAL_DATA_237|MEDICAL_DATA_TIME|BIO_DATA_237|BIO_DATA_TIME|PREMIUM_DATA_237|PREMIUM_DATA_TIME|CDP_INTERVIEW|";
            if (!keepKeys.contains("|" + ((String)entry.getKey()) + "|")) {
                // Keys outside the list are removed unless they start with "STEP_"; among those,
                // only "STEP_START" keys other than the current StepCountingService.stepStartKey()
                // are removed.
                if (!((String)entry.getKey()).startsWith("STEP_")) {
                    removeKeyList.add(((String)entry.getKey()));
                } else {
                    if (((String)entry.getKey()).startsWith("STEP_START") && !((String)entry.getKey()).equals(StepCountingService.stepStartKey()))
                        removeKeyList.add(((String)entry.getKey()));
                }
            }
        }

        for (String removeKey: removeKeyList) {
            cacheManager.remove(IntroActivity.this, removeKey);
        }
        // CDP_INTERVIEW passes the filter because it is in the keep list, but it is removed here
        // on every launch anyway.
        cacheManager.remove(IntroActivity.this, "CDP_INTERVIEW");

        // The token is fetched asynchronously; its result arrives later in onTokenReceived.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(IntroActivity.this::onTokenReceived);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "인트로 로고");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getName());
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

        startForm = findViewById(R.id.start_form);
        guideForm = findViewById(R.id.guide_form);

        // Initial state: start form shown and guide hidden, which is what the delayed runnable
        // expects.
        startForm.setVisibility(View.VISIBLE);
        guideForm.setVisibility(View.GONE);

        // 어플리케이션 정보 업데이트시 알람 재설정을 위한 등록.
        try
        {
            // One receiver is registered for both package-replaced broadcasts with the "package"
            // data scheme; any exception is only printed so startup continues.
            IntentFilter packageFilter = new IntentFilter();
            packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            packageFilter.addDataScheme("package");
            IntentFilter packageFilter2 = new IntentFilter();
            packageFilter2.addAction(Intent.ACTION_MY_PACKAGE_REPLACED);
            packageFilter2.addDataScheme("package");
            AlarmReceiver mReceiver = new AlarmReceiver();
            registerReceiver(mReceiver, packageFilter);
            registerReceiver(mReceiver, packageFilter2);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // Session and heart-risk values are reset before the link values below are read.
        AppState.resetSession();
        AppState.resetHeartRiskValues();

        // A deep link carries "type" and "code" query parameters.
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                linkType = uri.getQueryParameter("type");
                linkCode = uri.getQueryParameter("code");
            }
        }

        if (!CommonFormat.isNone(linkType)) {
            AppState.referrerType = linkType;
            AppState.referrerCode = linkCode;
        }

        Log.d("IntroActivity", "1. type : " + linkType + ", code : " + linkCode);
        Log.d("IntroActivity", "1. referrerType : " + AppState.referrerType + ", referrerCode : " + AppState.referrerCode);

        // Saved visibilities are restored only when they differ; missing keys default to GONE for
        // both, leaving the initial setup. Saving GONE for start and VISIBLE for guide restores
        // the guide, and the runnable then does nothing.
        if (null != savedInstanceState) {
            int startVisibility = savedInstanceState.getInt("START_VISIBILITY", View.GONE);
            int guideVisibility = savedInstanceState.getInt("GUIDE_VISIBILITY", View.GONE);

            if (startVisibility != guideVisibility) {
                startForm.setVisibility(startVisibility);
                guideForm.setVisibility(guideVisibility);
            }
        }

        // The referrer lookup runs only while the flag key has no value; "Y" after a successful
        // read and "N" after a failed connection both stop later lookups, which then use the
        // cached DECODED_REFERRER.
        if (cacheManager.getString(IntroActivity.this, "API_REFERRER_CHECK_YN_1.8.7", "").equals("")) {
            referrerClient = InstallReferrerClient.newBuilder(this).build();

            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    Log.e("startConnection", "onInstallReferrerSetupFinished" + responseCode);
                    // Response code 0 means the referrer service connected.
                    switch (responseCode) {
                        case 0:
                            // Connection established
                            Log.e("startConnection", "OK");
                            // When the read throws, the flag stays unset so the lookup is tried
                            // again on the next launch; the finally block closes the connection in
                            // both cases.
                            try {
                                String referrerDetails = referrerClient.getInstallReferrer().getInstallReferrer();
                                Log.e("referrerDetails", referrerDetails + "?");
                                new AppFunction().addReferrer("installReferrer : " + CommonFormat.replaceNull(referrerDetails, ""));
                                handleReferrer(referrerDetails);

                                cacheManager.putString(IntroActivity.this, "API_REFERRER_CHECK_YN_1.8.7", "Y");

                            } catch (RemoteException e) {
                                e.printStackTrace();
                                handleReferrer(null);
                            } finally {
                                referrerClient.endConnection();
                            }
                            break;

                        default:
                            // Any other setup code marks the lookup as done with "N" and continues
                            // with the cached value.
                            cacheManager.putString(IntroActivity.this, "API_REFERRER_CHECK_YN_1.8.7", "N");
                            handleReferrer(null);

                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // A lost connection still continues the intro flow with the cached referrer.
                    handleReferrer(null);
                }
            });
        } else {
            handleReferrer(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AppUtils.dismissAll();

        // Same cancellation as in onBackPressed, needed when the activity is destroyed without
        // going back.
        if (handler != null && pendingRunnable != null)
            handler.removeCallbacks(pendingRunnable);

        handler = null;
        pendingRunnable = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Link fields are replaced only when the new intent has a URI; otherwise the earlier
        // values remain.
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                linkType = uri.getQueryParameter("type");
                linkCode = uri.getQueryParameter("code");
            }
        }

        if (!CommonFormat.isNone(linkType)) {
            AppState.referrerType = linkType;
            AppState.referrerCode = linkCode;
        }

        AppState.resetSession();
        if (CommonFormat.replaceNull(linkType, "").equals("underwriting")) {
            AppState.isSessionActive = true;
            AppState.underwritingCode = linkCode;
        }
        // Any non-null underwritingCode left in AppState also marks the session active after the
        // reset above.
        if (AppState.underwritingCode != null)
            AppState.isSessionActive = true;

        // A new intent skips the guide and the delayed check and goes straight to the permission
        // request.
        requestActivityPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1001 matches requestActivityPermission; only the first result is checked because
        // one permission is asked, and an empty result array counts as a denial and leaves the
        // screen.
        if (requestCode == 1001) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startVersionCheck();

            } else {
                CustomToast.makeText(IntroActivity.this, "필수 권한이 부여되지 않았습니다.", Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Stored so that onCreate can restore which form was showing after the activity is
        // recreated.
        savedInstanceState.putInt("START_VISIBILITY", startForm.getVisibility());
        savedInstanceState.putInt("GUIDE_VISIBILITY", guideForm.getVisibility());
    }
}
