/*
 * Tests the boot and wakeup alarms that send yesterday's step count to the server. The server
 * starts once for the class. Before each test, logIn joins a fresh member and writes the login,
 * counting on, and 4321 steps for yesterday into the cache, without going through the UI. Tests
 * broadcast boot or schedule the wakeup, fire it with fireWakeup, then wait for the upload's
 * callback with awaitReply. The stored count is removed after a successful upload and kept when
 * the upload is refused or counting is off.
 */
package kr.eltetec.main.step;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import alarm.StepAlarmScheduler;
import api.ApiService;
import app.function.AppState;
import cache.CacheManager;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.common.Step;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * The base URL returned by BackendServer.start, shared by every test in the class.
     */
    private static String host;
    /**
     * Static because JUnit makes a new instance per test; incrementing it gives each join a
     * different identifier.
     */
    private static int joined;
    /**
     * Built per test against host, only for checks made directly against the server.
     */
    private ApiService api;
    private final Application app = RuntimeEnvironment.getApplication();
    private final CacheManager cache = new CacheManager();
    /**
     * Now minus 86,400,000 ms, one day, formatted as the yyyyMMdd suffix of the app's per-day
     * keys.
     */
    private final String yesterday = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            .format(new Date(System.currentTimeMillis() - 86400000L));
    private LoginResponse member;

    @BeforeClass
    public static void startServer() throws Exception {
        host = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** The stored session a login leaves, with counting switched on. */
    @Before
    public void logIn() throws Exception {
        api = new Retrofit.Builder().baseUrl(host).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        // The counter appended to the identifier keeps every test's member distinct on the same
        // running server.
        member = api.joinMember("850505123456" + joined++, "이걸음", "", "01055556666", "19850505", 1).execute().body().response;
        // These cache keys and the AppState fields below are what the receiver reads when an alarm
        // fires.
        cache.putString(app, "FK_MEMBER", member.member);
        cache.putString(app, "FK_SOCIAL", member.social);
        cache.putString(app, "STEP_USE_YN", "Y");
        AppState.authorization = member.authorization;
        AppState.accessToken = member.accessToken;
        // The count the wakeup should upload for yesterday.
        cache.putInt(app, "STEP_COUNT_" + yesterday, 4321);
    }

    @After
    public void logOut() {
        // Chained assignment clears all four static fields, so no session leaks into the next
        // test.
        AppState.member = AppState.social = AppState.authorization = AppState.accessToken = null;
    }

    /**
     * Fires only alarms whose intent has the wakeup action, leaving the others scheduled, then
     * idles the looper so the broadcast runs.
     */
    private void fireWakeup() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (StepAlarmScheduler.ACTION_WAKEUP.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the upload's reply, which Retrofit hands to the main looper. */
    private static void awaitReply() throws InterruptedException {
        // Polls up to 250 × 20 ms, about 5 seconds, while the looper has nothing queued, which is
        // until Retrofit posts its reply. After that it runs whatever arrived. With nothing sent,
        // it simply returns after the full wait.
        for (int i = 0; i < 250 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }

    private Step stepOnServer() throws Exception {
        // Returns yesterday's entry, or null when the server has none.
        for (Step step : api.getSteps(member.authorization, member.member, member.accessToken).execute().body().stepList) {
            if (step.day.equals(yesterday)) return step;
        }
        return null;
    }

    @Test
    public void bootSchedulesAlarmsAndWakeupSendsYesterdaysSteps() throws Exception {
        // The boot broadcast must start the counting service and schedule the three alarms.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(getMainLooper()).idle();
        assertEquals(StepCountingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(3, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        fireWakeup();
        awaitReply();
        assertEquals(4321, stepOnServer().step);
        // -1 is the default, so this shows the key was removed after the upload.
        assertEquals(-1, cache.getInt(app, "STEP_COUNT_" + yesterday, -1));
    }

    @Test
    public void refusedUploadIsKeptForTheNextAlarm() throws Exception {
        // Schedules the wakeup directly, without a boot, so only that alarm exists.
        new StepAlarmScheduler().scheduleWakeupAlarm(app);
        // The server refuses this token, so the upload fails.
        AppState.accessToken = "expired";
        fireWakeup();
        awaitReply();
        assertNull(stepOnServer());
        // The refused count stays cached so the next wakeup can send it.
        assertEquals(4321, cache.getInt(app, "STEP_COUNT_" + yesterday, -1));

        AppState.accessToken = member.accessToken;
        fireWakeup();
        awaitReply();
        assertEquals(4321, stepOnServer().step);
        assertEquals(-1, cache.getInt(app, "STEP_COUNT_" + yesterday, -1));
    }

    @Test
    public void countingOffSendsAndStartsNothing() throws Exception {
        cache.putString(app, "STEP_USE_YN", "N");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        new StepAlarmScheduler().scheduleWakeupAlarm(app);
        fireWakeup();
        awaitReply();
        assertNull(shadowOf(app).getNextStartedService());
        // Only the alarm scheduled directly exists: the boot broadcast scheduled nothing with
        // counting off.
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        assertNull(stepOnServer());
        // Nothing was uploaded, so the count is still in the cache.
        assertEquals(4321, cache.getInt(app, "STEP_COUNT_" + yesterday, -1));
    }
}
