/*
 * Checks the monthly event ranking and the whole list. A neighbour and the member join with
 * checkups that differ only in BMI, and the ranking is opened from the main screen. The member's
 * own row must have the pale gray background, the neighbour's row none, and the member's row must
 * come first. The tall screen qualifier lets enough rows lay out at once for row to find them.
 */
package kr.eltetec.main.event;

import static kr.eltetec.main.Members.checkup;
import static kr.eltetec.main.Members.row;
import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static kr.eltetec.main.Members.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import kr.eltetec.R;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;
import server.BackendServer;

/** The event ranking of the month (80) and the whole list (81), with the member's own row marked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class EventFragmentTest {

    @After
    public void tearDown() throws Exception {
        // Clears AppState and dialogs so each test's member and ranking start afresh.
        Members.leave();
    }

    /** A neighbour with a worse checkup, then the member, who opens the month's ranking from the main screen. */
    private static MainActivity ranking(String neighbour, String me) throws Exception {
        // reset starts the server and clears AppState before both members join.
        Members.reset();
        // The neighbour is joined but not logged in; BMI 27 adds 1.5 years, while the member's BMI
        // 22 takes off 1, so the two rows differ.
        Members.newMember(neighbour, "19800202", "HEALTH", checkup("27.0"));
        Members.logIn(Members.newMember(me, "19800202", "HEALTH", checkup("22.0")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity.findViewById(R.id.event_button));
        // The ranking loads asynchronously; the wait ends when the member's name appears in a row.
        waitFor(() -> row(list(activity), me) != null);
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        // The fragment's root view is the list itself.
        return (RecyclerView) shown(activity).getView();
    }

    private static void assertOwnRowMarked(RecyclerView list, String neighbour, String me) {
        View own = row(list, me), other = row(list, neighbour);
        assertEquals(list.getContext().getColor(R.color.colorPaleGray), ((ColorDrawable) own.getBackground()).getColor());
        assertNull(other.getBackground());
        // The member's row must come before the neighbour's row in the list.
        assertTrue(list.indexOfChild(own) < list.indexOfChild(other));
    }

    @Test
    public void monthsRankingMarksTheMembersOwnRow() throws Exception {
        MainActivity activity = ranking("김이웃", "나걸음");
        assertTrue(shown(activity) instanceof EventFragment);
        assertTrue(((TextView) list(activity).findViewById(R.id.guide)).getText().toString().contains("건강나이"));
        assertOwnRowMarked(list(activity), "김이웃", "나걸음");
    }

    @Test
    public void aMonthThatFailsToLoadShowsNoRowsOfTheMonthBefore() throws Exception {
        MainActivity activity = ranking("최이웃", "나실패");
        // With the server stopped, loading another month must fail.
        BackendServer.stop();
        ((Spinner) list(activity).findViewById(R.id.month)).setSelection(1);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("에러가 발생했습니다.", ShadowToast.getTextOfLatestToast());
        // After the failure, no row of the month shown before may remain.
        assertNull(row(list(activity), "나실패"));
    }

    @Test
    public void wholeListFromTheHeadersButtonMarksTheOwnRowToo() throws Exception {
        MainActivity activity = ranking("박이웃", "나전체");
        tap(list(activity).findViewById(R.id.total_winner));
        // The whole list loads after the fragment change, so both conditions are awaited together.
        waitFor(() -> shown(activity) instanceof EventTotalFragment && row(list(activity), "나전체") != null);
        assertOwnRowMarked(list(activity), "박이웃", "나전체");
    }
}
