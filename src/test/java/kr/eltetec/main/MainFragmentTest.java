/*
 * Drives MainActivity against the backend server, after Members has joined a member and uploaded
 * engine results, and checks the dashboard. It covers the age cards, rank, health and medication
 * lists, the screen each tap opens, and the caching of main data in CacheManager under
 * MAIN_DATA_237 and MAIN_DATA_TIME. Members.join resets AppState and logs the member in before the
 * activity starts. start returns once the main data has been cached. After each test, leave closes
 * the dialogs and clears AppState so the next test starts as a new process.
 */
package kr.eltetec.main;

import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static kr.eltetec.main.Members.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.Socket;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.function.AppState;
import cache.CacheManager;
import kr.eltetec.R;
import kr.eltetec.login.HeartRiskFragment;
import kr.eltetec.main.event.EventFragment;
import kr.eltetec.main.medical.MedicalHistoryFragment;
import kr.eltetec.main.premium.PremiumFragment;
import server.BackendServer;

/** The dashboard (51) from the app's main screen, on the member's data uploaded by the engine. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    @After
    public void leave() throws Exception {
        // Without this, static AppState such as the member or access token would carry into the
        // next test.
        Members.leave();
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final CacheManager prefs = new CacheManager();
    /** The member's age now; the uploaded checkup (two measures out of range) adds 3.5 years. */
    private final int age = Calendar.getInstance().get(Calendar.YEAR) - 1980;

    private MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A nonempty cache entry shows the server's answer has arrived; waitFor gives up after
        // about 5 s without failing, so a missing answer surfaces in later assertions.
        waitFor(() -> !prefs.getString(context, "MAIN_DATA_237", "").isEmpty());
        return activity;
    }

    private static String age(MainActivity activity, int card) {
        RecyclerView ages = activity.findViewById(R.id.age_recyclerView);
        // getChildAt only reaches laid-out children, so the card must be on screen.
        return ((TextView) ages.getChildAt(card).findViewById(R.id.age)).getText().toString();
    }

    private static Intent startedWeb(MainActivity activity, int section) {
        // Each call consumes the next started intent, so consecutive calls check consecutive
        // launches in order.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(section, intent.getIntExtra("SECTION", 0));
        return intent;
    }

    @Test
    public void dashboardShowsTheMembersDataAndEachPartOpensWhatItOpens() throws Exception {
        // The uploads are the checkup in HEALTH and one prescription from treatments(1).
        Members.join("HEALTH", Members.HEALTH, "DRUGS", Members.treatments(1));
        MainActivity activity = start();
        RecyclerView health = activity.findViewById(R.id.health_recyclerView);
        RecyclerView medical = activity.findViewById(R.id.medical_recyclerView);

        // age is an int, so age + 3.5 prints with one decimal; for a member aged 44, 44 + 3.5
        // gives "47.5" before the suffix.
        assertEquals((age + 3.5) + "세", age(activity, 0));
        // The second card is three years lower; for age 44, 44 - 3 + 3.5 gives "44.5".
        assertEquals((age - 3 + 3.5) + "세", age(activity, 1));
        assertTrue(((TextView) activity.findViewById(R.id.my_rank)).getText().toString().matches(".*: \\d+등"));
        assertEquals(6, health.getAdapter().getItemCount());
        // Child 1 shows the first prescription's drug, named by treatments with index 0.
        assertEquals("타이레놀0", ((TextView) medical.getChildAt(1).findViewById(R.id.kor)).getText().toString());

        // The drug's detail comes from the drug-info service.
        tap(medical.getChildAt(1).findViewById(R.id.detail_button));
        // The detail request runs off the main thread, so the wait holds until the latest dialog
        // is the one with a close button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.close_button) != null);
        Dialog drug = ShadowDialog.getLatestDialog();
        assertEquals("타이레놀0", ((TextView) drug.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) drug.findViewById(R.id.content)).getText().toString().contains("해열진통"));

        tap(((RecyclerView) activity.findViewById(R.id.age_recyclerView)).getChildAt(0));
        // The first age card opens section 65 with the member's number in the URL.
        assertTrue(startedWeb(activity, 65).getStringExtra("URL").endsWith("MySHealth.aspx?member=" + AppState.member));
        tap(health.getChildAt(0));
        // The first health row opens section 120 for the checkup date 20230510 taken from HEALTH.
        assertTrue(startedWeb(activity, 120).getStringExtra("URL").contains("MyResult.aspx?command=health&idx=1&type=0&examDate=20230510&group="));

        // No heart-risk result yet: a member of 30 or more is sent to the heart-risk history page.
        tap(activity.findViewById(R.id.heart_risk_view));
        assertTrue(shown(activity) instanceof HeartRiskFragment);
        // The URL carries the member's whole-year age and gender=1, the man Members joins.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl()
                .contains("health-portal.example/Api/HeartRisk/History.aspx?age=" + age + "&gender=1&member=" + AppState.member));

        activity.navigateTo(51, null, true, 9000);
        // Idling runs the fragment transaction so the dashboard's views exist before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(activity.findViewById(R.id.event_button));
        assertTrue(shown(activity) instanceof EventFragment);

        // The total-age card opens the premium report (71), which sends a member who has not bought it on to 70.
        activity.navigateTo(51, null, true, 9000);
        shadowOf(Looper.getMainLooper()).idle();
        tap(((RecyclerView) activity.findViewById(R.id.age_recyclerView)).getChildAt(1));
        // The premium check answers asynchronously, so the test waits for the fragment before
        // reading previousSection.
        waitFor(() -> shown(activity) instanceof PremiumFragment);
        assertEquals(71, AppState.previousSection);
    }

    @Test
    public void withoutUploadsTheCardsShowUnknownAndTheEmptyDrugCardOpensMedicalHistory() throws Exception {
        Members.join();
        MainActivity activity = start();
        RecyclerView medical = activity.findViewById(R.id.medical_recyclerView);

        // With no uploads the first age card shows "?" instead of an age.
        assertEquals("?", age(activity, 0));
        // The health list is dimmed to half opacity when there are no checkups.
        assertEquals(0.5f, activity.findViewById(R.id.health_recyclerView).getAlpha(), 0f);
        assertEquals("진료 및 처방정보가 없습니다.", ((TextView) medical.getChildAt(0).findViewById(R.id.date)).getText().toString());
        tap(medical.getChildAt(0));
        assertTrue(shown(activity) instanceof MedicalHistoryFragment);
    }

    @Test
    public void cachedBioDataOlderThanTheLastCheckupIsDroppedAndItsCardNoLongerOpens() throws Exception {
        Members.join("HEALTH", Members.HEALTH);
        start();
        // A newer checkup than the cached one is known; the download that should replace the cache fails.
        AppState.examDate = "20991231";
        // The server is stopped so the refresh fails and the stale cache cannot be replaced.
        BackendServer.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Members.settle();
        tap(activity.findViewById(R.id.heart_risk_view));
        // Once the stale data is dropped, the heart-risk tap leaves the dashboard on show.
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void anAnswerAfterTheDashboardIsLeftIsDropped() throws Exception {
        Members.join("HEALTH", Members.HEALTH);
        // While the socket is held, the single-threaded server cannot answer the app's request
        // until the try block closes it.
        try (Socket held = Members.holdServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The dashboard is left for section 80 before any answer arrives.
            activity.navigateTo(80, null, true, 9000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Members.settle();
        // The late answer must not be cached once the dashboard is gone, so the entry stays empty.
        assertEquals("", prefs.getString(context, "MAIN_DATA_237", ""));
    }

    @Test
    public void mainDataIsCachedForFiveMinutesAndARefusedAnswerKeepsTheCache() throws Exception {
        Members.join("HEALTH", Members.HEALTH);
        start();
        // The first member's cached data and its time are kept for the comparisons below.
        String cached = prefs.getString(context, "MAIN_DATA_237", "");
        long time = prefs.getLong(context, "MAIN_DATA_TIME", 0);

        // Within five minutes the cache is shown and the server is not asked (this member has no checkup).
        Members.join();
        // start returns at once because the cache entry is already nonempty.
        start();
        // The wait runs its full 5 s, giving a request the chance to change the time; it must stay
        // the same.
        waitFor(() -> prefs.getLong(context, "MAIN_DATA_TIME", 0) != time);
        assertEquals(time, prefs.getLong(context, "MAIN_DATA_TIME", 0));

        // Older: the server is asked; its refusal (unknown access token) leaves the cache and the screen as they were.
        prefs.putLong(context, "MAIN_DATA_TIME", time - 6 * 60_000);
        AppState.accessToken = "expired";
        MainActivity activity = start();
        // A condition that never holds makes the looper run the full 5 s so the refused answer is
        // processed.
        waitFor(() -> false);
        assertEquals(cached, prefs.getString(context, "MAIN_DATA_237", ""));
        assertEquals(time - 6 * 60_000, prefs.getLong(context, "MAIN_DATA_TIME", 0));
        // The screen still shows the first member's cached age, not an empty state.
        assertEquals((age + 3.5) + "세", age(activity, 0));
    }
}
