/*
 * Opens the failure page, section 39, in both host activities and presses its two buttons. fail()
 * passes a title and a message as arguments and returns the fragment shown. press() taps a button
 * on that page and returns what the activity shows afterwards. A user not yet joined sees the page
 * in LoginActivity, a member in MainActivity, where the no button's target depends on
 * AppState.collectHealth.
 */
package kr.eltetec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.function.AppState;
import app.function.NavigationActivity;
import kr.eltetec.R;
import kr.eltetec.login.LoginActivity;
import kr.eltetec.main.certificate.CertificateLoginFragment;
import kr.eltetec.main.health.HealthResultFragment;
import kr.eltetec.main.medical.MedicalHistoryFragment;
import kr.eltetec.main.setting.SettingQnaFragment;

/** The failure page (39) that the collection engine opens, for a new user (login screens) and for a member. */
@RunWith(RobolectricTestRunner.class)
public class FailFragmentTest {
    @After
    public void leave() throws Exception {
        Members.leave();
    }

    /**
     * A null title leaves the page to its own heading; the message is the same lookup failure text
     * in every test.
     */
    private static Fragment fail(NavigationActivity activity, String title) {
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("MESSAGE", "건강검진 조회에 실패하였습니다.");
        activity.navigateTo(39, args, true, 9000);
        // Idled so the navigation has run before the shown fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return Members.shown(activity);
    }

    private static Fragment press(NavigationActivity activity, Fragment page, int button) {
        Members.tap(page.getView().findViewById(button));
        return Members.shown(activity);
    }

    @Test
    public void newUserCallsTheCentreOrGoesBackToTheCertificateLogin() throws Exception {
        Members.reset(); // not joined yet: the engine runs before the join
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment page = fail(login, null);
        // With no title given, the page shows SORRY! as its heading.
        assertEquals("SORRY!", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
        assertEquals("건강검진 조회에 실패하였습니다.", ((TextView) page.getView().findViewById(R.id.message)).getText().toString());

        press(login, page, R.id.ok_button);
        // The ok button starts a view intent on a tel URI, which opens the dialler rather than
        // placing the call.
        Intent dial = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());
        // The same page is pressed again; its no button swaps the panel to the certificate login.
        assertTrue(press(login, page, R.id.no_button) instanceof CertificateLoginFragment);
    }

    @Test
    public void memberAsksThroughTheInquiryOrGoesBackToTheResultsCollected() throws Exception {
        Members.join();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment page = fail(main, "조회 실패");
        assertEquals("조회 실패", ((TextView) page.getView().findViewById(R.id.title)).getText().toString());
        // For a member the ok button opens the inquiry screen inside MainActivity instead of the
        // dialler.
        assertTrue(press(main, page, R.id.ok_button) instanceof SettingQnaFragment);

        // The flag decides where no leads, the health results when set and the medical history
        // when not, with a fresh failure page for each case.
        AppState.collectHealth = true;
        assertTrue(press(main, fail(main, null), R.id.no_button) instanceof HealthResultFragment);
        AppState.collectHealth = false;
        assertTrue(press(main, fail(main, null), R.id.no_button) instanceof MedicalHistoryFragment);
    }
}
