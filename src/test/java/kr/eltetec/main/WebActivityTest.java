/*
 * Checks that WebActivity, started from the dashboard, loads the URL it was given and finishes
 * with a result code that depends on which bridge method the page calls. finishedBy builds a fresh
 * activity from the same request intent each time, invokes one bridge method by reflection and
 * asserts the activity is finishing. The step test also feeds the OK result back into MainActivity
 * and checks that the step screen is then shown.
 */
package kr.eltetec.main;

import static kr.eltetec.main.Members.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cache.CacheManager;
import kr.eltetec.R;
import kr.eltetec.main.step.StepFragment;

/** WebActivity as the dashboard's health-age card opens it: it loads the URL and ends with the code its caller reads. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Members.join leaves a logged-in AppState and possibly dialogs; clearing them keeps later
     * tests from inheriting a session.
     */
    @After
    public void leave() throws Exception {
        Members.leave();
    }

    private static Activity finishedBy(Intent request, String bridgeCall) throws Exception {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, request).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertEquals(request.getStringExtra("URL"), shadowOf(view).getLastLoadedUrl());
        Object bridge = shadowOf(view).getJavascriptInterface("elteTecAppBridge");
        // getMethod only finds public methods, so bridgeCall must name a public method of the
        // object registered as elteTecAppBridge. setAccessible still lets the call through when
        // the object's class itself is not public.
        Method call = bridge.getClass().getMethod(bridgeCall);
        call.setAccessible(true);
        call.invoke(bridge);
        // Whatever the bridge method posts to the main looper runs here, before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
        return web;
    }

    @Test
    public void stepPageEndsWithOkAndTheDashboardOpensTheStepScreen() throws Exception {
        Members.join("HEALTH", Members.HEALTH);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dashboard cards are built from the main data cached under this key, so the first
        // card exists only once the fetch has stored it.
        waitFor(() -> !new CacheManager().getString(RuntimeEnvironment.getApplication(), "MAIN_DATA_237", "").isEmpty());
        ((RecyclerView) main.findViewById(R.id.age_recyclerView)).getChildAt(0).performClick();
        // Robolectric records the started intent instead of launching it; that same request intent
        // is reused for both bridge calls below.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;

        Activity web = finishedBy(request, "moveStepList");
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // Hands the web activity's result back to MainActivity's result handling, as the system
        // would on return.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_panel) instanceof StepFragment);

        // A second instance from the same request, ended through moveMain, must finish with 71
        // rather than RESULT_OK.
        assertEquals(71, shadowOf(finishedBy(request, "moveMain")).getResultCode());
    }
}
