/*
 * Walks the certificate screens of LoginActivity by navigating to their section numbers and typing
 * into or clicking their views. The toolkit managers are reset to no instance around every test. A
 * lifecycle callback copies the arguments of any EspiderEngineFragment created, so tests can check
 * what the password screen hands on without the engine running. The tests cover identity-number
 * checks, an import through the relay ending in a listed and picked certificate, the
 * refused-licence messages, and both password inputs: the server-made secure keyboard and the
 * system keyboard.
 */
package kr.eltetec.main.certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendetra.TestCerts;
import com.fendetra.justoolkit;
import com.fendetra.android.core.CertListMgr;
import com.fendetra.android.core.CertToolkitMgr;
import com.fendetra.android.core.CertTransferMgr;
import com.fensarix.common.CommonEncrypt;
import com.fensarix.dialog.BasicDialogBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.function.AppState;
import cipher.SocialNumberCipher;
import kr.eltetec.R;
import kr.eltetec.login.LoginActivity;
import kr.eltetec.main.alvilor.EspiderEngineFragment;
import kr.eltetec.stubs.CertRelay;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import server.BackendServer;

/** Certificate login (32), list (33), import (34) and password (35), from the login screen on. */
@RunWith(RobolectricTestRunner.class)
public class CertificateScreensTest {
    private static final String NUMBER = "8001011234567";
    private LoginActivity activity;
    /**
     * A copy of the arguments the last EspiderEngineFragment was created with. It stays null until
     * the password screen hands off, which the secure-keyboard test's await relies on.
     */
    private Bundle engineArgs;

    /** A new process: no dialog on screen, the toolkit not started. */
    @After
    public void clearState() {
        ReflectionHelpers.<List<?>>getStaticField(BasicDialogBuilder.class, "showingDialogs").clear();
        // The three managers keep static singletons in fields named instance. Nulling them means a
        // manager set up in one test, such as the toolkit field the import test writes, does not
        // reach the next test.
        for (Class<?> mgr : new Class<?>[]{CertToolkitMgr.class, CertListMgr.class, CertTransferMgr.class})
            ReflectionHelpers.setStaticField(mgr, "instance", null);
    }

    @Before
    public void setUp() throws Exception {
        clearState();
        BackendServer.start();
        // The login screen shows errorMessage under its field, and the session flag changes later
        // routes, so both start unset.
        AppState.errorMessage = null;
        AppState.isSessionActive = false;
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Registered on this activity's manager only and not for child fragments. A new Bundle is
        // taken because the arguments stay owned by the fragment.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle state) {
                if (f instanceof EspiderEngineFragment) engineArgs = new Bundle(f.getArguments());
            }
        }, false);
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_panel);
    }

    /**
     * section is a screen number from the class comment; idle commits the transaction before
     * current() reads the panel.
     */
    private Fragment show(int section, Bundle args) {
        activity.navigateTo(section, args, false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return current();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setText bypasses key input, so the tests only exercise what the fragment reads from the
     * field on click.
     */
    private static void type(Fragment f, int id, String text) {
        ((TextView) f.requireView().findViewById(id)).setText(text);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    private static void click(Fragment f, int id) {
        f.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // The list is not in a real window, so measuring and laying it out in a 1000x2000 box
        // forces it to bind view holders. The position must fall inside that area, or no holder
        // exists for it.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The bundle the login screen passes on: the identity number plain and encrypted.
     */
    private static Bundle identity() throws Exception {
        Bundle b = new Bundle();
        b.putString("CERT_IDENTITY", NUMBER);
        b.putString("CERT_IDENTITY_ENC", SocialNumberCipher.encrypt(NUMBER.toCharArray()));
        return b;
    }

    /**
     * Adds a chosen certificate's folder and subject, as the list screen would, so the password
     * screen can be opened directly.
     */
    private static Bundle chosen() throws Exception {
        Bundle b = identity();
        b.putString("CERT_PATH", "/data/NPKI/yessign/USER/cn=tester");
        b.putString("CERT_SUBJECT", "tester");
        return b;
    }

    @Test
    public void loginHandsTheNumberOnPlainAndEncryptedAndShowsTheEngineErrorOnce() throws Exception {
        // Set before the screen is shown, as left by an earlier engine error. The screen shows it
        // under the field and clears it, so it appears only once.
        AppState.errorMessage = "주민등록번호가 없거나 잘못되었습니다.";
        Fragment login = show(32, null);
        assertEquals("주민등록번호가 없거나 잘못되었습니다.", text(login, R.id.identity_help));
        assertNull(AppState.errorMessage);

        type(login, R.id.identity, NUMBER);
        click(login, R.id.next_button);
        Fragment list = current();
        assertTrue(list instanceof CertificateListFragment);
        assertEquals(NUMBER, list.requireArguments().getString("CERT_IDENTITY"));
        // Decrypting with SocialNumberCipher.KEY gives back the typed number, so the list receives
        // the same value in both forms.
        assertEquals(NUMBER, new CommonEncrypt().getAESDecrypt(list.requireArguments().getString("CERT_IDENTITY_ENC"), SocialNumberCipher.KEY));
    }

    @Test
    public void loginRefusesEmptyAndMalformedNumbers() {
        Fragment login = show(32, null);
        // The cases are empty input, 12 digits, a letter among 13 characters, and month 13 in
        // 801301. Each must show its message and keep the login form on screen.
        String[][] cases = {{"", "주민등록번호를 입력해주세요."}, {"800101123456", "주민등록번호가 정상적이지 않습니다."},
                {"80010112345a7", "주민등록번호가 정상적이지 않습니다."}, {"8013011234567", "주민등록번호가 정상적이지 않습니다."}};
        for (String[] c : cases) {
            type(login, R.id.identity, c[0]);
            click(login, R.id.next_button);
            // The typed value is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], text(login, R.id.identity_help));
            assertTrue(current() instanceof CertificateLoginFragment);
        }
    }

    @Test
    public void certificateSentToTheRelayIsImportedListedAndPicked() throws Exception {
        // the state a granted toolkit licence leaves
        justoolkit toolkit = ReflectionHelpers.getField(CertToolkitMgr.getInstance(), "toolkit");
        // Writing the toolkit's context field directly to a non-zero value means no licence check
        // has to run.
        ReflectionHelpers.setField(justoolkit.class, toolkit, "m_context", 1L);
        // External storage is reported as mounted for the import.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestCerts ca = TestCerts.make("CN=yessignCA,O=yessign,C=KR", null, true);
        // A CA and a user certificate it signs; the user subject's CN and the issuer's O are what
        // the list row must show.
        TestCerts user = TestCerts.make("CN=tester()001,OU=personal4IB,O=yessign,C=KR", ca, false);
        // The certificate is posted to the relay under the code 1234567890123. The import screen's
        // three fields rebuild that code below as 1234 + 5678 + 90123.
        HttpURLConnection sender = (HttpURLConnection) new URL(CertRelay.start() + "/cert/1234567890123").openConnection();
        sender.setRequestMethod("POST");
        sender.setDoOutput(true);
        try (OutputStream out = sender.getOutputStream()) {
            // The body is two lines, signCert and signPriKey, each Base64 without line breaks.
            out.write(("signCert=" + Base64.encodeToString(user.der, Base64.NO_WRAP) + "\nsignPriKey="
                    + Base64.encodeToString(user.keys.getPrivate().getEncoded(), Base64.NO_WRAP)).getBytes("UTF-8"));
        }
        assertEquals(200, sender.getResponseCode());

        Fragment list = show(33, identity());
        // With nothing imported yet, the list shows its empty message.
        assertEquals("저장된 인증서가 없습니다. 인증서를 가져와주세요.", text(list, R.id.message));
        click(list, R.id.import_button);
        Fragment importer = current();
        // what a granted CertTransferMgr.SetAppInfo leaves
        ReflectionHelpers.setField(importer, "transferMgr", ReflectionHelpers.callConstructor(CertTransferMgr.class));
        type(importer, R.id.auth_code1, "1234");
        type(importer, R.id.auth_code2, "5678");
        type(importer, R.id.auth_code3, "90123");
        click(importer, R.id.auth_button);
        // The import finishes off the test thread, so the looper is driven until its toast
        // appears. A further second of looper time then lets the screen go back to the list.
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(activity.getString(R.string.message_success_import_cert), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(current() instanceof CertificateListFragment);
        RecyclerView certs = current().requireView().findViewById(R.id.recyclerView);
        // Exactly one certificate is stored after the import.
        assertEquals(1, certs.getAdapter().getItemCount());
        View first = row(certs, 0);
        assertEquals("tester()001", ((TextView) first.findViewById(R.id.certificate_subject)).getText().toString());
        assertEquals("yessign", ((TextView) first.findViewById(R.id.certificate_issuer)).getText().toString());
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle picked = current().requireArguments();
        assertTrue(current() instanceof CertificatePasswordFragment);
        // The picked folder lies under the app's files directory: it is built from the issuer's O
        // value and the subject's full name, with lower-case attribute names.
        assertEquals(activity.getFilesDir() + "/NPKI/yessign/USER/cn=tester()001,ou=personal4IB,o=yessign,c=KR", picked.getString("CERT_PATH"));
        assertEquals(NUMBER, picked.getString("CERT_IDENTITY"));
        // CERT_USE carries the policy the test certificate was made with.
        assertEquals(TestCerts.POLICY, picked.getString("CERT_USE"));
    }

    @Test
    public void refusedLicenceStopsListAndImport() throws Exception {
        // Without the toolkit field set, the list shows the module-start error instead of any
        // certificates.
        Fragment list = show(33, identity());
        assertEquals("인증서 모듈을 시작할 수 없습니다.", text(list, R.id.message));
        click(list, R.id.import_button);
        Fragment importer = current();
        type(importer, R.id.auth_code1, "1234");
        type(importer, R.id.auth_code2, "5678");
        type(importer, R.id.auth_code3, "90123");
        click(importer, R.id.auth_button);
        await(() -> ShadowToast.shownToastCount() > 0);
        // The import fails with a toast and the screen stays on the import form.
        assertEquals("인증서 가져오기에 실패했습니다.(인증서 가져오기를 시작할 수 없습니다.)", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof CertificateImportFragment);
    }

    @Test
    public void secureKeyboardKeysAreEncodedByTheServer() throws Exception {
        Fragment password = show(35, chosen());
        // Opening the password screen requests no permission.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        View box = password.requireView().findViewById(R.id.password);
        // The box stops being focusable once the server-made keyboard is ready, so the click opens
        // the secure keyboard dialog instead of the system keyboard.
        await(() -> !box.isFocusable());
        box.performClick();
        RecyclerView keys = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        for (int key : new int[]{0, 1, 22}) {  // 1, 2, a
            row(keys, key).performClick();
        }
        // Each key pressed adds one marker view to the dialog.
        assertEquals(3, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_passwords)).getChildCount());
        row(keys, 31).performClick();  // enter
        await(() -> engineArgs != null);
        // On this path CERT_PWD_ENC is plain Base64 of the typed keys, not the AES form that the
        // system keyboard path produces.
        assertEquals("12a", new String(Base64.decode(engineArgs.getString("CERT_PWD_ENC"), Base64.DEFAULT)));
        assertEquals(NUMBER, engineArgs.getString("CERT_IDENTITY"));
    }

    @Test
    public void systemKeyboardPasswordIsEncryptedAndAnEmptyOneRefused() throws Exception {
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle state) {
                // the keyboard server cannot be reached
                ReflectionHelpers.setField(f, "retrofit", new Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
                        .addConverterFactory(GsonConverterFactory.create()).build());
            }
        }, false);
        CertificatePasswordFragment password = (CertificatePasswordFragment) show(35, chosen());
        // The loading dialog goes away once the keyboard request has failed; the box is then
        // focusable for the system keyboard.
        await(() -> !password.isLoadingDialogShowing());
        assertTrue(password.requireView().findViewById(R.id.password).isFocusable());
        // An empty password is refused, so the screen stays where it is.
        click(password, R.id.login_button);
        assertTrue(current() instanceof CertificatePasswordFragment);

        // a screen on top and back: the view is made again
        show(34, null);
        // After coming back, the view is fetched again through current(), because views taken
        // before the rebuild would be stale.
        activity.handleBackNavigation();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof CertificatePasswordFragment);
        type(current(), R.id.password, "pass!1234");
        click(current(), R.id.login_button);
        // Decrypting with SocialNumberCipher.KEY gives back the typed password.
        assertEquals("pass!1234", new CommonEncrypt().getAESDecrypt(engineArgs.getString("CERT_PWD_ENC"), SocialNumberCipher.KEY));
        // The chosen certificate's folder is still handed to the engine after the view was
        // rebuilt.
        assertFalse(engineArgs.getString("CERT_PATH").isEmpty());
    }
}
