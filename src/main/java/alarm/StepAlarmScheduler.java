/*
 * Schedules and cancels three repeating inexact alarms that wake the device and broadcast to
 * AlarmReceiver, each told apart only by its Intent action. Every schedule and cancel method
 * rebuilds an equal PendingIntent from the action. A cancel therefore matches the alarm set
 * earlier, and scheduling an action again replaces its previous alarm instead of adding a second
 * one.
 */
package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import kr.eltetec.main.step.AlarmReceiver;

/**
 * Sets and cancels the three step alarms; each one broadcasts its action to AlarmReceiver.
 * wakeup: daily just after midnight (closes yesterday's count), sync: sends today's count,
 * check: keeps the counting service running. Inexact alarms, so no exact-alarm permission.
 */
public class StepAlarmScheduler {
    public static final String ACTION_WAKEUP = "kr.eltetec.step.counting.wakeup";
    public static final String ACTION_SYNC = "kr.eltetec.step.counting.sync";
    public static final String ACTION_CHECK = "kr.eltetec.step.counting.check";

    private static final long SYNC_INTERVAL = AlarmManager.INTERVAL_HALF_HOUR;
    private static final long CHECK_INTERVAL = AlarmManager.INTERVAL_FIFTEEN_MINUTES;

    /**
     * Fires first at tomorrow's 00:01 and then once a day. When called at 00:00:30, the first run
     * is almost a day away, because today's 00:01 is skipped.
     */
    public void scheduleWakeupAlarm(Context context) {
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DATE, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 1);
        midnight.set(Calendar.SECOND, 0);
        setRepeating(context, ACTION_WAKEUP, midnight.getTimeInMillis(), AlarmManager.INTERVAL_DAY);
    }

    /**
     * The first firing comes one interval after the call, never at once. The system may shift each
     * firing because the alarm is inexact.
     */
    public void scheduleSyncAlarm(Context context) {
        setRepeating(context, ACTION_SYNC, System.currentTimeMillis() + SYNC_INTERVAL, SYNC_INTERVAL);
    }

    public void scheduleCheckAlarm(Context context) {
        setRepeating(context, ACTION_CHECK, System.currentTimeMillis() + CHECK_INTERVAL, CHECK_INTERVAL);
    }

    public void cancelWakeupAlarm(Context context) {
        cancel(context, ACTION_WAKEUP);
    }

    public void cancelSyncAlarm(Context context) {
        cancel(context, ACTION_SYNC);
    }

    public void cancelCheckAlarm(Context context) {
        cancel(context, ACTION_CHECK);
    }

    private static PendingIntent pendingIntent(Context context, String action) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        // All three actions share request code 0, so the differing action alone keeps their
        // PendingIntents apart. Android 12 and later require a mutability flag here.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void setRepeating(Context context, String action, long triggerAt, long interval) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pendingIntent(context, action));
        }
    }

    private static void cancel(Context context, String action) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent(context, action));
        }
    }
}
