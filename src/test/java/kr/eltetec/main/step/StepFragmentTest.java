/*
 * Checks the step screen for a member who has counts for today and yesterday in the phone's cache
 * and a count for three days ago only on the server. Opening the screen from the settings sends
 * the phone's counts with sendSteps, removes yesterday's count from the cache but keeps today's,
 * and lists all three days. The test then reads the server back with getSteps, using the
 * credentials that logging in left in AppState, to confirm what was sent.
 */
package kr.eltetec.main.step;

import static kr.eltetec.AppStart.visibleTexts;
import static kr.eltetec.main.Members.api;
import static kr.eltetec.main.Members.checkup;
import static kr.eltetec.main.Members.row;
import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static kr.eltetec.main.Members.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.function.AppState;
import cache.CacheManager;
import kr.eltetec.R;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.common.Step;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.Members;

/** The step screen (65): the phone's counts sent with sendSteps, the days listed from getSteps. */
@RunWith(RobolectricTestRunner.class)
public class StepFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CacheManager cache = new CacheManager();

    /**
     * Formats the date daysAgo days before now as yyyyMMdd; the L suffix makes the product long,
     * so day(3) subtracts 259200000 ms without int overflow.
     */
    private static String day(int daysAgo) {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
    }

    @After
    public void tearDown() throws Exception {
        Members.leave();
    }

    /** A member with today's and yesterday's counts on the phone and an older day on the server. */
    private MainActivity walker() throws Exception {
        Members.reset();
        LoginResponse m = Members.newMember("한걸음", "19800202", "HEALTH", checkup("22.0"));
        // Added straight on the server before login, so 8000 can reach the screen only through
        // getSteps.
        api.addStepCount(m.authorization, m.member, day(3), 8000, m.accessToken).execute();
        // The counts are cached before logging in, so they are already there when the main screen
        // starts.
        cache.putInt(app, "STEP_COUNT_" + day(0), 1234);
        cache.putInt(app, "STEP_COUNT_" + day(1), 4321);
        Members.logIn(m);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void stepScreenSendsThePhonesCountsAndListsTheDays() throws Exception {
        MainActivity activity = walker();
        tap(activity.findViewById(R.id.nav_more));
        tap(row(shown(activity).getView(), "걸음 수 보기"));
        // Waits for both effects because sending and listing finish on their own; waiting on one
        // alone could assert before the other is done.
        waitFor(() -> cache.getInt(app, "STEP_COUNT_" + day(1), -1) == -1 && visibleTexts(activity).contains("8000걸음"));
        assertTrue(shown(activity) instanceof StepFragment);
        assertTrue(visibleTexts(activity).containsAll(Arrays.asList("1234걸음", "4321걸음", "8000걸음")));

        List<String> onServer = new ArrayList<>();
        // AppState holds the authorization, member and token that Members.logIn left, the same
        // ones the app itself sends.
        for (Step s : api.getSteps(AppState.authorization, AppState.member, AppState.accessToken).execute().body().stepList)
            onServer.add(s.day + "|" + s.step);
        // Two days ago has no entry: the server returns only the days that were sent or added,
        // here ordered by day.
        assertEquals(Arrays.asList(day(0) + "|1234", day(1) + "|4321", day(3) + "|8000"), onServer);
        // Today's count still grows: it stays on the phone.
        assertEquals(1234, cache.getInt(app, "STEP_COUNT_" + day(0), -1));
    }
}
