package kr.eltetec.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonFragment;
import com.fensarix.common.CommonIntent;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomToast;
import com.fensarix.dialog.BasicDialogBuilder;

import alarm.StepAlarmScheduler;
import app.function.AppFunction;
import app.function.AppState;
import app.function.NavigationActivity;
import kr.eltetec.MyApplication;
import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.main.step.AlarmReceiver;
import kr.eltetec.main.step.StepCountingService;
import app.ui.AppUtils;
import cache.CacheManager;
import util.CrashHandler;

/**
 * Main screen with bottom navigation. It also sets up step counting and shows a one-time rating
 * prompt.
 */
public class MainActivity extends NavigationActivity implements NavigationBarView.OnItemSelectedListener {

    // application variables
    private static boolean promptRatingOnResume;

    // object definitions
    private AppUtils dialogManager;
    /**
     * Kept so an earlier prompt can be dismissed before a new one is shown.
     */
    private BasicDialogBuilder rateDialog;
    private CacheManager prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Common Init
        MyApplication.prepareActivity(this);

        // Set the system-wide crash handler for uncaught exceptions.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        prefs = new CacheManager();
        dialogManager = new AppUtils();

        AppBarLayout appBar = findViewById(R.id.app_bar);
        toolbar = findViewById(R.id.toolbar);
        footerView = findViewById(R.id.app_bar_underline);
        primaryTitleView = findViewById(R.id.toolbar_big_title);
        subTitleView = findViewById(R.id.toolbar_title);
        actionButton = findViewById(R.id.toolbar_button);
        actionImageButton = findViewById(R.id.toolbar_share_button);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } // 상단 처리

        // Saved instance state (retrieve current section)
        int sectionId = 0;
        if (savedInstanceState != null) sectionId = savedInstanceState.getInt("section", 0);

        // Bottom Navigation
        bottomNav = findViewById(R.id.navigation);
        bottomNav.setOnItemSelectedListener(this);
        bottomNav.setItemIconTintList(null);

        resetTitleViews();

        // Check if the step count enable
        boolean isAvailStepCount = false;
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Sensor support is checked again and stored as "Y" or "N" under STEP_CAN_YN on every
        // start.
        if (sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) isAvailStepCount = true;
        prefs.putString(this, "STEP_CAN_YN", isAvailStepCount ? "Y" : "N");

        // step count on-off process
        String stepCountYn = prefs.getString(this, "STEP_USE_YN", "");
        StepAlarmScheduler alarmScheduler = new StepAlarmScheduler();
        // An empty STEP_USE_YN means no choice was ever saved, so counting is switched on by
        // default, but only when the sensor exists. A stored "N" is left as it is.
        if (stepCountYn.equals("")) {
            if (isAvailStepCount) {
                // save the setting
                prefs.putString(this, "STEP_USE_YN", "Y");

                // send BroadcastReceiver to check the service again
                Intent stepCheckIntent = new Intent(this, AlarmReceiver.class);
                // This action asks the receiver to check the counting service again.
                stepCheckIntent.setAction("kr.eltetec.step.counting.check");
                sendBroadcast(stepCheckIntent);

                // Schedule the step alarms
                alarmScheduler.scheduleCheckAlarm(this);
                alarmScheduler.scheduleWakeupAlarm(this);
                alarmScheduler.scheduleSyncAlarm(this);
            }
        } else if (stepCountYn.equals("Y")) {
            // If "Y" is stored but the device has no sensor, the service is stopped and all three
            // alarms are cancelled. The stored setting stays "Y".
            if (!isAvailStepCount) {
                // Stop and cancel step count service, if the device can't be supported.
                Intent stepServiceIntent = new Intent(this, StepCountingService.class);
                stopService(stepServiceIntent);

                // Cancel the scheduled alarm
                alarmScheduler.cancelCheckAlarm(this);
                alarmScheduler.cancelSyncAlarm(this);
                alarmScheduler.cancelWakeupAlarm(this);
            }
        }

        // Initialize static variables
        promptRatingOnResume = false;
        // The resets run before the first navigation so the opening section starts from cleared
        // state. promptRatingOnResume is cleared so the first onResume asks for a rating only when
        // AppState.isForeground is set.
        AppState.resetFlags();
        AppState.resetHeartRiskValues();
        AppState.resetSession();

        // Show the first section when no section was restored
        if (sectionId == 0) {
            // Section 51 is the default, or the section a notification tap carries. A referrer
            // code with type "cdp" or "kdn" opens 70 instead; a null type becomes ""
            // and keeps the section.
            sectionId = getIntent().getIntExtra("section", 51);
            if (!CommonFormat.isNone(AppState.referrerCode)) {
                String deepLink = CommonFormat.replaceNull(AppState.referrerType, "");
                switch (deepLink) {
                    case "cdp":
                    case "kdn":
                        sectionId = 70;
                        break;
                }
            }
            navigateTo(sectionId, null, true, 9000);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from another activity also passes through onPause. Clearing the flag keeps
        // such returns from showing the rating prompt.
        promptRatingOnResume = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same applies after a permission dialog closes.
        promptRatingOnResume = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // promptRatingOnResume is set in onPause, so any ordinary return to this screen can bring
        // up the prompt.
        if ( promptRatingOnResume || AppState.isForeground ) {
            // Show the review request popup
            showRateDialog();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Records whether the token or base URL was missing before the session reload. Member
            // info is then refreshed only when the reload supplied them.
            boolean needsToRefresh = CommonFormat.isNone(AppState.member);
            needsToRefresh = needsToRefresh || CommonFormat.isNone(AppState.social);

            // Validate the user session
            AppFunction.loadSession(this);

            // If either value is still missing after the reload, the user is told and the activity
            // closes.
            if (CommonFormat.isNone(AppState.member) || CommonFormat.isNone(AppState.social)) {
                // User not logged
                CustomToast.makeText(this, "로그인 정보가 누락되었습니다.", Toast.LENGTH_SHORT).show();
                finish();
            } else if (needsToRefresh){
                // Reload user information
                new AppFunction().refreshMemberInfo(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        promptRatingOnResume = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.dismissAll();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int sectionId = 0;
        // 현재 display 되는 fragment 판별
        Fragment fragment = this.findFragmentByTag(getScreenTitle(currentSection));
        // Falls back to the visible fragment when no fragment carries the current section's title
        // as its tag.
        if (fragment == null) fragment = new CommonFragment().getVisibleFragment(getSupportFragmentManager());
        // 같은 메뉴 선택시
        if (item.isChecked()) {
            // 선택된 메뉴가 현재 메뉴일때만 백키 처리
            if (fragment instanceof AppFragment) {
                ((AppFragment) fragment).refresh();
                return true;
            }
        } // 선택된 메뉴가 현재 메뉴일때

        switch (item.getItemId()) {
            case R.id.nav_main:             // 메인
                sectionId = 51;
                break;
            case R.id.nav_health_screenings:  // 건강검진
                // Without certificate data (isLoggedIn), the tapped tab is remembered and section
                // 32 opens. collectHealth is set after resetFlags so the reset cannot clear it.
                if (!AppState.isLoggedIn) {  // 미 로그인
                    AppState.selectedNavItem = item.getItemId();
                    AppState.resetFlags(); AppState.collectHealth = true;
                    navigateTo(32, null, true, 9000);
                } else {
                    sectionId = 55;
                    navigateTo(sectionId, null, true, 9000);
                }
                // Returns here because navigation has already been done in this case.
                return true;
            case R.id.nav_medical:          // 방문의 예약
                AppState.selectedNavItem = item.getItemId();
                navigateTo(56, null, true, 9000);
                return true;
            case R.id.nav_premium:
                if (!AppState.isLoggedIn) {  // 미 로그인
                    AppState.selectedNavItem = item.getItemId();
                    AppState.resetFlags(); AppState.collectHealth = true;
                    navigateTo(32, null, true, 9000);
                } else {
                    if (AppState.isNotified) {
                        sectionId = 71;
                    } else {
                        sectionId = 70;
                    }
                    navigateTo(sectionId, null, true, 9000);
                }
                return true;
            case R.id.nav_more:             // 더보기
                sectionId = 90;
                break;
        }
        // An unknown item leaves sectionId at 0 and returns false, so the item is not shown as
        // selected.
        if (sectionId > 0) {
            navigateTo(sectionId, null, true, 9000);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the main section as a new root, as the bottom navigation does.
     */
    public void returnToMain() {
        navigateTo(51, null, true, 9000);
    }

    private void showRateDialog() {
        // check again the shared preferences
        if (prefs == null) prefs = new CacheManager();
        // The prompt appears only while isNone holds for PLAY_RATE_OK, only on section 51, and
        // never while the activity is finishing.
        if ( CommonFormat.isNone(prefs.getString(this, "PLAY_RATE_OK", "")) ) {
            if ( currentSection == 51 && !isFinishing() ) {
                // Closes any earlier prompt so two are never stacked.
                dialogManager.cancelDialog(rateDialog);
                final MainActivity activity = this;
                rateDialog =
                        new BasicDialogBuilder(this).setMessage("모옴 후기를 남기시겠습니까?")
                                .setMessageGravity(Gravity.CENTER)
                                .setMessageColor(new CommonView().getResourcesColor(getResources(), R.color.colorPrimary))
                                .setMessageTextSize(TypedValue.COMPLEX_UNIT_SP, 18)
                        .setNegativeButtonText("별점주기").setNegativeButtonClick( (@NonNull BasicDialogBuilder builder) -> activity.onRateNow(builder) )
                                .setNeutralButtonText("후기 남기기").setNeutralButtonClick( (@NonNull BasicDialogBuilder builder) -> activity.onRatePlayStore(builder) )
                                .setPositiveButtonText("나중에").setPositiveButtonClick( (@NonNull BasicDialogBuilder builder) -> activity.onRateLater(builder) ).setCancelable(true);  // 외부 터치나 버튼으로 사라질수 있게 처리
                rateDialog.show();
                // Stored as "Y" as soon as the prompt is shown, so closing it by an outside touch
                // also counts as answered.
                prefs.putString(this, "PLAY_RATE_OK", "Y");
            }
        }
    }

    private void onRateNow(BasicDialogBuilder builder) {
        builder.cancel();
        prefs.putString(this, "PLAY_RATE_OK", "Y");
        navigateTo(98, null, false, 9000);
    }

    private void onRatePlayStore(BasicDialogBuilder builder) {
        builder.cancel();
        prefs.putString(this, "PLAY_RATE_OK", "Y");
        new CommonIntent().moveGoolePlay(this, getPackageName());
    }

    private void onRateLater(BasicDialogBuilder builder) {
        builder.cancel();
        // "Later" stores "N" instead, overwriting the "Y" saved when the prompt was shown.
        prefs.putString(this, "PLAY_RATE_OK", "N");
    }

}
