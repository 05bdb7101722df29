/*
 * Checks, on MainActivity under Robolectric, when step counting is turned on and off. With a
 * step-counter sensor present, opening the main screen stores "Y" under STEP_CAN_YN and
 * STEP_USE_YN, starts StepCountingService and leaves three alarms. Without one, it stores "N",
 * stops the service and leaves no alarm. The settings switch turns counting off and on again, or
 * is refused where no sensor exists. The tests share the application's cache and its shadow
 * services, so each sets its state before open builds the activity, and tearDown calls
 * Members.leave after every test.
 */
package kr.eltetec.main.step;

import static kr.eltetec.main.Members.row;
import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.appcompat.widget.SwitchCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import alarm.StepAlarmScheduler;
import cache.CacheManager;
import kr.eltetec.R;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;

/** Counting on and off: the main screen's step-sensor check and the settings switch (90). */
@RunWith(RobolectricTestRunner.class)
public class StepCountingSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CacheManager cache = new CacheManager();
    /**
     * A shadow of the application's own AlarmManager, so getScheduledAlarms counts every alarm the
     * app has set and not cancelled during this test.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @After
    public void tearDown() throws Exception {
        Members.leave();
    }

    /** A member with a checkup, logged in as a stored login does, on the main screen. */
    private static MainActivity open(String name) throws Exception {
        Members.reset();
        Members.logIn(Members.newMember(name, "19800202", "HEALTH", Members.checkup("22.0")));
        // setup drives the activity through create, start, postCreate, resume and visible, so the
        // main screen's sensor check has already run when open returns; the tests assert right
        // after it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void addStepSensor() {
        // Must run before open, because the check runs during setup; a sensor added later would
        // not change what open stores.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
    }

    private String nextStarted() {
        // Robolectric's getNextStartedService removes the oldest recorded start and returns it, or
        // null when none is left, so each call here consumes one start.
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    private SwitchCompat countingSwitch(MainActivity activity) {
        // The switch is the setting_check view inside the settings row with this title, shown
        // after tapping the more tab.
        tap(activity.findViewById(R.id.nav_more));
        return row(shown(activity).getView(), "걸음 수 측정").findViewById(R.id.setting_check);
    }

    @Test
    public void mainScreenTurnsCountingOnWhereTheStepSensorIs() throws Exception {
        addStepSensor();
        open("첫걸음");
        assertEquals("Y", cache.getString(app, "STEP_CAN_YN", ""));
        assertEquals("Y", cache.getString(app, "STEP_USE_YN", ""));
        // The check broadcast has AlarmReceiver start the counting service.
        assertEquals(StepCountingService.class.getName(), nextStarted());
        assertEquals(3, alarms.getScheduledAlarms().size());
    }

    @Test
    public void settingsSwitchTurnsCountingOffAndOn() throws Exception {
        addStepSensor();
        MainActivity activity = open("끈걸음");
        // Drops the start made during open; without this, the nextStarted check after switching
        // back on would pass on that earlier start even if the switch started nothing.
        shadowOf(app).clearStartedServices();
        // The cache key is STEP_COUNT_ plus today's date as eight digits, yyyyMMdd, in the default
        // locale; 500 gives switching off a count to remove.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        cache.putInt(app, "STEP_COUNT_" + today, 500);
        SwitchCompat counting = countingSwitch(activity);
        assertTrue(counting.isChecked());

        tap(counting);
        assertEquals("N", cache.getString(app, "STEP_USE_YN", ""));
        assertEquals(StepCountingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, alarms.getScheduledAlarms().size());
        // The default -1 comes back only when the key is gone, so this proves the count was
        // removed rather than set to zero.
        assertEquals(-1, cache.getInt(app, "STEP_COUNT_" + today, -1));

        tap(counting);
        assertEquals("Y", cache.getString(app, "STEP_USE_YN", ""));
        assertEquals(StepCountingService.class.getName(), nextStarted());
        assertEquals(3, alarms.getScheduledAlarms().size());
    }

    @Test
    public void withoutAStepSensorCountingStopsAndTheSwitchIsRefused() throws Exception {
        // Counting looks as if it had been running: "Y" stored and both alarms set, but no step
        // sensor is added, so the check in open must undo all of it.
        cache.putString(app, "STEP_USE_YN", "Y");
        new StepAlarmScheduler().scheduleCheckAlarm(app);
        new StepAlarmScheduler().scheduleSyncAlarm(app);
        MainActivity activity = open("못걸음");
        assertEquals("N", cache.getString(app, "STEP_CAN_YN", ""));
        assertEquals(StepCountingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, alarms.getScheduledAlarms().size());

        SwitchCompat counting = countingSwitch(activity);
        assertFalse(counting.isChecked());
        tap(counting);
        // The tap is refused: the switch stays unchecked, with no service start and no alarm.
        assertFalse(counting.isChecked());
        assertEquals("만보기 기능을 사용할 수 없는 기기입니다.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void countingSwitchedOffStaysOffAtTheNextStart() throws Exception {
        addStepSensor();
        // The user's earlier "N" must survive the check even though the sensor is there.
        cache.putString(app, "STEP_USE_YN", "N");
        open("쉰걸음");
        assertEquals("N", cache.getString(app, "STEP_USE_YN", ""));
        assertNull(nextStarted());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
