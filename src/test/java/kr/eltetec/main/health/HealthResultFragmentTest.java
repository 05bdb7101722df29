package kr.eltetec.main.health;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.function.AppState;
import kr.eltetec.R;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;
import kr.eltetec.main.WebActivity;
import kr.eltetec.main.certificate.CertificateLoginFragment;

/** Health screening results (55), reached through the bottom navigation of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HealthResultFragmentTest {
    /** The member's checkup and a child's (resType 1). */
    private static final String CHILD = Members.HEALTH.substring(0, Members.HEALTH.length() - 5) + ",{\"resType\":\"1\","
            + "\"resCheckupDate\":\"20220301\",\"resItemList\":[{\"code\":\"BMI\",\"name\":\"체질량지수\",\"value\":\"20.0\"}]}]}]}}";

    private ActivityController<MainActivity> controller;

    private MainActivity openTab() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_health_screenings);
        waitFor(() -> row(activity, 0) != null);
        return activity;
    }

    private static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.fragment_panel).findViewById(R.id.recyclerView);
        if (list == null || !(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_panel) instanceof HealthResultFragment)) {
            return null;
        }
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void resultsShowEachPersonsCheckupAndOpenTheDetailPage() throws Exception {
        Members.join("HEALTH", CHILD);
        MainActivity activity = openTab();

        assertEquals("검진일자 : 2023.05.10", text(row(activity, 0), R.id.date));
        assertEquals("체질량지수", text(row(activity, 2), R.id.title));
        row(activity, 2).findViewById(R.id.detail_button).performClick();
        Intent web = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").contains("MyResult.aspx?command=health&idx=1&type=0&examDate=20230510&group=1"));

        // One child besides the member: the toolbar button switches straight to the child's checkup.
        View toggle = activity.findViewById(R.id.toolbar_button);
        assertEquals("자녀 검진", ((TextView) toggle).getText().toString());
        toggle.performClick();
        assertEquals("검진일자 : 2022.03.01", text(row(activity, 0), R.id.date));
        assertEquals("내 검진", ((TextView) toggle).getText().toString());
    }

    @Test
    public void certificateDataNotThePushFlagOpensTheTab() throws Exception {
        Members.join("HEALTH", Members.HEALTH);
        AppState.isCertificateVerified = false; // push notifications off
        MainActivity activity = openTab();
        controller.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_panel) instanceof HealthResultFragment);

        // Without certificate data the window focus leads to the certificate login (32).
        AppState.userToken = false;
        controller.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_panel) instanceof CertificateLoginFragment);
        assertTrue(AppState.isMedicalDone);
    }

    @Test
    public void withoutCheckupsTheEmptyRowLeadsToANewCollection() throws Exception {
        Members.join();
        MainActivity activity = openTab();

        View empty = row(activity, 1);
        assertEquals("검진정보가 없습니다.\n조회하러 가시겠습니까?", text(empty, R.id.message));
        empty.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_panel) instanceof CertificateLoginFragment);
        assertEquals(R.id.nav_health_screenings, AppState.selectedNavItem);
    }
}
