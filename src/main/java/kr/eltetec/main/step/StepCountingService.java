/*
 * Counts steps as a foreground service and keeps a per-day total in CacheManager under keys ending
 * in the yyyyMMdd date. onStartCommand restores today's start, count and previous values from the
 * cache. It then registers the sensors and a screen-off receiver, and starts a one-second poll
 * that broadcasts the count and refreshes notification 20. stepListener turns each step-counter
 * reading into the day's total, caches it, and passes it to AppFunction.addStepCount at most once
 * every two minutes. checkDateReset zeroes the in-memory counters when the date changes, and
 * AlarmReceiver reads the same STEP_COUNT_ keys.
 */
package kr.eltetec.main.step;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fensarix.common.CommonFormat;

import java.util.Calendar;
import java.util.Date;

import cache.CacheManager;

import kr.eltetec.MyBroadcastReceiver;
import kr.eltetec.R;

import app.function.AppFunction;

import pedometer.StepCounter;
import pedometer.StepListener;

public class StepCountingService extends Service  {

    /**
     * Bound to the thread that constructs the service, where pollRunnable then runs; onDestroy
     * nulls it and onStartCommand recreates it when null.
     */
    private Handler handler = new Handler();
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    private SensorManager sensorManager;
    private StepCounter stepCounter;
    private Intent stepIntent;
        /**
         * Raw step-counter reading taken as today's baseline; 0 means no baseline yet, and the
         * next reading becomes it.
         */
        private int startSteps = 0;
    private int steps = 0;
    /**
     * Steps already counted today before the hardware counter restarted; it is added on top of
     * later readings so the day's total keeps growing.
     */
    private int previousSteps = 0;
    /**
     * Starts true and is set false by onStartCommand; pollRunnable reschedules itself only while
     * it is false.
     */
    private boolean paused = true;
    private long lastUpdateTime;   // Steps Date에 사용
    private long lastDatabaseSaveTime; // DATABASE 기록에 사용
    /**
     * On each screen-off broadcast, removes the listener from every sensor and registers it again
     * at the same rates.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    unregisterSensors();
                    registerSensors();
                }
            }
        }
    };

    private final StepListener stepListener = new StepListener() {
        final CommonFormat commonFormat = new CommonFormat();
        @SuppressLint("CommitPrefEdits")
        @Override
        public void onStep(int sensorType, int counterReading, long timestamp) {
            // Shifts the current wall-clock time by the gap between the event timestamp and
            // System.nanoTime, converted to ms; an event 50,000,000 ns old maps to 50 ms before
            // now. The result is only logged.
            long roundedTimestamp = new Date().getTime() + (timestamp - System.nanoTime()) / 1000000L;
            String dateStr = commonFormat.formatDate(roundedTimestamp, "yyyyMMddhhmmss");
            // Runs before the count is computed, so the first reading of a new day starts from a
            // zeroed baseline.
            StepCountingService.this.checkDateReset();
            Log.d("StepService", sensorType + ":" +dateStr +":" + counterReading);
            if(sensorType == Sensor.TYPE_STEP_COUNTER) {
                CacheManager cacheManager = new CacheManager();
                // A reading below the stored baseline means the hardware counter restarted.
                // Example: baseline 10,000, reading 40, cached total 1,200: previousSteps becomes
                // 1,200 and the baseline resets, so steps = 40 - 40 + 1,200 = 1,200, and a later
                // reading of 50 gives 1,210.
                if (startSteps > 0 && startSteps > counterReading) {
                    // Reboot 인 경우 Previous Count 가 필요함
                    previousSteps = cacheManager.getInt(getBaseContext(), todayStepCountKey(), 0);
                    cacheManager.putInt(getBaseContext(), stepPreviousKey(), previousSteps);
                    startSteps = 0;
                }
                // The baseline is cached under today's start key so a restarted service resumes
                // from the same point instead of counting from zero.
                if (startSteps == 0) {
                    startSteps = counterReading; // 초기 걸음수 값 갱신
                    cacheManager.putInt(getBaseContext(),stepStartKey(), startSteps);
                }
                steps = counterReading - startSteps + previousSteps; // 현재 걸음 수
                cacheManager.putInt(getBaseContext(),todayStepCountKey(), steps);
                Log.e("StepService", "steps 1 >>" + steps);
                // 1000 * 60 * 2 is 120,000 ms. lastDatabaseSaveTime starts at 0, so the first
                // counter reading after creation is saved at once.
                if ((System.currentTimeMillis() - lastDatabaseSaveTime) >= 1000 * 60 * 2) { // 2분마다 1번 기록
                    Log.e("StepService", "steps 2 database Call >>" + steps);
                    lastDatabaseSaveTime = System.currentTimeMillis();
                    AppFunction appFunction = new AppFunction();
                    appFunction.addStepCount(getApplicationContext(), new CommonFormat().formatDate(System.currentTimeMillis(), "yyyyMMdd"), steps, false);
                }
            }
        }

        @Override
        public void onStart() {}
    };

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if(!paused) {
                StepCountingService.this.broadcastSteps();
                handler.postDelayed(this, 1000L);
            }
        }
    };

    private void cancelNotification() {
        if(notificationManager != null) {
            notificationManager.cancel(20);
        }
    }

    /**
     * Calls checkDateReset itself, so after midnight the broadcast and notification fall to 0 even
     * before any new step event arrives.
     */
    private void broadcastSteps() {
        Log.d("StepService", "Data to Activity");
        checkDateReset();
        if(stepIntent == null) {
            stepIntent = new Intent("kr.eltetec.step.counting");
        }

        stepIntent.putExtra("Counted_Step", steps);
        sendBroadcast(stepIntent);

        updateNotification(steps + "보");
    }

    /**
     * Compares fixed-width yyyyMMdd strings, whose text order matches date order, so any earlier
     * day sorts first. With lastUpdateTime 0 it only records the time. Only memory is reset; the
     * cached values need no clearing because a new date gives new keys.
     */
    private void checkDateReset() {
        CommonFormat commonFormat = new CommonFormat();
        if(lastUpdateTime > 0) {
            if(commonFormat.formatDate(lastUpdateTime, "yyyyMMdd").compareTo(commonFormat.formatDate(System.currentTimeMillis(), "yyyyMMdd")) < 0) {
                startSteps = 0;
                steps = 0;
                previousSteps = 0;
            }
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Reuses the existing builder so its settings are kept, changes only the text, and moves the
     * "when" time only when the formatted old and new times differ.
     */
    private void updateNotification(String value) {
        if(notificationManager != null ) {
            Notification notification;
            if(notificationBuilder == null) {
                notification = buildNotification(value);
            }
            else { // 세팅값이 변하지 않도록 변경
                CommonFormat commonFormat = new CommonFormat();
                String beforeTimeStr = commonFormat.formatDate(notificationBuilder.getWhenIfShowing());
                String nowTimeStr = commonFormat.formatDate(System.currentTimeMillis());
                notificationBuilder.setContentText(value);

                if (!beforeTimeStr.equals(nowTimeStr)) { // 시간이 다르면 다시 셋팅
                    notificationBuilder.setWhen(Calendar.getInstance().getTimeInMillis());
                }
                notification = notificationBuilder.build();
            }
            notificationManager.notify(20, notification);
        }
    }

    /**
     * These keys use the date at the moment of the call, so a value written just before midnight
     * and read just after lands under different keys.
     */
    private static String todayStepCountKey() {
        return stepCountKeyFor(System.currentTimeMillis());
    }

    public static String stepStartKey() {
        return "STEP_START_" + new CommonFormat().formatDate(System.currentTimeMillis(), "yyyyMMdd");
    }

    private static String stepCountKeyFor(long timeMillis) {
        return "STEP_COUNT_" + new CommonFormat().formatDate(timeMillis, "yyyyMMdd");
    }

    private static String stepPreviousKey() {
        return "STEP_PREV_" + new CommonFormat().formatDate(System.currentTimeMillis(), "yyyyMMdd");
    }

    @SuppressLint({"InvalidWakeLockTag", "Wakelock"})
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // Briefly acquire a wakelock with an auto-release timeout
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "eltetec-app:wakeLock");
            wakeLock.acquire(1000L);
            wakeLock.release();
        }
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("StepService", "onCreate");

        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);

        // Without a step-counter sensor the service skips the foreground notification here;
        // onStartCommand still calls startForegroundNotification later.
        boolean hasStepCountSensor = sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
        if(hasStepCountSensor) {
            stepIntent = new Intent("kr.eltetec.step.counting");
            try {
                startForegroundNotification();
            }
            catch (Exception e) {
                e.printStackTrace();
                AppFunction appFunction = new AppFunction();
                appFunction.addErrorLog(this, "startForegroundService " + e.getMessage());
            }
        }
    }

    /**
     * Needs sensorManager and stepCounter to be set first, which onStartCommand does before
     * calling it. The accelerometer is registered unconditionally and the other two only if
     * present. onStep updates the count only for TYPE_STEP_COUNTER events.
     */
    private void registerSensors() {
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor detectSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        Sensor stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        sensorManager.registerListener(stepCounter, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        if (detectSensor != null) {
            sensorManager.registerListener(stepCounter, detectSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        if (stepCounterSensor != null) {
            sensorManager.registerListener(stepCounter, stepCounterSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    private void unregisterSensors() {
        sensorManager.unregisterListener(stepCounter);
    }




    @Override
    public ComponentName startForegroundService(Intent service) {
        return super.startForegroundService(service);
    }

    /**
     * buildNotification creates notificationManager when it is missing, so the notify after
     * startForeground has a manager on every path except a null system service.
     */
    private void startForegroundNotification() {
        Notification notification = buildNotification("걸음 수 측정중...");
        startForeground(20, notification);
        if(notificationManager != null) {
            notificationManager.notify(20, notification);
        }
    }

    @SuppressLint("NewApi")
    private Notification buildNotification(String message) {
        if(notificationManager == null) {
            notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        }

        // The section value travels to MyBroadcastReceiver when the notification is tapped.
        Bundle b = new Bundle();
        b.putInt("section", 65);

        Intent intent = new Intent(this, MyBroadcastReceiver.class);
        intent.putExtras(b);
        // The current time is used as the request code to give each build its own PendingIntent.
        // The cast to int may wrap, which is harmless here. API 31+ requires a mutability flag.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The builder and the channel must share this ID. Recreating an existing channel on every
        // build is harmless, because Android keeps its user-visible settings and updates only the
        // name.
        String channelId = "eltetec_step_counting_service_v2";    //채널 ID
        if(notificationBuilder == null) {
            notificationBuilder =  new NotificationCompat.Builder(this, channelId);
        }

        //버전 오레오 이상일 경우
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("StepService", "Create NotificationChannel");
            try {
                String channelName = "Step Counting Service Channel";

                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(false);
                channel.enableLights(false);
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{0});
                channel.enableVibration(false);

                if(notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppFunction appFunction = new AppFunction();
                appFunction.addErrorLog(this, "NotificationChannel " + e.getMessage());
            }
        } else {
            try {
                notificationBuilder.setVibrate(new long[]{0});
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        //알림바를 내렸을때 보여지는 부분에 대한 설정
        notificationBuilder
                .setContentTitle("오늘의 걸음수")
                .setContentText(message)
                .setSmallIcon((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.mipmap.ic_stat : R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pIntent).setOngoing(true)
                .setVibrate(null) // 무음 고정
                .setSound(null);

        return notificationBuilder.build();
    }

    @SuppressLint("Wakelock")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.e("StepService", "onStartCommand");

        // lastUpdateTime is set to 0 so the first checkDateReset only records the time and does
        // not wipe the values restored from the cache just below.
        startSteps = 0;
        steps = 0;
        paused = false;
        lastUpdateTime = 0;

        CacheManager cacheManager = new CacheManager();
        startSteps = cacheManager.getInt(getBaseContext(),stepStartKey(), 0);
        steps = cacheManager.getInt(getBaseContext(),todayStepCountKey(), 0);
        previousSteps = cacheManager.getInt(getBaseContext(), stepPreviousKey(), 0);

        if (handler == null) {
            handler = new Handler();
        }
        // Removing pending callbacks before posting keeps one poll loop even when the service is
        // started again.
        handler.removeCallbacks(pollRunnable);
        handler.post(pollRunnable);

        stepIntent = new Intent("kr.eltetec.step.counting");

        acquireWakeLock();
        // A repeated start replaces the previous counter and receiver instead of leaking them.
        if (stepCounter != null) {
            unregisterSensors();
            unregisterReceiver(screenOffReceiver);
        }
        stepCounter = new StepCounter();
        stepCounter.setThreshold(5.5F);
        sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        this.registerSensors();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        this.registerReceiver(screenOffReceiver, filter);
        stepCounter.setListener(stepListener);
        startForegroundNotification();
        // START_STICKY lets the system recreate the service after it is killed, possibly with a
        // null intent; the intent is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("StepService", "Stop");
        // Unregisters the receiver and sensors, cancels notification 20, then leaves the
        // foreground; stopForeground(0) keeps the notification, which was already cancelled.
        unregisterReceiver(screenOffReceiver);
        unregisterSensors();
        cancelNotification();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(0);
        }

        // Removing the callback stops the one-second poll; the handler is nulled and recreated by
        // the next onStartCommand.
        if (handler != null) {
            handler.removeCallbacks(pollRunnable);
            handler = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
