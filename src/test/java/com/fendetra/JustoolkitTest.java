/*
 * Builds a root, a CA under it and a user certificate, then registers the root and CA with a
 * justoolkit. verifyCertChain must accept the user certificate and reject one signed by a CA with
 * the same name but another key. The rejection leaves error code 3060.
 */
package com.fendetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JustoolkitTest {
    @Test
    public void verifyCertChainFollowsRegisteredRootAndCA() throws Exception {
        TestCerts root = TestCerts.make("CN=RootCA,O=KISA,C=KR", null, true);
        TestCerts ca = TestCerts.make("CN=yessignCA,O=yessign,C=KR", root, true);
        TestCerts user = TestCerts.make("CN=tester()001,OU=personal4IB,O=yessign,C=KR", ca, false);
        // a CA under the same name with another key: its user certificate has no path to the root
        TestCerts forger = TestCerts.make("CN=yessignCA,O=yessign,C=KR", null, true);
        TestCerts forged = TestCerts.make("CN=tester()001,OU=personal4IB,O=yessign,C=KR", forger, false);

        justoolkit toolkit = new justoolkit();
        toolkit.m_context = 1L; // the context a granted licence leaves
        // The root and CA must be registered before verification, since the chain is checked
        // against them.
        assertTrue(toolkit.CERT_SetTrustRootCACert(root.der));
        assertTrue(toolkit.CERT_SetCACert(ca.der));

        assertTrue(toolkit.verifyCertChain(user.der));
        assertFalse(toolkit.verifyCertChain(forged.der));
        assertEquals(3060, toolkit.API_GetLastErrorCode());
    }
}
