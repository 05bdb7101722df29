/*
 * Opens the insurer's underwriting page in a WebView from the settings and calls its JavaScript
 * interface, registered as elteTecAppBridge, the way a page would. start joins a member and waits
 * until the main screen's data is cached. underwriting sets the session code and type in AppState,
 * then taps the settings row that loads the page. bridge invokes a named interface method on a
 * worker thread and then runs what it posted to the main thread. The tests check which screen each
 * call leads to and what AppState ends up holding. The tall w360dp-h1600dp screen matters because
 * a RecyclerView has child views only for rows it has laid out, and underwriting looks for its row
 * among those children.
 */
package kr.eltetec.main.underwriting;

import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static kr.eltetec.main.Members.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.function.AppState;
import cache.CacheManager;
import kr.eltetec.R;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.MainFragment;
import kr.eltetec.main.Members;
import kr.eltetec.main.alvilor.EspiderEngineFragment;
import kr.eltetec.main.step.StepFragment;

/** The insurer's underwriting page (22), from the settings, and its JS bridge, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WebFragmentTest {
    @After
    public void leave() throws Exception {
        Members.leave();
    }


    private static MainActivity start() throws Exception {
        Members.join("HEALTH", Members.HEALTH);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blocks until a non-empty MAIN_DATA_237 value is cached, so the main screen's loading
        // does not race with the navigation that follows.
        waitFor(() -> !new CacheManager().getString(activity, "MAIN_DATA_237", "").isEmpty());
        return activity;
    }

    /** Opens the settings' underwriting row for the insurer session the intro's link left. */
    private static WebView underwriting(MainActivity activity) {
        // These two values reappear as the code and type query parameters of the page's URL, as
        // the first test's expected URL shows.
        AppState.underwritingCode = "UW-1";
        AppState.underwritingType = "HEALTH";
        // Going through the main tab first lets this run again from whatever screen an earlier
        // bridge call left, as the first test does four times.
        tap(activity.findViewById(R.id.nav_main));
        tap(activity.findViewById(R.id.nav_more));
        RecyclerView rows = (RecyclerView) shown(activity).getView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row with this title is tapped and the loop does not stop; if none matches,
            // nothing is tapped and the assertion below fails.
            if ("보험 심사".equals(((TextView) rows.getChildAt(i).findViewById(R.id.setting_title)).getText().toString())) tap(rows.getChildAt(i));
        }
        assertTrue(shown(activity) instanceof WebFragment);
        return shown(activity).getView().findViewById(R.id.webView);
    }

    /** Calls the page's bridge as the page does: on the WebView's own thread, then the UI thread runs what it posts. */
    private static void bridge(WebView web, String name, Object... args) throws Exception {
        // Robolectric returns the object the app passed to addJavascriptInterface under this name.
        Object bridge = shadowOf(web).getJavascriptInterface("elteTecAppBridge");
        AtomicReference<Throwable> error = new AtomicReference<>();
        // getMethods lists public methods only, inherited ones included, and every one with this
        // name is invoked with the same arguments.
        for (Method method : bridge.getClass().getMethods()) {
            if (!method.getName().equals(name)) continue;
            method.setAccessible(true);
            // A separate thread stands for the thread that WebView uses for bridge calls; join
            // makes the call finish before the main looper runs.
            Thread thread = new Thread(() -> {
                try {
                    method.invoke(bridge, args);
                } catch (Exception e) {
                    // Method.invoke wraps the bridge's own exception in InvocationTargetException,
                    // so its cause is kept.
                    error.set(e.getCause());
                }
            }, "JavaBridge");
            thread.start();
            thread.join();
        }
        // An exception thrown on the worker thread would not fail the test by itself, so it is
        // raised again here.
        if (error.get() != null) throw new AssertionError(error.get());
        // Runs the work the bridge posted to the main thread, such as switching fragments, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void insurerPageOpensAndEachBridgeCallGoesWhereItSays() throws Exception {
        MainActivity activity = start();
        WebView web = underwriting(activity);
        assertEquals("https://health-service.example/Underwriting/?code=UW-1&type=HEALTH", shadowOf(web).getLastLoadedUrl());

        bridge(web, "moveStepList");
        assertTrue(shown(activity) instanceof StepFragment);
        // The page is opened again before each call, because the previous call left the WebView.
        bridge(underwriting(activity), "join");
        assertTrue(shown(activity) instanceof MainFragment);
        bridge(underwriting(activity), "appHistoryBack");
        assertTrue(shown(activity) instanceof MainFragment);
        // Going back also clears the session code that underwriting set.
        assertNull(AppState.underwritingCode);
        bridge(underwriting(activity), "appClose");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void underwritingDataFromTheBridgeThreadFillsTheSessionOrRefusesAnotherPerson() throws Exception {
        MainActivity activity = start();
        WebView web = underwriting(activity);
        // Differs from the accepted call below only in the fourth argument and the name; the
        // dialog names the other person in angle brackets and no session is filled.
        bridge(web, "setUnderwritingDataNew", "U1", "TOKEN", "HEALTH_REPORT", "N", "김철수", "01099998888", "F", "N", "JWT");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString().contains("<김철수>"));
        assertNull(AppState.underwritingCode);
        ShadowDialog.getLatestDialog().dismiss();

        bridge(web, "setUnderwritingDataNew", "U1", "TOKEN", "HEALTH_REPORT", "Y", "홍길동", "01099998888", "F", "N", "JWT");
        // The second argument becomes the session code.
        assertEquals("TOKEN", AppState.underwritingCode);
        assertTrue(AppState.isRetry && AppState.collectHealth);
        // These assertions pin how the arguments are stored: the sixth goes into birth unchanged,
        // and F gives gender 0.
        assertEquals("01099998888", AppState.birth);
        assertEquals(0, AppState.gender);
        assertEquals(1, AppState.retryLimit);

        // The simple-auth choice goes with the login page to the engine (41).
        bridge(web, "setUnderwritingType", "KAKAO", "홍길동", "19800101", "JWT2");
        // The engine opens only when the page finishes loading this login address, so its arrival
        // is simulated here and the looper is then idled to run what that posts.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://health-service.example/Underwriting/Login_App.aspx");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof EspiderEngineFragment);
        Bundle args = shown(activity).getArguments();
        assertTrue(args.getBoolean("SIMPLE_AUTH"));
        // The four values are joined so one assertion shows them all; PHONE_NO carries the
        // bridge's last argument.
        assertEquals("KAKAO|홍길동|19800101|JWT2", String.join("|", args.getString("LOGIN_TYPE"), args.getString("USER_NAME"), args.getString("USER_BIRTH"), args.getString("PHONE_NO")));
    }
}
