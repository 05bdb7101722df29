/*
 * Tests the step counting service against a shadow step counter. Each test adds the sensor, builds
 * and starts the service, and walk() sends cumulative readings to its listeners. The service keeps
 * the day's first reading as STEP_START and the difference from it as STEP_COUNT. The first test
 * also checks the foreground notification and that destroy unregisters the listener. The second
 * traces restarts and a reboot through the stored counts.
 */
package kr.eltetec.main.step;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import cache.CacheManager;
import kr.eltetec.MyBroadcastReceiver;

@RunWith(RobolectricTestRunner.class)
public class StepCountingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CacheManager cache = new CacheManager();
    /**
     * Today's yyyyMMdd, the suffix of the per-day cache keys.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
    /**
     * Added in every test before the service starts, so the service finds it to register on.
     */
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    private ShadowSensorManager sensors;

    @Before
    public void addStepCounter() {
        sensors = shadowOf(app.getSystemService(SensorManager.class));
        sensors.addSensor(counter);
    }

    /**
     * total is the counter's running total since boot, not a step delta; walk(1000) then
     * walk(1500) means 500 steps.
     */
    private void walk(int total) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {total})
                .setTimestamp(System.nanoTime()).build());
    }

    @Test
    public void countsTodaysStepsUnderItsForegroundNotification() throws Exception {
        // Creates the service and delivers start id 1 with no flags.
        ServiceController<StepCountingService> service = Robolectric.buildService(StepCountingService.class).create().startCommand(0, 1);
        walk(1000);
        walk(1500);
        // The first reading of the day, 1000, becomes the base, so 1500 gives 1500 - 1000 = 500.
        assertEquals(1000, cache.getInt(app, "STEP_START_" + today, 0));
        assertEquals(500, cache.getInt(app, "STEP_COUNT_" + today, 0));

        // Read from the manifest's declaration of the service.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH, app.getPackageManager()
                .getServiceInfo(new ComponentName(app, StepCountingService.class), 0).getForegroundServiceType());
        // The notification must be immutable and open MyBroadcastReceiver with section 65.
        assertEquals(20, shadowOf(service.get()).getLastForegroundNotificationId());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertTrue(notification.contentIntent.isImmutable());
        assertEquals(MyBroadcastReceiver.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(65, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra("section", 0));

        // Advances the clock one second so the shown notification is updated with the stored
        // count.
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(20);
        assertEquals("500보", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        service.destroy();
        // Destroying the service must unregister it from the sensor.
        assertTrue(sensors.getListeners().isEmpty());
    }

    /** A restart continues the day from the store with a single counter; a lower reading means a reboot, whose carry-over outlives a later restart. */
    @Test
    public void restartKeepsOneCounterAndCarriesTheDayOverAReboot() {
        ServiceController<StepCountingService> service = Robolectric.buildService(StepCountingService.class).create().startCommand(0, 1);
        // With base 1000, the reading 1300 gives 300.
        walk(1000);
        walk(1300);
        // A second start must not register another listener.
        service.startCommand(0, 2);
        assertEquals(1, sensors.getListeners().size());
        walk(1400);
        // 1400 - 1000 = 400, so the base survived the restart.
        assertEquals(400, cache.getInt(app, "STEP_COUNT_" + today, 0));
        // 50 is below the last reading of 1400, which counts as a reboot: the 400 so far is
        // carried over and 50 becomes the new base. 80 then gives 400 + 30 = 430.
        walk(50);
        walk(80);
        assertEquals(430, cache.getInt(app, "STEP_COUNT_" + today, 0));
        service.startCommand(0, 3);
        walk(100);
        // After another restart, 100 gives 400 + (100 - 50) = 450, so both the carry-over and the
        // new base were kept.
        assertEquals(450, cache.getInt(app, "STEP_COUNT_" + today, 0));
    }
}
