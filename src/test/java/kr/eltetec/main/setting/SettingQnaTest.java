/*
 * Drives the one-to-one inquiry screen. setUp opens it from settings for a fresh member. ask()
 * types into the content field, taps register and settles, while inquiries() counts the member's
 * questions on the server directly. A successful question moves the pager to the history tab,
 * where its row expands to show its text and an answer. An empty or refused question leaves the
 * write tab and the typed text in place.
 */
package kr.eltetec.main.setting;

import static kr.eltetec.main.Members.api;
import static kr.eltetec.main.Members.find;
import static kr.eltetec.main.Members.row;
import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import kr.eltetec.R;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;

/** Section 95: a question registered, then listed with its answer part in the history tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingQnaTest {
    /**
     * Set anew in every setUp, so each test has its own member and activity.
     */
    private LoginResponse member;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        SettingsRun.newProcess();
        member = SettingsRun.join();
        main = SettingsRun.startInSettings();
        tap(main, "1:1 문의");
        assertTrue(shown(main) instanceof SettingQnaFragment);
    }

    @After
    public void leave() throws Exception {
        Members.leave();
    }

    /**
     * Sets the text directly and clicks, bypassing the keyboard; settle waits for the register
     * request to finish.
     */
    private void ask(String text) throws Exception {
        ((TextView) main.findViewById(R.id.qna_content)).setText(text);
        main.findViewById(R.id.qna_button).performClick();
        Members.settle();
    }

    private int inquiries() throws Exception {
        // Asks for page 1 with 20 per page, more than the few questions a test writes. Only the
        // size of the list is used.
        return api.getInquiryList(member.authorization, member.member, 1, 20, member.accessToken).execute().body().contactList.size();
    }

    @Test
    public void aQuestionIsRegisteredAndListedWithItsAnswer() throws Exception {
        ask("걸음 수가 보이지 않아요.\n어제부터 0으로 나옵니다.");
        assertEquals("문의가 등록되었습니다.", ShadowToast.getTextOfLatestToast());
        // Page 1 of the pager is the history tab; success switches to it.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());

        // Clicking the question's title toggles its row; row then locates the expandable part
        // inside that same row.
        find(shown(main).getView(), "걸음 수가 보이지 않아요.").performClick();
        ExpandableLayout content = row(shown(main).getView(), "걸음 수가 보이지 않아요.").findViewById(R.id.content_view);
        String text = ((TextView) content.findViewById(R.id.content)).getText().toString();
        assertTrue(content.isShown());
        // The expanded body holds the question's second line as well as the answer text.
        assertTrue(text.contains("어제부터 0으로 나옵니다.") && text.contains("답변"));
    }

    @Test
    public void anEmptyQuestionIsRefusedAndAFailedOneKeepsItsText() throws Exception {
        // Whitespace only counts as empty: the hint is shown as a toast and the question never
        // reaches the server, so the count stays 0.
        ask("  ");
        assertEquals(main.getString(R.string.hint_qna), ShadowToast.getTextOfLatestToast());
        assertEquals(0, inquiries());

        // The member left on another device: the server refuses the question.
        api.deleteMember(member.authorization, member.member, member.accessToken).execute();
        // The server's own message is shown as the toast.
        ask("탈퇴 후에도 문의할 수 있나요?");
        assertEquals("회원정보가 없습니다.", ShadowToast.getTextOfLatestToast());
        // A refusal keeps the write tab and the typed text, so the member can send it again.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("탈퇴 후에도 문의할 수 있나요?", ((TextView) main.findViewById(R.id.qna_content)).getText().toString());
    }
}
