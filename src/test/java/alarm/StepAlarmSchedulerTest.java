/*
 * Uses the shadow AlarmManager to schedule the wakeup, sync and check alarms. It reads each
 * alarm's saved intent to check the target and the action, then cancels the alarms one at a time.
 * Scheduling check twice leaves one check alarm, so scheduling the same alarm again replaces it.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Collections;

import kr.eltetec.main.step.AlarmReceiver;

/** The three step alarms are set for AlarmReceiver and each can be cancelled on its own. */
@RunWith(RobolectricTestRunner.class)
public class StepAlarmSchedulerTest {

    /**
     * Also asserts that every alarm targets AlarmReceiver. The actions are sorted so the
     * comparison does not depend on scheduling order.
     */
    private static ArrayList<String> actions(ShadowAlarmManager alarms) {
        ArrayList<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        Collections.sort(actions);
        return actions;
    }

    @Test
    public void alarmsAreSetAndCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        StepAlarmScheduler scheduler = new StepAlarmScheduler();

        scheduler.scheduleWakeupAlarm(context);
        scheduler.scheduleSyncAlarm(context);
        scheduler.scheduleCheckAlarm(context);
        // The second call must replace the first, because the expected list holds a single check.
        scheduler.scheduleCheckAlarm(context);
        assertEquals("[kr.eltetec.step.counting.check, kr.eltetec.step.counting.sync, kr.eltetec.step.counting.wakeup]", actions(alarms).toString());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getAction().endsWith("wakeup")) {
                // The wakeup alarm repeats daily and first fires in the future.
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
                assertEquals(true, alarm.getTriggerAtMs() > System.currentTimeMillis());
            }
        }

        scheduler.cancelWakeupAlarm(context);
        scheduler.cancelSyncAlarm(context);
        // Each cancel removes only its own alarm.
        assertEquals("[kr.eltetec.step.counting.check]", actions(alarms).toString());
        scheduler.cancelCheckAlarm(context);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
