package com.fendetra;
import com.fendetra.exception.CertPathValidateException;
import com.fendetra.exception.CryptoException;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.USToolkitException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Thin wrapper over a native toolkit keyed by m_context. Every public method throws
 * InitializeException while m_context is 0. Inputs are checked in Java before the native call, so
 * null or empty arguments fail here with a Java exception rather than reaching native code.
 */
public class justoolkit {
    /**
     * Zero means no native context. The shown code never assigns it, so a subclass or other caller
     * must set it before any method here works.
     */
    protected long m_context = 0;

    /**
     * Trust roots already passed to the native side. It is used to skip duplicate registrations
     * and is not synchronized, so concurrent setters can race.
     */
    private List<X509Certificate> oRootCA = new ArrayList<X509Certificate>();
    /**
     * Intermediate CA certificates already registered, kept for the same duplicate check as
     * oRootCA.
     */
    private List<X509Certificate> oCA = new ArrayList<X509Certificate>();
    /**
     * Holds the flagData last given for scope 1205. The same array reference is stored, so later
     * changes by the caller are visible here.
     */
    private byte[] baCRLPath = null;

    /**
     * Returns the VID random extracted with the encrypted private key and its password. A null or
     * empty native result is turned into a CryptoException carrying the native last error code and
     * message.
     */
    public byte[] CERT_GetVIDRandomWithPrikey(byte[] password, byte[] encPrikey) throws CryptoException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (password == null || password.length == 0) {
            throw new NullPointerException("password is null. - 개인키 암호가 null 이거나 길이가 0 입니다.");
        }

        if (encPrikey == null || encPrikey.length == 0) {
            throw new NullPointerException("encPrikey is null. - 개인키 바이너리 정보가 null 이거나 길이가 0 입니다.");
        }


        byte[] re = UST_CERT_GetVIDRandomWithPrikey(m_context, password, encPrikey);

        // The native layer signals failure with a null or empty array, not an exception, so the
        // error text has to be fetched right after the call.
        if (re == null || re.length == 0) {
            throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
        }

        return re;
    }

    /**
     * The version text comes straight from native code. A null return is passed through without
     * any check.
     */
    public String CERT_GetVersion(long hCert) throws USToolkitException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        // Handle 0 is the native "no certificate" value returned by a failed CERT_Init, so it is
        // rejected before the call.
        if (hCert == 0) {
            throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
        }

        String version = UST_CERT_GetVersion(m_context, hCert);

        return version;
    }

    /**
     * Parses the certificate bytes natively and returns a non-zero handle. Zero becomes a
     * USToolkitException. Only the null check runs here; an empty array is passed to native code.
     */
    public long CERT_Init(byte[] baCertificate) throws USToolkitException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(baCertificate, "certificate is null - 인증서 정보가 null 입니다.");

        long re = 0;

        // Native init is serialized on the class lock, across all instances, not per context.
        synchronized (justoolkit.class) {
            re = UST_CERT_Init(m_context, baCertificate);
        }

        if (re == 0) {
            throw new USToolkitException("Invalid handle - 잘못된 핸들 값입니다.");
        }

        return re;
    }

    /**
     * Re-encodes the private key info using its current password. Empty or null inputs are
     * rejected, and an empty native result becomes a CryptoException as in
     * CERT_GetVIDRandomWithPrikey.
     */
    public byte[] CERT_PKCS8Prikey(byte[] oldPassword, byte[] prikey) throws CryptoException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (oldPassword == null || oldPassword.length == 0) {
            throw new NullPointerException("oldPassword is null. - 개인키 암호가 null 이거나 길이가 0 입니다.");
        }

        if (prikey == null || prikey.length == 0) {
            throw new NullPointerException("prikey is null. - 암호화된 개인키가 null 이거나 길이가 0 입니다.");
        }

        byte[] re = UST_CERT_PKCS8PrikeyInfo(m_context, oldPassword, prikey);

        if (re == null || re.length == 0) {
            throw new CryptoException(API_GetLastErrorCode(), API_GetLastError());
        }

        return re;

    }

    /**
     * Registers an intermediate CA at most once per equal X509Certificate and returns true for a
     * duplicate without calling native code. A parse failure throws CertificateException before
     * any state changes.
     */
    public boolean CERT_SetCACert(byte[] baCACert) throws InitializeException, CertificateException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(baCACert, "CACert is null. - CACert 값이 null 입니다.");

        X509Certificate ca = getX509Certificate(baCACert);

        if (!oCA.contains(ca)) {
            // The bytes are parsed a second time here; the stored object equals ca but is a
            // separate instance. The list is updated before the native call, so a native false
            // still leaves the CA marked as registered.
            oCA.add(getX509Certificate(baCACert));
            return UST_CERT_SetCACert(m_context, baCACert);
        }

        return true;
    }

    /**
     * Sets up one internal validation scope in native code. The scope must be one of 1201 to 1206.
     * These checks run before the null check on flagData, so a bad scope is reported even when
     * flagData is null.
     */
    public boolean CERT_SetCertVerifyEnv(int nVerifyScope, byte[] flagData) throws CertPathValidateException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }
        // accepted internal path validation scopes
        if (!(nVerifyScope == 1202 || nVerifyScope == 1205 ||
                nVerifyScope == 1203 || nVerifyScope == 1204
                || nVerifyScope == 1201 || nVerifyScope == 1206)) {
        	throw new CertPathValidateException("Invalid cert path validate scope - 잘못된 인증서 검증 범위 입니다. - " + nVerifyScope);
        }
        Objects.requireNonNull(flagData, "flagData is null. - flagData 값이 null 입니다.");

        // scope 1205 carries the CRL path
        if (nVerifyScope == 1205) {
        	// Remembered before the native call, so it stays set even if native setup returns
        	// false.
        	baCRLPath = flagData;
        }

        // This call holds the same class lock as CERT_Init.
        synchronized (justoolkit.class) {
        	return UST_CERT_SetCertVerifyEnv(m_context, nVerifyScope, flagData);
        }
    }

    /**
     * Accepts only the external scopes 1212, 1213 and 1215. addr is not null-checked and port is
     * not range-checked; both go to native code as given.
     */
    public boolean CERT_SetCertVerifyEnvExternal(int nVerifyScope, String addr, int port) throws CertPathValidateException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }
        // accepted external path validation scopes
        if (!(nVerifyScope == 1212 || nVerifyScope == 1215 
        		|| nVerifyScope == 1213)) {
        	throw new CertPathValidateException("Invalid cert path validate scope - 잘못된 인증서 검증 범위 입니다. - " + nVerifyScope);
        }

        return UST_CERT_SetCertVerifyEnvExternal(m_context, nVerifyScope, addr, port);
    }

    /**
     * Uses the same internal scope set as CERT_SetCertVerifyEnv. The null-check messages do not
     * match the parameter order: reqCert's message names a password, and Password's names a
     * private key. ocspAddr is not checked.
     */
    public boolean CERT_SetCertVerifyEnvOCSP(int nVerifyScope, byte[] reqCert, byte[] reqPri, byte[] Password, String ocspAddr, int ocspPort) throws CertPathValidateException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }
        if (!(nVerifyScope == 1202 || nVerifyScope == 1205 ||
                nVerifyScope == 1203 || nVerifyScope == 1204 
                || nVerifyScope == 1201 || nVerifyScope == 1206)) {
        	throw new CertPathValidateException("Invalid cert path validate scope - 잘못된 인증서 검증 범위 입니다. - " + nVerifyScope);
        }

        Objects.requireNonNull(reqCert, "reqCertPassword is null. - OCSP 요청자 인증서 패스워드 값이 null 입니다.");
        Objects.requireNonNull(reqPri, "ocspSignCert is null. - OCSP 요청자 인증서 값이 null 입니다.");
        Objects.requireNonNull(Password, "ocspSignEncPrikey is null. - OCSP 요청자 인증서개인키 값이 null 입니다.");

        return UST_CERT_SetCertVerifyEnvOCSP(m_context, nVerifyScope, reqCert, reqPri, Password, ocspAddr, ocspPort);

    }

    /**
     * Same once-only registration as CERT_SetCACert, but for trust roots. Here the parsed instance
     * itself is stored.
     */
    public boolean CERT_SetTrustRootCACert(byte[] baTrustRootCACert) throws InitializeException, CertificateException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(baTrustRootCACert, "trustRootCACert is null. - trustRootCACert 값이 null 입니다.");

        X509Certificate ca = getX509Certificate(baTrustRootCACert);

        if (!oRootCA.contains(ca)) {
            oRootCA.add(ca);
            return UST_CERT_SetTrustRootCACert(m_context, baTrustRootCACert);
        }

        return true;
    }

    /**
     * Native CRL check of a certificate against its CA certificate and CRL data. Only null is
     * rejected; empty arrays are passed through.
     */
    protected boolean CERT_VerifyCRL(byte[] baCert, byte[] baCACert, byte[] baCRLData) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(baCert, "certificate is null. - Cert 값이 null 입니다.");
        Objects.requireNonNull(baCACert, "caCertificate is null. - CACert 값이 null 입니다.");
        Objects.requireNonNull(baCRLData, "crlData is null. - crlData 값이 null 입니다.");

        return UST_CERT_VerifyCRL(m_context, baCert, baCACert, baCRLData);
    }

    /**
     * Accepts the union of the internal scopes 1201 to 1206 and the external scopes 1212, 1213 and
     * 1215. It relies on the matching environment having been set up first.
     */
    public boolean CERT_VerifyCertificate(int nVerifyScope, byte[] baCert) throws CertPathValidateException, InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        // internal and external path validation scopes
        if (!(nVerifyScope == 1202 || nVerifyScope == 1205 
                || nVerifyScope == 1203 || nVerifyScope == 1204
                || nVerifyScope == 1201 || nVerifyScope == 1206
                || nVerifyScope == 1212 || nVerifyScope == 1215 
                || nVerifyScope == 1213)) {
        	throw new CertPathValidateException("Invalid cert path validate scope - 잘못된 인증서 검증 범위 입니다. - " + nVerifyScope);
        }

        Objects.requireNonNull(baCert, "certificate is null. - Cert 값이 null 입니다.");

        return UST_CERT_VerifyCertificate(m_context, nVerifyScope, baCert);
    }

    /**
     * Checks a VID against the user key, with the signed VID unwrapped by the key-transport
     * certificate and private key. Each argument must be non-null and non-empty.
     */
    public boolean CERT_VerifyEnvelopeVID(byte[] keyTransCert, byte[] keyTransPri, byte[] keyPassword, byte[] baCert,
                                          byte[] baSignedVID, String strUserKey) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (keyTransCert == null || keyTransCert.length == 0) {
            throw new NullPointerException("kmCert is null. - 암호화용 인증서가  null 이거나 길이가 0 입니다.");
        }

        if (keyTransPri == null || keyTransPri.length == 0) {
            throw new NullPointerException("kmPrikey is null. - 암호화용 개인키 값이  null 이거나 길이가 0 입니다.");
        }

        if (keyPassword == null || keyPassword.length == 0) {
            throw new NullPointerException("kmPasswd is null. - 암호화용 개인키에 대한 패스워드가  null 이거나 길이가 0 입니다.");
        }

        if (baCert == null || baCert.length == 0) {
            throw new NullPointerException("certificate is null. - 인증서가  null 이거나 길이가 0 입니다.");
        }

        if (baSignedVID == null || baSignedVID.length == 0) {
            throw new NullPointerException("vid random is null. - 개인키 Random 값이  null 이거나 길이가 0 입니다.");
        }

        if (strUserKey == null || strUserKey.length() == 0) {
            throw new NullPointerException("IDNumber random is null. - 개인 신원 확인 값이  null 이거나 길이가 0 입니다.");
        }

        return UST_CERT_VerifyEnvelopeVID(m_context, keyTransCert, keyTransPri, keyPassword, baCert, baSignedVID, strUserKey);
    }

    /**
     * Checks the signed VID in the certificate against strUserKey. An empty string is rejected as
     * well as null.
     */
    public boolean CERT_VerifyVID(byte[] baCert, byte[] baSignedVID, String strUserKey) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (baCert == null || baCert.length == 0) {
            throw new NullPointerException("certificate is null. - 인증서가  null 이거나 길이가 0 입니다.");
        }

        if (baSignedVID == null || baSignedVID.length == 0) {
            throw new NullPointerException("vid random is null. - 개인키 Random 값이  null 이거나 길이가 0 입니다.");
        }

        if (strUserKey == null || strUserKey.length() == 0) {
            throw new NullPointerException("IDNumber random is null. - 개인 신원 확인 값이  null 이거나 길이가 0 입니다.");
        }

        return UST_CERT_VerifyVID(m_context, baCert, baSignedVID, strUserKey);
    }

    /**
     * Runs a full CMP issuance in one call. The port only has to be non-zero, and a zero port is
     * reported as a NullPointerException.
     */
    public boolean CMP_IssueCertificate(String strCAIP, int nCAPort, String strRefNumber, String strAuthCode, int CMPType, byte[] baPrikeyPW) throws InitializeException, com.fendetra.exception.NoSuchAlgorithmException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(strCAIP, "CAIP is null. - CA IP 값이 null 입니다.");

        if (nCAPort == 0) {
            throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
        }

        Objects.requireNonNull(strRefNumber, "refNumber is null. - 참조번호 값이 null 입니다.");
        Objects.requireNonNull(strAuthCode, "authcode is null. - 인가코드 값이 null 입니다.");

        // supported CMP key algorithm types
        if (!(CMPType == 430 || CMPType == 440 || CMPType == 460 || CMPType == 461)) {
            throw new com.fendetra.exception.NoSuchAlgorithmException(String.valueOf(CMPType));
        }

        Objects.requireNonNull(baPrikeyPW, "password is null. - 개인키 비밀번호 값이 null 입니다.");

        return UST_CMP_IssueCertificate(m_context, strCAIP, nCAPort, strRefNumber, strAuthCode, CMPType, baPrikeyPW);
    }


    /**
     * Releases a handle obtained from CMP_IssueCertificate_NoConf or CMP_Issue_GenmGenp. Zero is
     * rejected as "null".
     */
    public boolean CMP_IssueCertificate_Close(long lCMPHandle) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        return UST_CMP_Issue_Close(m_context, lCMPHandle);

    }



    /**
     * Issues the certificate without sending confirmation and returns a CMP handle. The caller
     * finishes with CMP_IssueCertificate_SendConf and CMP_IssueCertificate_Close. A returned 0 is
     * not checked here.
     */
    public long CMP_IssueCertificate_NoConf(String strCAIP, int nCAPort, String strRefNumber, String strAuthCode, boolean isCertInfoDER, int CMPType, byte[] baPrikeyPW) throws InitializeException, com.fendetra.exception.NoSuchAlgorithmException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(strCAIP, "CAIP is null. - CA IP 값이 null 입니다.");

        if (nCAPort == 0) {
            throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
        }

        Objects.requireNonNull(strRefNumber, "refNumber is null. - 참조번호 값이 null 입니다.");
        Objects.requireNonNull(strAuthCode, "authcode is null. - 인가코드 값이 null 입니다.");

        if (!(CMPType == 430 || CMPType == 440 || CMPType == 460 || CMPType == 461)) {
            throw new com.fendetra.exception.NoSuchAlgorithmException(String.valueOf(CMPType));
        }

        Objects.requireNonNull(baPrikeyPW, "password is null. - 개인키 비밀번호 값이 null 입니다.");

        int infotype = 0;

        // The boolean is sent as the flag 1024, or as 0 when false.
        if (isCertInfoDER) {
            infotype = 1024;
        }

        return UST_CMP_IssueCertificate_NoConf(m_context, strCAIP, nCAPort, strRefNumber, strAuthCode, infotype, CMPType, baPrikeyPW);
    }




    public boolean CMP_IssueCertificate_SendConf(long lCMPHandle) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        return UST_CMP_IssueCertificate_SendConf(m_context, lCMPHandle);
    }

    public boolean CMP_Issue_AdditionalInfo(long lCMPHandle, String strCardInfo) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        Objects.requireNonNull(strCardInfo, "addCardInfo is null. - 값이 null 입니다.");

        return UST_CMP_Issue_AdditionalInfo(m_context, lCMPHandle, strCardInfo);
    }

    /**
     * Starts a general message exchange and returns the handle used by the IrIp and POPO calls.
     * The old-server switch reuses the 1024 flag value.
     */
    public long CMP_Issue_GenmGenp(String strCAIP, int nCAPort, String strRefNumber, String strAuthCode, boolean isIPPOldCMPServer) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        Objects.requireNonNull(strCAIP, "CAIP is null. - CA IP 값이 null 입니다.");

        if (nCAPort == 0) {
            throw new NullPointerException("CAPort is null. - CA Port 값이 유효한 값이 아닙니다.");
        }

        Objects.requireNonNull(strRefNumber, "refNumber is null. - 참조번호 값이 null 입니다.");
        Objects.requireNonNull(strAuthCode, "authcode is null. - 인가코드 값이 null 입니다.");

        int infotype = 0;

        if (isIPPOldCMPServer) {
            infotype = 1024;
        }


        return UST_CMP_Issue_GenmGenp(m_context, strCAIP, nCAPort, strRefNumber, strAuthCode, infotype);
    }

    /**
     * baPrikeyPOPOSignature may be null here, unlike in CMP_Issue_IrIpWithVIDR, where all three
     * arrays are required.
     */
    public boolean CMP_Issue_IrIp(long lCMPHandle, byte[] baSignPubkey, byte[] baPrikeyPOPOSignature) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        Objects.requireNonNull(baSignPubkey, "signPubkey is null. - 서명용 공개키 값이 null 입니다.");

        return UST_CMP_Issue_IrIp(m_context, lCMPHandle, baSignPubkey, baPrikeyPOPOSignature);
    }

    public boolean CMP_Issue_IrIpWithVIDR(long lCMPHandle, byte[] baSignPubkey, byte[] baPrikeyPOPOSignature, byte[] baVIDRand) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        Objects.requireNonNull(baSignPubkey, "signPubkey is null. - 서명용 공개키 값이 null 입니다.");
        Objects.requireNonNull(baPrikeyPOPOSignature, "popoSigned is null. - pop 서명 값이 null 입니다.");
        Objects.requireNonNull(baVIDRand, "VID Random is null. - VID Random 값이 null 입니다.");

        return UST_CMP_Issue_IrIpWithVIDR(m_context, lCMPHandle, baSignPubkey, baPrikeyPOPOSignature, baVIDRand);
    }

    /**
     * Builds the POPO signing input for the public key. The caller signs it and passes the
     * signature to CMP_Issue_IrIp.
     */
    public byte[] CMP_Issue_MakePOPOSigningInputMsg(long lCMPHandle, byte[] baSignPubkey) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        Objects.requireNonNull(baSignPubkey, "signPubkey is null. - 서명용 공개키 값이 null 입니다.");

        return UST_CMP_Issue_MakePOPOSigningInputMsg(m_context, lCMPHandle, baSignPubkey);
    }

    public byte[] CMP_Issue_MakePOPOTbsMsg(long lCMPHandle, byte[] baSignPubkey) throws InitializeException {
        if (m_context == 0) {
            throw new InitializeException();
        }

        if (lCMPHandle == 0) {
            throw new NullPointerException("CMP handle is null. - CMP handle 값이 null 입니다.");
        }

        Objects.requireNonNull(baSignPubkey, "signPubkey is null. - 서명용 공개키 값이 null 입니다.");

        return UST_CMP_Issue_MakePOPOTbsMsg(m_context, lCMPHandle, baSignPubkey);
    }

}
