/*
 * Opens the health-screenings tab of MainActivity through the bottom navigation and checks the
 * checkup list and its detail link. It covers switching between the member's and a child's
 * checkups, the window-focus rule that sends a member without certificate data to the certificate
 * login, the failure and empty states, and that an answer arriving after the tab is left is not
 * cached. openTab keeps the ActivityController so tests can send focus changes to the activity.
 */
package kr.eltetec.main.health;

import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static kr.eltetec.main.Members.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;

import app.function.AppState;
import cache.CacheManager;
import kr.eltetec.R;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;
import kr.eltetec.main.certificate.CertificateLoginFragment;
import server.BackendServer;

/** Health screening results (55), reached through the bottom navigation of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HealthResultFragmentTest {
    @After
    public void leave() throws Exception {
        Members.leave();
    }

    /** The member's checkup, an older one of the member's and a child's (resType 1). */
    private static final String CHILD = Members.HEALTH.substring(0, Members.HEALTH.length() - 5) + ",{\"resType\":\"0\","
            + "\"resCheckupDate\":\"20211102\",\"resItemList\":[{\"code\":\"BMI\",\"value\":\"30.0\"}]},{\"resType\":\"1\","
            + "\"resCheckupDate\":\"20220301\",\"resItemList\":[{\"code\":\"BMI\",\"name\":\"체질량지수\",\"value\":\"20.0\"}]}]}]}}";

    /**
     * Kept so tests can call windowFocusChanged on the live activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void openTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_health_screenings);
        // The list fills asynchronously; row 0 existing shows the first answer has been bound.
        waitFor(() -> shown(activity) instanceof HealthResultFragment && row(0) != null);
    }

    private View row(int position) {
        RecyclerView list = shown(activity).getView().findViewById(R.id.recyclerView);
        // Scrolling and idling bind the holder at that position; a position without an item gives
        // a null holder and a null row.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void resultsShowEachPersonsCheckupAndOpenTheDetailPage() throws Exception {
        Members.join("HEALTH", CHILD);
        openTab();
        // The checkup date 20230510 is shown with dots as 2023.05.10.
        assertEquals("검진일자 : 2023.05.10", text(0, R.id.date));
        assertEquals("체질량지수", text(2, R.id.title));
        row(2).findViewById(R.id.detail_button).performClick();
        Intent web = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(120, web.getIntExtra("SECTION", 0));
        // The detail link carries section 120, the checkup date and group=1.
        assertTrue(web.getStringExtra("URL").contains("MyResult.aspx?command=health&idx=1&type=0&examDate=20230510&group=1"));

        // One child besides the member: the toolbar button switches straight to the child's checkup.
        TextView toggle = activity.findViewById(R.id.toolbar_button);
        // With exactly one child checkup besides the member's, the toolbar button offers the
        // child's checkups directly.
        assertEquals("자녀 검진", toggle.getText().toString());
        tap(toggle);
        // After the switch, row 0 shows the child's checkup of 2022-03-01 from the resType 1
        // entry.
        assertEquals("검진일자 : 2022.03.01", text(0, R.id.date));
        assertEquals("내 검진", toggle.getText().toString());
    }

    @Test
    public void certificateDataNotThePushFlagOpensTheTab() throws Exception {
        Members.join("HEALTH", Members.HEALTH);
        // Push notifications are switched off to show that this flag does not decide whether the
        // tab opens.
        AppState.pushReceive = false; // push notifications off
        openTab();
        // Losing and regaining focus triggers the check the focus handler runs.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HealthResultFragment);

        // Without certificate data the window focus leads to the certificate login (32).
        AppState.isLoggedIn = false;
        controller.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Without certificate data, the regained focus sends the member to the certificate login
        // and sets collectHealth.
        assertTrue(shown(activity) instanceof CertificateLoginFragment);
        assertTrue(AppState.collectHealth);
    }

    @Test
    public void aFailedFirstLoadShowsANoticeAndTheEmptyRow() throws Exception {
        Members.join();
        // The server is stopped before the first load so it fails.
        BackendServer.stop();
        openTab();
        assertEquals("에러가 발생했습니다.", ShadowToast.getTextOfLatestToast());
        // Row 1 holds the empty-state message even after a failed load.
        assertEquals("검진정보가 없습니다.\n조회하러 가시겠습니까?", text(1, R.id.message));
    }

    @Test
    public void anAnswerAfterTheTabIsLeftIsDropped() throws Exception {
        Members.join("HEALTH", Members.HEALTH);
        // While the socket is held, the single-threaded server cannot answer the tab's request.
        try (Socket held = Members.holdServer()) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
            ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_health_screenings);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(activity) instanceof HealthResultFragment);
            // The tab is left for section 80 before the answer can arrive.
            activity.navigateTo(80, null, true, 9000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Members.settle();
        // The late answer must not be written to HEALTH_DATA_237.
        assertEquals("", new CacheManager().getString(activity, "HEALTH_DATA_237", ""));
    }

    @Test
    public void withoutCheckupsTheEmptyRowLeadsToANewCollection() throws Exception {
        Members.join();
        openTab();
        assertEquals("검진정보가 없습니다.\n조회하러 가시겠습니까?", text(1, R.id.message));
        // Tapping the empty row starts a new collection through the certificate login.
        tap(row(1));
        assertTrue(shown(activity) instanceof CertificateLoginFragment);
        // The health-screenings tab is remembered as the selected item.
        assertEquals(R.id.nav_health_screenings, AppState.selectedNavItem);
    }
}
