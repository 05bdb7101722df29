/*
 * Drives EspiderEngineFragment inside LoginActivity with the Engine class under a Robolectric
 * shadow, so no real engine runs and the tests call its callback methods themselves. setUp clears
 * static state, starts the test backend, sets the collection flags and builds the activity and
 * engine. run navigates with a certificate bundle and returns the fragment shown. The tests cover
 * the licence-failure route, the jobs and parameters the fragment hands the engine, the screen
 * each error code leads to, and the insurer session's return to the web screen.
 */
package kr.eltetec.main.alvilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvilor.espider.Engine;
import com.alvilor.espider.ShadowEngine;
import com.fensarix.dialog.BasicDialogBuilder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.function.AppState;
import cipher.SocialNumberCipher;
import kr.eltetec.R;
import kr.eltetec.login.JoinFragment;
import kr.eltetec.login.LoginActivity;
import kr.eltetec.main.FailFragment;
import kr.eltetec.main.certificate.CertificateListFragment;
import kr.eltetec.main.certificate.CertificateLoginFragment;
import kr.eltetec.main.certificate.CertificatePasswordFragment;
import kr.eltetec.main.underwriting.WebFragment;
import server.BackendServer;

/** The engine run (40) from the password screen's bundle to the join screen, and its error routes. */
@RunWith(RobolectricTestRunner.class)
public class EspiderEngineFragmentTest {
    /**
     * A thirteen-digit identity number, used both plain and encrypted through SocialNumberCipher;
     * the tests compare both forms with what the fragment stores.
     */
    private static final String NUMBER = "8001011234567";
    /**
     * Data for job 0: one checkup with a single BMI item. finish gives it to the first job and an
     * empty lists result to every other job.
     */
    private static final String HEALTH = "{\"result\":{\"lists\":[{\"resResultList\":[{\"resType\":\"0\",\"resCheckupType\":\"일반\","
            + "\"resCheckupDate\":\"20230510\",\"resCheckupYear\":\"2023\",\"resOrganizationName\":\"서울의원\","
            + "\"resItemList\":[{\"code\":\"BMI\",\"name\":\"체질량지수\",\"value\":\"27.0\"}]}]}]}}";
    private LoginActivity activity;
    private Engine engine;

    /** The engine as a granted licence leaves it: it starts, and the test makes its callbacks. */
    @Implements(Engine.class)
    public static class LicensedEngine extends ShadowEngine {
        @Implementation
        protected boolean startEngine() {
            return true;
        }
    }

    /** A new user's process: no dialog on screen, no engine yet (made under this test's shadow), no session or member. */
    @After
    public void clearState() {
        // The dialog list and the Engine singleton are static and outlive the activity. Clearing
        // them keeps one test's dialogs, and an engine made under a different shadow, out of the
        // next test.
        ReflectionHelpers.<List<?>>getStaticField(BasicDialogBuilder.class, "showingDialogs").clear();
        ReflectionHelpers.setStaticField(Engine.class, "single", null);
        AppState.resetSession();
        // The chained assignment sets all four fields to null.
        AppState.member = AppState.encryptedSocialNumber = AppState.socialNumber = AppState.serial = null;
    }

    @Before
    public void setUp() throws Exception {
        // Clearing before each test as well also removes state left by other test classes in the
        // same JVM.
        clearState();
        BackendServer.start();
        // as the agreement leaves them for a new user
        AppState.collectHealth = AppState.collectDrugs = AppState.collectHistory = AppState.collectTreat = true;
        AppState.collectTarget = false;
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The tests pass this one instance to every callback they invoke on the fragment.
        engine = Engine.getInstatnce(activity);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_panel);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time for server answers and advances the looper clock
        // 100 ms for delayed posts. The assertion fails after about 5 s.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The password screen's bundle to 40, or 41 in an insurer session. */
    private EspiderEngineFragment run() throws Exception {
        // The keys the password screen passes on: the identity number in plain and encrypted form,
        // the certificate folder, and the password in masked and encrypted form.
        Bundle b = new Bundle();
        b.putString("CERT_IDENTITY", NUMBER);
        b.putString("CERT_IDENTITY_ENC", SocialNumberCipher.encrypt(NUMBER.toCharArray()));
        b.putString("CERT_PATH", "/data/NPKI/yessign/USER/cn=tester");
        b.putString("CERT_PWD", "****");
        b.putString("CERT_PWD_ENC", SocialNumberCipher.encrypt("pass".toCharArray()));
        // Goes to 41 when an insurer session is active and to 40 otherwise; idle lets the fragment
        // transaction commit.
        activity.navigateTo(AppState.isSessionActive ? 41 : 40, b, false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when navigation ends on another screen, which is why the refused-licence
        // test reads current() instead of the return value.
        return current() instanceof EspiderEngineFragment ? (EspiderEngineFragment) current() : null;
    }

    /** The engine's callbacks for every job, each with its result, then the end of the run. */
    private void finish(EspiderEngineFragment f, int jobs) {
        // Each job reports status 1, then 100 percent, then result code 0 with its data.
        // engineStatus(engine, 0) afterwards ends the run.
        for (int job = 0; job < jobs; job++) {
            f.engineJobStatus(engine, 1, job, 1);
            f.engineJobPercent(engine, 1, job, 100);
            f.engineResult(engine, 1, job, 0, "", "", job == 0 ? HEALTH : "{\"result\":{\"lists\":[]}}");
        }
        f.engineStatus(engine, 0);
    }

    @Test
    public void refusedLicenceEndsOnTheErrorScreen() throws Exception {
        run();
        assertTrue(current() instanceof FailFragment);
        assertEquals("엔진 라이선스가 유효하지 않습니다.", ((TextView) current().requireView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    @Config(shadows = LicensedEngine.class)
    public void jobsRunAndTheJoinOpensWithTheNumber() throws Exception {
        EspiderEngineFragment f = run();
        int jobs = f.numberOfJobInEngine(engine);
        assertEquals(4, jobs);  // HEALTH, DRUGS, TREAT, HISTORY
        assertEquals("010050", f.engineGetJob(engine, 0).get("code"));
        // Asking one index past the last job gives null, so the job list holds exactly the four
        // jobs.
        assertNull(f.engineGetJob(engine, jobs));
        // The fragment fills a template with empty loginInfo and paramInfo objects. The checks
        // show that signCert.der is appended to the certificate folder and that the identity
        // number goes in encrypted.
        JSONObject param = new JSONObject(f.engineGetParam(engine, 1, 0, "{\"loginInfo\":{},\"paramInfo\":{}}", true));
        assertEquals("/data/NPKI/yessign/USER/cn=tester/signCert.der", param.getJSONObject("loginInfo").getString("reqCertFile"));
        assertEquals(SocialNumberCipher.encrypt(NUMBER.toCharArray()), param.getJSONObject("loginInfo").getString("reqIdentity"));
        assertEquals("2", param.getJSONObject("paramInfo").getString("reqSearchGbn"));
        finish(f, jobs);
        // Going on to the join screen involves server calls, so the looper and clock are driven
        // until it appears.
        await(() -> current() instanceof JoinFragment);
        assertEquals(NUMBER, AppState.socialNumber);
        assertEquals(SocialNumberCipher.encrypt(NUMBER.toCharArray()), AppState.encryptedSocialNumber);
    }

    @Test
    @Config(shadows = LicensedEngine.class)
    public void engineErrorsRouteToTheirScreens() throws Exception {
        // Each row holds an engine error code, an error type and the fragment that must be on
        // screen once the run ends; 2100 leads back to the login screen only together with
        // IDENTITY_ERROR.
        Object[][] routes = {{2302, "", CertificatePasswordFragment.class}, {2805, "", CertificateListFragment.class},
                {3000, "", CertificateLoginFragment.class}, {2100, "IDENTITY_ERROR", CertificateLoginFragment.class},
                {2307, "", FailFragment.class}};
        for (Object[] route : routes) {
            // A new run for every route replaces the fragment, so each error is judged from a
            // freshly opened engine screen.
            EspiderEngineFragment f = run();
            // Only job 0 reports, with the route's code, type and message and null data;
            // engineStatus then ends the run.
            f.engineResult(engine, 1, 0, (int) route[0], (String) route[1], "조회 오류", null);
            f.engineStatus(engine, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // The code is the assertion message, so a failure names the row that went wrong.
            assertEquals(String.valueOf(route[0]), route[2], current().getClass());
        }
    }

    @Test
    @Config(shadows = LicensedEngine.class)
    public void insurerSessionWaitsForEveryUploadAndReturnsToTheInsurer() throws Exception {
        // as the underwriting link leaves it
        AppState.isSessionActive = true;
        AppState.underwritingCode = "UW-1";
        // With only HEALTH still collected, the run has one job, so finish is called with 1.
        AppState.collectDrugs = AppState.collectHistory = AppState.collectTreat = false;
        finish(run(), 1);
        // In an insurer session the run ends on WebFragment rather than the join screen, and it
        // sets the underwriting step to 8.
        await(() -> current() instanceof WebFragment);
        assertEquals(8, AppState.underwritingStep);
    }
}
