/*
 * Checks the certificate toolkit, list and transfer managers. A refused licence stops both the
 * toolkit and the transfer setup. With the toolkit's context set directly, a certificate posted to
 * a local relay under a code is imported through the transfer manager and stored under the app's
 * NPKI folder. A certificate chain written to disk is found by the list manager. setUp clears the
 * three singletons before each test, and behindTheGate must run before any call that needs an
 * initialised toolkit.
 */
package com.fendetra.android.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.fendetra.TestCerts;
import com.fendetra.justoolkit;
import com.fendetra.exception.InitializeException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import kr.eltetec.stubs.CertRelay;

@RunWith(RobolectricTestRunner.class)
public class CertToolkitMgrTest {
    /**
     * The tests expect this subject back with lowercased attribute types and unchanged values, as
     * cn=tester()001,ou=personal4IB,...,c=KR.
     */
    private static final String USER_DN = "CN=tester()001,OU=personal4IB,O=yessign,C=KR";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each manager is a static singleton, so these resets keep one test's instance and toolkit
        // state out of the next.
        ReflectionHelpers.setStaticField(CertToolkitMgr.class, "instance", null);
        ReflectionHelpers.setStaticField(CertListMgr.class, "instance", null);
        ReflectionHelpers.setStaticField(CertTransferMgr.class, "instance", null);
    }

    /** Sets the toolkit context that a granted licence would leave. */
    private void behindTheGate() {
        // getInstance builds the singleton on first call, so this also creates the toolkit whose
        // field is set below.
        justoolkit toolkit = ReflectionHelpers.getField(CertToolkitMgr.getInstance(), "toolkit");
        // The tests treat a nonzero m_context as an initialised toolkit; without it the
        // toolkit-dependent calls fail as in the refused-licence test.
        ReflectionHelpers.setField(justoolkit.class, toolkit, "m_context", 1L);
    }

    @Test
    public void refusedLicenceStopsToolkitAndTransfer() throws Exception {
        assertThrows(InitializeException.class, () -> CertToolkitMgr.SetAppInfo(app, "YN6uiWW6AUEdBOnf4UilLQ=="));
        assertThrows(InitializeException.class, CertToolkitMgr::GetLicenseInfo);
        InitializeException refused = assertThrows(InitializeException.class, () -> justoolkit.initializeAPI("YN6uiWW6AUEdBOnf4UilLQ=="));
        // The refusal message begins with the wrong-licence error code in square brackets, so
        // callers can tell this cause from others.
        assertTrue(refused.getMessage(), refused.getMessage().startsWith("[" + justoolkit.UST_ERR_WRONG_LICENSE + "]"));
        // certInit is refused too, because no licence was ever granted in this test.
        assertThrows(InitializeException.class, () -> CertToolkitMgr.getInstance().certInit(new byte[1]));

        // The transfer manager's own SetAppInfo refuses the key and must leave no instance behind,
        // which the next line checks.
        assertThrows(InitializeException.class, () -> CertTransferMgr.SetAppInfo(app, "YOUR_APP_KEY"));
        assertNull(CertTransferMgr.getInstance());
    }

    @Test
    public void importByNumberThroughRelayStoresCertificate() throws Exception {
        behindTheGate();
        // A three-level chain: each call passes the certificate above it as the second argument,
        // with null for the top one.
        TestCerts root = TestCerts.make("CN=RootCA,O=KISA,C=KR", null, true);
        TestCerts ca = TestCerts.make("CN=yessignCA,O=yessign,C=KR", root, true);
        TestCerts user = TestCerts.make(USER_DN, ca, false);
        // start returns the relay's base URL, to which /cert/<code> is appended.
        String relay = CertRelay.start();
        String code = "1234567890123";
        byte[] key = user.keys.getPrivate().getEncoded();
        // The body holds newline-separated name=value lines; NO_WRAP keeps each Base64 value on
        // one line so the relay can split on newlines.
        post(relay + "/cert/" + code, "signCert=" + Base64.encodeToString(user.der, Base64.NO_WRAP)
                + "\nsignPriKey=" + Base64.encodeToString(key, Base64.NO_WRAP) + "\n");

        // as CertificateImportFragment runs it, once its SetAppInfo has been granted
        CertTransferMgr mgr = ReflectionHelpers.callConstructor(CertTransferMgr.class);
        // The constructor is called directly and installed as the singleton, because SetAppInfo
        // would refuse the licence.
        ReflectionHelpers.setStaticField(CertTransferMgr.class, "instance", mgr);
        // The transfer calls must run in this order: init, send the receiver info with the code,
        // import, read the results, and finalize last.
        assertTrue(mgr.transV2Init(app.getPackageName(), null, false));
        assertTrue(mgr.transV2SendReceiverInfo("android-id", "Android User", code, 16));
        assertTrue(mgr.transV2ImportCert());
        // The key comes back byte for byte as posted.
        assertArrayEquals(key, mgr.transGetSignPriKey());
        // Only signCert and signPriKey were posted, so there is no KM certificate.
        assertNull(mgr.transGetKmCert());
        String dir = app.getFilesDir().getAbsolutePath();
        // The file-based addUserCert writes the certificate and key under dir and returns the
        // stored Cert.
        Cert cert = CertListMgr.getInstance().addUserCert(dir, mgr.transGetSignCert(), mgr.transGetSignPriKey(), null, null);
        mgr.transV2Finalize();

        assertEquals("cn=tester()001,ou=personal4IB,o=yessign,c=KR", cert.getSubjectDN());
        assertEquals("cn=yessignCA,o=yessign,c=KR", cert.getIssuerDN());
        // The expiry is compared as yyyy-MM-dd HH:mm:ss in the default time zone.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(user.cert.getNotAfter()), cert.getCertValidityNotAfter());
        assertEquals(TestCerts.POLICY, cert.getCertPolicy());
        // The certificate folder is named after the lowercased subject DN, inside
        // NPKI/yessign/USER.
        File stored = new File(dir + "/NPKI/yessign/USER/" + cert.getSubjectDN());
        assertEquals(stored.getAbsolutePath(), cert.getFilePath());
        // signPri.key holds the raw encoded key bytes, not a Base64 text.
        assertArrayEquals(key, CertUtil.readFileToByteArray(new File(stored, "signPri.key")));
        // held in memory, the certificate keeps its key too
        assertArrayEquals(key, CertListMgr.getInstance().addUserCert(user.der, key, null, null).getBSignPriKey());

        // the relay hands a certificate out once
        CertTransferMgr.TransferException again = assertThrows(CertTransferMgr.TransferException.class,
                () -> mgr.transV2SendReceiverInfo("android-id", "Android User", code, 16));
        // The relay answers a second request for the same code with 404, which surfaces as the
        // exception's code.
        assertEquals(404, again.getCode());
    }

    @Test
    public void certListFindsUserCertificateInNpkiFolder() throws Exception {
        behindTheGate();
        TestCerts root = TestCerts.make("CN=RootCA,O=KISA,C=KR", null, true);
        TestCerts ca = TestCerts.make("CN=yessignCA,O=yessign,C=KR", root, true);
        TestCerts user = TestCerts.make(USER_DN, ca, false);
        // The layout has root and CA DER files in their own issuer folders and the user
        // certificate in USER/<lowercased DN>/signCert.der.
        File npki = new File(app.getFilesDir(), "NPKI");
        write(new File(npki, "KISA/root.der"), root.der);
        write(new File(npki, "yessign/ca.der"), ca.der);
        write(new File(npki, "yessign/USER/cn=tester()001,ou=personal4IB,o=yessign,c=KR/signCert.der"), user.der);

        // The scan starts at the files directory joined with the NPKI folder name.
        CertListMgr.getInstance().initCertList(app.getFilesDir().getAbsolutePath(), "NPKI");

        Vector<Cert> users = CertListMgr.getInstance().getUserCertList();
        // Only the user certificate counts here; the root and CA files do not appear in this list.
        assertEquals(1, users.size());
        assertEquals("cn=tester()001,ou=personal4IB,o=yessign,c=KR", users.get(0).getSubjectDN());
        assertEquals("cn=yessignCA,o=yessign,c=KR", users.get(0).getCACert().getSubjectDN());
        // The root reached through the CA must be the same object as the user's own root link, not
        // an equal copy.
        assertSame(users.get(0).getCACert().getRootCACert(), users.get(0).getRootCACert());
    }

    private static void write(File file, byte[] data) throws Exception {
        // mkdirs creates the whole NPKI/.../USER/<DN> path, which does not exist before the first
        // write.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    /** The sender's side: leaves a certificate at the relay. */
    private static void post(String url, String body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // Reading the response code sends the request; 200 means the relay kept the certificate
        // for the code.
        assertEquals(200, con.getResponseCode());
    }
}
