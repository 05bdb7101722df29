/*
 * Shared steps for the settings tests, called in order: newProcess, then join, then
 * startInSettings. join creates a member on the server and stores its login, so the intro flow
 * that startInSettings follows from IntroActivity lands on the main screen. startInSettings then
 * taps the more tab and returns the activity with SettingFragment shown.
 */
package kr.eltetec.main.setting;

import static kr.eltetec.main.Members.shown;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.robolectric.Robolectric;

import app.function.AppState;
import kr.eltetec.AppStart;
import kr.eltetec.R;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.intro.IntroActivity;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;

/** A member's run of the app on the stub backend, up to the settings screen. */
final class SettingsRun {
    /** A new process on the running stub server. */
    static void newProcess() throws Exception {
        // Clears what Members keeps from an earlier test before the next member joins.
        Members.reset();
        // AppState fields are static, so a section left by an earlier test could otherwise steer
        // where the app opens.
        AppState.previousSection = -1;
    }

    /** A member who joined on the server and whose login the app stored. */
    static LoginResponse join() throws Exception {
        // Every settings test joins a member with the same name and birth date; Members.newMember
        // does the server side.
        LoginResponse m = Members.newMember("김철수", "19700101");
        Members.store(m);
        return m;
    }

    /** The member's app from the intro to the settings tab. */
    static MainActivity startInSettings() throws Exception {
        // follow runs the intro until it settles on a screen; with a stored login that must be
        // MainActivity.
        Activity screen = AppStart.follow(Robolectric.buildActivity(IntroActivity.class).setup().get());
        assertTrue(screen instanceof MainActivity);
        screen.findViewById(R.id.nav_more).performClick();
        // Settling lets the fragment transaction from the tab click complete before the check.
        Members.settle();
        assertTrue(shown(screen) instanceof SettingFragment);
        return (MainActivity) screen;
    }
}
