/*
 * Makes fresh RSA key pairs and X509v3 certificates with BouncyCastle. A chain is built by passing
 * each TestCerts as the issuer of the next: its subject becomes the issuer name and its private
 * key signs. keys, cert and der stay together so later certificates and tests can reuse the
 * private key.
 */
package com.fendetra;

import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.PolicyInformation;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.bouncycastle.x509.extension.AuthorityKeyIdentifierStructure;
import org.bouncycastle.x509.extension.SubjectKeyIdentifierStructure;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

/** NPKI-like certificates made for the tests: a self-signed root when issuer is null, a CA, or a user certificate with a policy. */
public final class TestCerts {
    /**
     * Placed in every non-CA certificate; tests compare it with Cert.getCertPolicy.
     */
    public static final String POLICY = "1.2.410.200005.1.1.1";

    public final KeyPair keys;
    public final X509Certificate cert;
    public final byte[] der;

    private TestCerts(KeyPair keys, X509Certificate cert) throws Exception {
        this.keys = keys;
        this.cert = cert;
        // Encoded once, at construction.
        this.der = cert.getEncoded();
    }

    public static TestCerts make(String dn, TestCerts issuer, boolean ca) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair keys = gen.generateKeyPair();
        X500Principal subject = new X500Principal(dn);
        X509V3CertificateGenerator g = new X509V3CertificateGenerator();
        g.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        g.setSubjectDN(subject);
        // With no issuer the certificate names itself as issuer, which makes it self-signed.
        g.setIssuerDN(issuer == null ? subject : issuer.cert.getSubjectX500Principal());
        long now = new Date().getTime(); // the real clock: Robolectric's stands in instrumented classes
        // 86400000 ms is one day: valid from one day ago to 365 days ahead.
        g.setNotBefore(new Date(now - 86400000L));
        g.setNotAfter(new Date(now + 365 * 86400000L));
        g.setPublicKey(keys.getPublic());
        g.setSignatureAlgorithm("SHA256WithRSA");
        g.addExtension(X509Extensions.SubjectKeyIdentifier, false, new SubjectKeyIdentifierStructure(keys.getPublic()));
        // A root's authority key identifier comes from its own key, any other from its issuer's
        // certificate, so identifiers link each certificate to its signer.
        g.addExtension(X509Extensions.AuthorityKeyIdentifier, false, issuer == null
                ? new AuthorityKeyIdentifierStructure(keys.getPublic()) : new AuthorityKeyIdentifierStructure(issuer.cert));
        // A CA gets critical basic constraints with cA true; a user certificate gets the policy
        // and no basic constraints.
        if (ca) {
            g.addExtension(X509Extensions.BasicConstraints, true, new BasicConstraints(true));
        } else {
            g.addExtension(X509Extensions.CertificatePolicies, false, new DERSequence(new PolicyInformation(new DERObjectIdentifier(POLICY))));
        }
        // Signed by the issuer's private key, or by its own for a root. Same-named issuers with
        // different keys therefore sign differently, which is what JustoolkitTest relies on.
        return new TestCerts(keys, g.generate(issuer == null ? keys.getPrivate() : issuer.keys.getPrivate()));
    }
}
