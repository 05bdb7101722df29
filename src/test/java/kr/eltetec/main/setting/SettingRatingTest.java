/*
 * Rates the service as good from settings and follows the review prompt that comes after. The good
 * button's request is settled, then the prompt is checked on screen. Its positive button opens the
 * store listing for this app's package, and the settings list is expected again afterwards.
 */
package kr.eltetec.main.setting;

import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kr.eltetec.AppStart;
import kr.eltetec.R;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;

/** Section 98: a good rating is sent, then the store page is offered and the settings come back. */
@RunWith(RobolectricTestRunner.class)
public class SettingRatingTest {
    @After
    public void leave() throws Exception {
        Members.leave();
    }

    @Test
    public void aGoodRatingIsSentThenTheStorePageOpens() throws Exception {
        SettingsRun.newProcess();
        SettingsRun.join();
        MainActivity main = SettingsRun.startInSettings();
        // tap finds the settings row by its label and clicks it.
        tap(main, "서비스 평가");
        assertTrue(shown(main) instanceof SettingRatingFragment);

        main.findViewById(R.id.good_button).performClick();
        Members.settle();
        // visibleTexts collects the texts on screen, so this checks that the review prompt is
        // actually shown.
        assertTrue(AppStart.visibleTexts(main).contains("플레이 스토어에 모옴 후기를 남기시겠습니까?"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the prompt is what starts the store intent.
        dialog.findViewById(R.id.dialog_positive).performClick();
        Members.settle();

        // Read from the application's shadow, which records the activity start made by the
        // confirm.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The URI is built from the running package name, so it follows whatever applicationId the
        // build uses.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // After the prompt, the screen must be back on the settings list rather than the rating
        // screen.
        assertTrue(shown(main) instanceof SettingFragment);
    }
}
