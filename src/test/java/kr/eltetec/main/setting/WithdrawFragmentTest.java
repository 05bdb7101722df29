/*
 * Withdraws a member from the settings screen. setUp adds a step counter sensor before the app
 * starts, so the main screen turns counting on and schedules alarms, then opens the withdraw
 * screen. withdraw() taps the button, confirms the dialog and settles. The success test checks
 * every trace that is removed: the toast, the stopped service, the cancelled alarms, the cleared
 * AppState and cache, and a server that refuses the login. It then expects a new start to show the
 * intro form. The refusal test deletes the member on the server first.
 */
package kr.eltetec.main.setting;

import static kr.eltetec.main.Members.api;
import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import app.function.AppState;
import cache.CacheManager;
import kr.eltetec.AppStart;
import kr.eltetec.R;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.intro.IntroActivity;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;
import kr.eltetec.main.step.StepCountingService;

/** Section 99: confirmed withdrawal deletes the member, wipes the session and stops step counting. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {
    /**
     * The application whose system services, started and stopped services and cache the checks
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private LoginResponse member;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        SettingsRun.newProcess();
        // A phone that counts steps: the main screen switches counting on and sets its alarms.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        member = SettingsRun.join();
        main = SettingsRun.startInSettings();
        tap(main, "회원 탈퇴");
        assertTrue(shown(main) instanceof WithdrawFragment);
    }

    @After
    public void leave() throws Exception {
        Members.leave();
    }

    /**
     * The latest dialog is the confirmation opened by the click just before.
     */
    private void withdraw() throws Exception {
        main.findViewById(R.id.withdraw_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Members.settle();
    }

    @Test
    public void confirmedWithdrawalEndsTheMembershipAndTheAppStartsAnew() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Three alarms exist before withdrawal, so the empty check below shows withdrawal
        // cancelled them.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
        withdraw();

        assertEquals("삭제 및 탈퇴처리되었습니다.", ShadowToast.getTextOfLatestToast());
        // Withdrawal must stop the counting service, not just cancel its alarms.
        assertEquals(StepCountingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertNull(AppState.member);
        // The stored member key must be gone or blank, so the next start finds no login.
        assertEquals("", new CacheManager().getString(app, "FK_MEMBER", ""));
        // The server itself now rejects the account, not only the app.
        assertEquals("탈퇴한 계정입니다.", api.login(member.member, member.social, "").execute().body().message);

        // The main screen, back in focus, finds no login and closes; the next start is a new user's.
        main.onWindowFocusChanged(true);
        assertTrue(main.isFinishing());
        Activity screen = AppStart.follow(Robolectric.buildActivity(IntroActivity.class).setup().get());
        // A new start stays on the intro and shows its guide form, as for a new user.
        assertTrue(screen instanceof IntroActivity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.guide_form).getVisibility());
    }

    @Test
    public void aWithdrawalTheServerRefusesShowsItsMessage() throws Exception {
        // The member already left on another device.
        api.deleteMember(member.authorization, member.member, member.accessToken).execute();
        withdraw();
        // The server's message is shown inside the app's error text.
        assertEquals("에러가 발생했습니다.(회원정보가 없습니다.)", ShadowToast.getTextOfLatestToast());
    }
}
