/*
 * Opens the notices and FAQ screen from settings and checks that both tabs come from the server.
 * The notices row opens the fragment on page 0, where a row is collapsed until its title is
 * tapped, which expands it to show its body. Going back and opening the FAQ row shows the same
 * fragment on page 1 with a FAQ entry visible.
 */
package kr.eltetec.main.setting;

import static kr.eltetec.main.Members.find;
import static kr.eltetec.main.Members.row;
import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.eltetec.R;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;

/** Section 94: the notices and FAQ tabs from the server, a row expanding on a tap. */
@RunWith(RobolectricTestRunner.class)
public class SupportContactTest {
    @After
    public void leave() throws Exception {
        Members.leave();
    }

    @Test
    public void noticesAndFaqComeFromTheServerAndRowsExpand() throws Exception {
        SettingsRun.newProcess();
        SettingsRun.join();
        MainActivity main = SettingsRun.startInSettings();
        tap(main, "공지사항");
        assertTrue(shown(main) instanceof SupportContactFragment);
        // The notices row opens the shared fragment on its first page.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());

        ExpandableLayout answer = row(shown(main).getView(), "서비스 이용 안내").findViewById(R.id.content_view);
        // Rows start collapsed; the click below expands the row without waiting, so the next check
        // needs no settle.
        assertFalse(answer.isExpanded());
        find(shown(main).getView(), "서비스 이용 안내").performClick();
        assertTrue(answer.isExpanded());
        // The notice body comes from the server's notice text.
        assertTrue(find(answer, "건강검진과 진료 정보를 불러와 건강나이를 분석해 드립니다.").isShown());

        // Back to the settings list; the FAQ row opens the same fragment, this time on page 1.
        main.onBackPressed();
        Members.settle();
        tap(main, "자주묻는질문");
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(find(shown(main).getView(), "탈퇴는 어떻게 하나요?").isShown());
    }
}
