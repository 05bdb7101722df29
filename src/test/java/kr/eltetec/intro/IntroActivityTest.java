/*
 * Runs the app from IntroActivity against the local BackendServer, using AppStart.follow to let
 * each flow settle. It checks the screen reached and what AppState holds afterwards. Each test
 * sets the server's answers through BackendServer's static fields and the member store through
 * Members, and setUp and tearDown put both back. Covered are a new user tapping through the guide,
 * the agreement and join sequence, a stored member's automatic login, the version comparison and a
 * blocking server notice.
 */
package kr.eltetec.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static kr.eltetec.AppStart.follow;
import static kr.eltetec.AppStart.visibleTexts;
import static kr.eltetec.main.Members.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import app.function.AppState;
import app.ui.AppUtils;
import kr.eltetec.R;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.login.AgreeFragment;
import kr.eltetec.login.JoinFragment;
import kr.eltetec.login.LoginActivity;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.MainFragment;
import kr.eltetec.main.Members;
import server.BackendServer;

/** The start on the stub backend: new user, member with a stored login, the server's notice. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Before
    public void setUp() throws Exception {
        // A new process: AppState holds what the last test left in its statics.
        Members.reset();
        // Reset so that no earlier test's last section is taken as the previous one.
        AppState.previousSection = -1;
    }

    @After
    public void tearDown() {
        // Dialogs are kept in a process-wide list; the next test is a new process.
        AppUtils.dismissAll();
        // Idling lets dismissals posted by dismissAll run before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // Back to the values the other tests expect: no notice, no store-page check and server
        // version 1.0.
        BackendServer.notice = "";
        BackendServer.marketCheck = "N";
        BackendServer.version = "1.0";
    }

    /**
     * Settles the intro and checks that the guide is what shows, then taps start. follow is run
     * again from the intro, and it swaps in any activity the tap starts.
     */
    private static Activity startAndTapStart() throws Exception {
        Activity intro = follow(Robolectric.buildActivity(IntroActivity.class).setup().get());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.guide_form).getVisibility());
        intro.findViewById(R.id.start_button).performClick();
        return follow(intro);
    }

    @Test
    public void newUserGoesThroughTheGuideToTheAgreementPastTheRefusedLicence() throws Exception {
        // Standard error is captured so the expected initialisation failure can be found in what
        // was logged. The finally block restores it even if the start fails.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        Activity screen;
        try {
            screen = startAndTapStart();
        } finally {
            System.setErr(err);
        }
        // The app must log an InitializeException and still carry on to the login screens with the
        // agreement showing.
        assertTrue(log.toString().contains("InitializeException"));
        assertTrue(screen instanceof LoginActivity);
        assertTrue(shown(screen) instanceof AgreeFragment);
    }

    @Test
    public void afterTheEngineTheAgreementLeadsToTheJoinAndTheJoinToTheMainScreen() throws Exception {
        // What the engine and the insurer page leave: the resident number and a saved session.
        AppState.isSessionSaved = true;
        AppState.encryptedSocialNumber = "8001011234567";
        AppState.socialNumber = "8001011234567";
        // LoginActivity is started directly, skipping the intro, with that state already in place.
        Activity login = follow(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Every agreement box is ticked before next is pressed, with next last in the array, so
        // the agreement is complete when next checks it.
        for (int id : new int[]{R.id.agree_service, R.id.agree_personal_information_literacy,
                R.id.agree_personal_information_collect_and_use, R.id.agree_handling_sensitive_information,
                R.id.agree_handling_unique_identification_information, R.id.next_button})
            login.findViewById(id).performClick();
        // The join screen shows inside the same LoginActivity, so follow starts no new activity
        // here.
        follow(login);
        assertTrue(shown(login) instanceof JoinFragment);

        ((TextView) login.findViewById(R.id.join_name)).setText("홍길동");
        ((TextView) login.findViewById(R.id.join_mobile)).setText("01012345678");
        login.findViewById(R.id.join_button).performClick();
        // The join button starts MainActivity, which follow returns once nothing more changes.
        Activity screen = follow(login);
        assertTrue(screen instanceof MainActivity);
        assertTrue(shown(screen) instanceof MainFragment);
        // The stored birth date, 19800101, matches the first six digits of the resident number set
        // above with the century added.
        assertEquals("19800101", AppState.birth);
    }

    @Test
    public void memberWithAStoredLoginGoesFromTheIntroToTheMainScreen() throws Exception {
        LoginResponse member = Members.newMember("김철수", "19700101");
        Members.store(member);
        // The version check also reads the store page before the login.
        BackendServer.marketCheck = "Y";

        // No tap is needed: with a stored login the intro goes on to the main screen by itself.
        Activity screen = follow(Robolectric.buildActivity(IntroActivity.class).setup().get());
        assertTrue(screen instanceof MainActivity);
        assertTrue(shown(screen) instanceof MainFragment);
        // The authorization token stored with the member is the one the app now holds.
        assertEquals(member.authorization, AppState.authorization);
    }

    @Test
    public void anInstalledVersionNewerThanTheServersIsNotAskedToUpdate() throws Exception {
        Members.store(Members.newMember("김철수", "19700101"));
        // The installed version name is changed in Robolectric's package manager before the intro
        // reads it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.10";
        // 1.10 against 1.9 has to compare part by part, 10 above 9; read as decimals, 1.10 would
        // come out lower than 1.9 and ask for an update.
        BackendServer.version = "1.9";
        assertTrue(follow(Robolectric.buildActivity(IntroActivity.class).setup().get()) instanceof MainActivity);
    }

    @Test
    public void aBlockingNoticeFromTheServerShowsItsDialog() throws Exception {
        BackendServer.notice = "서비스 점검 중입니다.";
        // The tap still runs, but the app stays on the intro, with the notice in a dialog that
        // visibleTexts finds through the latest dialog.
        Activity screen = startAndTapStart();
        assertTrue(screen instanceof IntroActivity);
        assertTrue(visibleTexts(screen).contains("서비스 점검 중입니다."));
    }
}
