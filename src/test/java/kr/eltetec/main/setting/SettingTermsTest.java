/*
 * Walks the terms and policies list in settings. Each row of terms pairs the label in the list
 * with the title the detail screen shows, and texts holds the string resource at the same index.
 * For each entry, the loop opens the detail, compares its body with the resource, checks the title
 * is visible, then goes back and expects the list again. Returning to the list keeps every pass
 * starting from the same screen.
 */
package kr.eltetec.main.setting;

import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.eltetec.AppStart;
import kr.eltetec.R;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;

/** Sections 96 and 97: the terms list and each term's text. */
@RunWith(RobolectricTestRunner.class)
public class SettingTermsTest {
    @After
    public void leave() throws Exception {
        Members.leave();
    }

    @Test
    public void eachTermOfTheListOpensItsText() throws Exception {
        SettingsRun.newProcess();
        SettingsRun.join();
        MainActivity main = SettingsRun.startInSettings();
        tap(main, "약관 및 정책");
        assertTrue(shown(main) instanceof SettingTermsFragment);

        // The list label and the detail title differ in wording, for example the last pair's
        // spelling, so both columns are needed.
        String[][] terms = {{"서비스 이용약관", "서비스 이용 약관"}, {"개인(신용)정보 수집 및 이용", "개인정보 수집이용"},
                {"개인정보 취급방침", "개인정보 처리방침"}, {"고유식별정보 처리", "고유식별정보 처리"},
                {"민감정보 처리", "민감정보 처리"}, {"오픈소스 라이선스", "오픈소스 라이센스"}};
        // Must stay in the same order as terms, one entry per row; adding a term means adding to
        // both arrays.
        int[] texts = {R.string.terms_of_service, R.string.terms_of_personal_information_collection_for_service,
                R.string.terms_of_personal_information_literacy, R.string.terms_of_handling_unique_identification_information_for_service,
                R.string.terms_of_handling_sensitive_information_for_service, R.string.terms_of_open_source_license};
        for (int i = 0; i < terms.length; i++) {
            tap(main, terms[i][0]);
            assertTrue(shown(main) instanceof SettingTermsViewFragment);
            // The body must equal the resource exactly, not just contain it.
            assertEquals(main.getString(texts[i]), ((TextView) main.findViewById(R.id.content)).getText().toString());
            assertTrue(AppStart.visibleTexts(main).contains(terms[i][1]));
            // Back then settle returns to the list. Without it, the next tap would look for the
            // label on the detail screen.
            main.onBackPressed();
            Members.settle();
            assertTrue(shown(main) instanceof SettingTermsFragment);
        }
    }
}
