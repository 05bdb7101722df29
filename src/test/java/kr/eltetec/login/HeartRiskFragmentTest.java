/*
 * Opens the heart-risk web page inside MainActivity for a member with a checkup upload and drives
 * it the way the page would. Links load through the view's WebViewClient, bridge calls go to the
 * JavaScript interface named elteTecAppBridge, and alert and confirm boxes go through its
 * WebChromeClient. Each step checks which fragment the activity shows next, what URL the web view
 * last loaded and what AppState keeps.
 */
package kr.eltetec.login;

import static kr.eltetec.main.Members.shown;
import static kr.eltetec.main.Members.tap;
import static kr.eltetec.main.Members.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.fensarix.dialog.BasicDialogBuilder;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.function.AppState;
import cache.CacheManager;
import kr.eltetec.R;
import kr.eltetec.main.MainActivity;
import kr.eltetec.main.MainFragment;
import kr.eltetec.main.Members;

/** The heart-risk page (20), opened from the dashboard's heart-risk card, its JS bridge and its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class HeartRiskFragmentTest {
    @After
    public void leave() throws Exception {
        Members.leave();
    }

    /**
     * The prefix the loaded URLs are checked against; bridge calls are acted on only for pages
     * under it.
     */
    private static final String PORTAL = "https://health-portal.example/Api/HeartRisk/";
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Looked up each time, since the page is reopened between steps and the view found may differ.
     */
    private WebView web() {
        return activity.findViewById(R.id.webView);
    }

    private void start() throws Exception {
        // The member joins with the HEALTH upload before the activity starts, so the dashboard's
        // first fetch sees it.
        Members.join("HEALTH", Members.HEALTH);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the dashboard's heart-risk card once the main data is there: the portal's history page. */
    private void openFromTheDashboard() throws Exception {
        // The card is tapped only once the dashboard is the fragment shown and its data has been
        // cached under MAIN_DATA_237.
        waitFor(() -> shown(activity) instanceof MainFragment && !new CacheManager().getString(context, "MAIN_DATA_237", "").isEmpty());
        tap(activity.findViewById(R.id.heart_risk_view));
    }

    /** Follows a link of the page, which loads in the same view. */
    private void follow(String url) {
        // The client must claim the link by returning true, and then load it itself in the same
        // view.
        assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), url));
        assertEquals(url, shadowOf(web()).getLastLoadedUrl());
    }

    private void call(String method, Object... args) throws Exception {
        // Bridge methods are found by name and argument count through reflection, so one helper
        // can call any of them; every method matching both is invoked.
        Object bridge = shadowOf(web()).getJavascriptInterface("elteTecAppBridge");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // setAccessible lets methods of a bridge class that isn't public be invoked.
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        // Idling runs whatever the bridge call posted to the main looper before the caller checks
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bridgeCallsOnThePortalLeadWhereTheCodeSends() throws Exception {
        start();
        openFromTheDashboard();
        assertTrue(shadowOf(web()).getLastLoadedUrl().startsWith(PORTAL + "History.aspx?age="));
        // A page off the portal has its bridge calls dropped.
        follow("https://www.example.com/");
        call("moveMain");
        assertTrue(shown(activity) instanceof HeartRiskFragment);

        // moveMain: the dashboard's data is dropped and the dashboard shows again, fetching it anew.
        follow(PORTAL);
        call("moveMain");
        assertTrue(shown(activity) instanceof MainFragment);

        // moveJoin() of a member closes the page.
        openFromTheDashboard();
        call("moveJoin");
        assertTrue(shown(activity) instanceof MainFragment);

        // moveAgree: the page's answers go to the agreement (21) and back into the portal's data page.
        openFromTheDashboard();
        // Arguments in the order age, gender, treated, diabetes and smoker, as they reappear in
        // the query string checked below.
        call("moveAgree", 45, 1, 0, 1, 0);
        assertTrue(shown(activity) instanceof AgreeFragment);
        // Returning to section 20 after the agreement loads the data page with those answers and
        // the member's serial.
        activity.navigateTo(20, null, true, 9000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PORTAL + "Data.aspx?age=45&gender=1&treated=0&diabetes=1&smoker=0&serial=" + AppState.serial,
                shadowOf(web()).getLastLoadedUrl());

        // moveJoin(phone): the phone is kept; without a resident number the agreement comes first.
        call("moveJoin", "01099998888");
        assertEquals("01099998888", AppState.pendingMobile);
        assertTrue(shown(activity) instanceof AgreeFragment);
    }

    @Test
    public void pageAlertsAndConfirmsShowAsDialogsAndAnswerThePage() throws Exception {
        start();
        openFromTheDashboard();
        WebChromeClient chrome = shadowOf(web()).getWebChromeClient();
        // One slot written by the JsResult callbacks, so each answer can be read after the dialog
        // button is tapped.
        Boolean[] answer = new Boolean[1];

        // onJsAlert returns true, so the app's own dialog replaces the WebView's, and the alert
        // text becomes that dialog's title.
        assertTrue(chrome.onJsAlert(web(), PORTAL, "저장되었습니다.", new JsResult(r -> answer[0] = true)));
        BasicDialogBuilder alert = last();
        assertEquals("저장되었습니다.", ((TextView) alert.getWindow().findViewById(R.id.dialog_title)).getText().toString());
        // The positive button confirms the JsResult, whose callback sets the slot to true.
        tap(alert.getWindow().findViewById(R.id.dialog_positive));
        assertEquals(Boolean.TRUE, answer[0]);

        answer[0] = null;
        // Kept in a variable so its shadow can be asked afterwards whether it was cancelled.
        JsResult no = new JsResult(r -> answer[0] = r.getResult());
        chrome.onJsConfirm(web(), PORTAL, "측정 결과를 삭제할까요?", no);
        assertEquals("측정 결과를 삭제할까요?", ((TextView) last().getWindow().findViewById(R.id.dialog_message)).getText().toString());
        tap(last().getWindow().findViewById(R.id.dialog_negative));
        // The negative button cancels the result rather than confirming it.
        assertTrue(shadowOf(no).wasCancelled());
        // A fresh JsResult for the second confirm, so this answer can't mix with the first.
        chrome.onJsConfirm(web(), PORTAL, "측정 결과를 삭제할까요?", new JsResult(r -> answer[0] = r.getResult()));
        tap(last().getWindow().findViewById(R.id.dialog_positive));
        assertEquals(Boolean.TRUE, answer[0]);
    }

    /**
     * The newest showing dialog is the last in the builder's list; null when none is showing.
     */
    private static BasicDialogBuilder last() {
        List<BasicDialogBuilder> showing = BasicDialogBuilder.getShowingDialogs();
        return showing.isEmpty() ? null : showing.get(showing.size() - 1);
    }
}
