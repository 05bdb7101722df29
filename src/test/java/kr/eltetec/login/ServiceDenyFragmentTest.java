/*
 * Opens section 37 in a fresh LoginActivity with no member stored. It checks that
 * ServiceDenyFragment fills the panel with its toolbar title and that back starts LoginActivity
 * anew.
 */
package kr.eltetec.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kr.eltetec.R;
import kr.eltetec.main.Members;

/** The service-refused page (37): its title, and back leads to the login screens. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDenyFragmentTest {
    @After
    public void leave() throws Exception {
        Members.leave();
    }

    @Test
    public void pageShowsItsTitleAndBackOpensTheLogin() throws Exception {
        Members.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.navigateTo(37, null, true, 9000);
        // The main looper is idled so the navigation has taken effect before the panel is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragment_panel) instanceof ServiceDenyFragment);
        assertEquals("서비스 이용 불가", ((TextView) login.findViewById(R.id.toolbar_title)).getText().toString());

        // Back does more than pop the fragment: a new LoginActivity intent is started, read from
        // the shadow's queue of started activities.
        login.onBackPressed();
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
