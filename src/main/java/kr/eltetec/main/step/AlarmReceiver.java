/*
 * Keeps step counting alive and feeds cached daily step totals to AppFunction.addStepCount. It
 * handles boot, shutdown and package-replaced broadcasts plus three custom alarm actions. For each
 * accepted broadcast it first looks for a running StepCountingService and starts it in the
 * foreground when the cached STEP_USE_YN flag is "Y" and STEP_CAN_YN is not "N". It then
 * dispatches on the action: boot and replace events schedule the wakeup, sync and check alarms
 * through StepAlarmScheduler, and shutdown stops the service. The wakeup and sync alarms read the
 * "STEP_COUNT_yyyyMMdd" values that StepCountingService writes.
 */
package kr.eltetec.main.step;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.fensarix.common.CommonFormat;

import java.util.Calendar;
import java.util.List;

import cache.CacheManager;

import app.function.AppFunction;

import alarm.StepAlarmScheduler;

import androidx.core.content.ContextCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = "AlarmReceiver";

    /**
     * Takes a partial wake lock with a 1000 ms timeout as its ceiling and releases it on the next
     * line; a null PowerManager skips it silently.
     */
    private void acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // Briefly acquire a wakelock with an auto-release timeout
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "eltetec-app:wakeLock");
            wakeLock.acquire(1000L);
            wakeLock.release();
        }
    }

    @SuppressLint("UnsafeIntentLaunch")
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, so the service check below still runs but the action
        // switch is skipped by the test before it.
        String action = intent != null ? intent.getAction() : null;

        Log.e(TAG, "intent " +intent);

        // Starts true, so every action except the two package-replaced ones counts as concerning
        // this app; only replace broadcasts are filtered.
        boolean concernsThisApp = true;

        // Any one of three tests marks a replace broadcast as ours: the data URI contains the app
        // package, the explicit package equals it, or the intent's text shows it as pkg= or cmp=.
        // A replace broadcast for an unrelated package fails all three and returns.
        if (action != null &&
                (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED) || action.equals(Intent.ACTION_PACKAGE_REPLACED))) {
            concernsThisApp = false;
            String dataString = intent.getDataString();
            if (dataString != null && dataString.contains("kr.eltetec")) {
                concernsThisApp = true;
            }
            String packageName = intent.getPackage();
            if (packageName != null && packageName.equals("kr.eltetec")) {
                concernsThisApp = true;
            }
            String intentStr = intent.toString();
            if (intentStr.contains("pkg=kr.eltetec") ||
                    intentStr.contains("cmp=kr.eltetec/")) {
                concernsThisApp = true;
            }
        }
        if (!concernsThisApp) {
            return; // not our app
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isServiceOn = false;
        if (manager != null) {
            // Integer.MAX_VALUE asks for every entry; on recent Android versions the list holds
            // only the caller's own services, which is enough to find StepCountingService.
            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo service : services) {
                    if (service.service.getClassName().equals(StepCountingService.class.getName())) {
                        isServiceOn = true;
                        break;
                    }
                }
            }
        }
        CacheManager cacheManager = new CacheManager();
        // Both flags default to an empty string, so a missing STEP_USE_YN is not "Y" and the
        // receiver does nothing more.
        String isStepCountUseYn = cacheManager.getString(context, "STEP_USE_YN", "");
        String stepCanYn = cacheManager.getString(context, "STEP_CAN_YN", "");
        Log.e("onReceive", "isServiceOn : " + isServiceOn + "/" + isStepCountUseYn);

        if (isStepCountUseYn.equals("Y")) { // 걸음 수 사용 가능
            // An empty or missing STEP_CAN_YN allows the start; only an explicit "N" blocks it.
            if (!isServiceOn && !stepCanYn.equals("N")) {
                // Starting a foreground service can throw, for example when background starts are
                // not allowed; catching it lets alarm scheduling below still run.
                try {
                    ContextCompat.startForegroundService(context, new Intent(context, StepCountingService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (intent != null && action != null) {
                CommonFormat commonFormat = new CommonFormat();

                StepAlarmScheduler scheduler = new StepAlarmScheduler();

                switch (action) {
                    // These three cases fall through, so boot and both replace events reschedule
                    // all three alarms.
                    case Intent.ACTION_BOOT_COMPLETED :
                    case Intent.ACTION_PACKAGE_REPLACED :
                    case Intent.ACTION_MY_PACKAGE_REPLACED :
                        scheduler.scheduleWakeupAlarm(context);
                        scheduler.scheduleSyncAlarm(context);
                        scheduler.scheduleCheckAlarm(context);
                        break;

                    // Shutdown stops the service and cancels the wakeup and sync alarms, but the
                    // check alarm is scheduled rather than cancelled.
                    case Intent.ACTION_SHUTDOWN :
                        context.stopService(new Intent(context, StepCountingService.class));
                        scheduler.cancelWakeupAlarm(context);
                        scheduler.cancelSyncAlarm(context);
                        scheduler.scheduleCheckAlarm(context);
                        break;

                    // Reads yesterday's cached total, e.g. run just after midnight it reads the
                    // key for the day that just ended, and sends it even when it is 0, with the
                    // last argument true.
                    case "kr.eltetec.step.counting.wakeup":
                        acquireWakeLock(context);
                        Calendar yesterday = Calendar.getInstance();
                        yesterday.add(Calendar.DATE, -1);
                        Log.e("ACTION_WAKEUP", "database Call");
                        String yesterdayStr = commonFormat.formatDate(yesterday.getTimeInMillis(), "yyyyMMdd");
                        int stepWakeUp = cacheManager.getInt(context, "STEP_COUNT_" + yesterdayStr, 0);
                        Log.e("ACTION_WAKEUP", "database Call >> " + stepWakeUp);
                        new AppFunction().addStepCount(context, yesterdayStr, stepWakeUp, true);
                        break;

                    // Only wakes and logs; the service restart above has already run for this
                    // action like any other.
                    case "kr.eltetec.step.counting.check":
                        acquireWakeLock(context);
                        Log.e("ACTION_CHECK", "isServiceOn : " + isServiceOn);
                        break;

                    case "kr.eltetec.step.counting.sync":
                        acquireWakeLock(context);
                        Log.e("ACTION_SYNC", "database Call");
                        String todayStr = commonFormat.formatDate(System.currentTimeMillis(), "yyyyMMdd");
                        int stepSync = cacheManager.getInt(context, "STEP_COUNT_" + todayStr, 0);
                        Log.e("ACTION_SYNC", "database Call >> " + stepSync);
                        // Unlike the wakeup case, a zero count for today is not sent.
                        if(stepSync > 0) {
                            new AppFunction().addStepCount(context, todayStr, stepSync, false);
                        }
                        break;
                }
            }
        }
    }
}
