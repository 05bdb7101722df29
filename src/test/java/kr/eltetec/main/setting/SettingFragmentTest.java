/*
 * Checks that the push and SMS switches on the settings screen start from the stored login's flags
 * and that toggling them is saved on the server. SettingsRun supplies a fresh process, a joined
 * member and the settings tab. The test flips both switches, lets the requests finish, and logs in
 * again through the API to read the flags back. It then opens the health tab to show that push
 * being off blocks nothing.
 */
package kr.eltetec.main.setting;

import static kr.eltetec.main.Members.api;
import static kr.eltetec.main.Members.row;
import static kr.eltetec.main.Members.shown;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.eltetec.R;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;
import kr.eltetec.main.health.HealthResultFragment;

/** Section 90: the push and SMS switches show the login's flags and are sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    @Before
    public void setUp() throws Exception {
        // Clears the shared state before each test, so no member or section from an earlier test
        // carries over.
        SettingsRun.newProcess();
    }

    @After
    public void leave() throws Exception {
        Members.leave();
    }

    @Test
    public void pushAndSmsSwitchesAreStoredOnTheServer() throws Exception {
        LoginResponse m = SettingsRun.join();
        MainActivity main = SettingsRun.startInSettings();
        // row locates the settings row by its visible label, and the switch is looked up inside
        // that row.
        SwitchCompat push = row(shown(main).getView(), "푸시 알림 받기").findViewById(R.id.setting_check);
        SwitchCompat sms = row(shown(main).getView(), "SMS 받기").findViewById(R.id.setting_check);
        // A newly joined member starts with both flags on.
        assertTrue(push.isChecked());
        assertTrue(sms.isChecked());

        push.performClick();
        sms.performClick();
        // Lets the two update requests reach the server before the flags are read back.
        Members.settle();
        // A fresh login returns the flags as the server now holds them, independent of the app's
        // view.
        LoginResponse after = api.login(m.member, m.social, "").execute().body().response;
        assertFalse(after.pushReceive);
        assertFalse(after.smsReceive);

        // Push off, the member's other tabs stay open: the certificate gates don't read the push flag.
        main.findViewById(R.id.nav_health_screenings).performClick();
        Members.settle();
        assertTrue(shown(main) instanceof HealthResultFragment);
    }
}
