/*
 * Wraps one shared androidustk instance behind a lazily created singleton, forwarding the app's
 * calls to the toolkit's CERT_, CRYPT_ and UTIL_ functions. Callers run SetAppInfo once with the
 * licence key. They then get a certificate handle from certInit, read its fields with the certGet
 * methods and release it with certFinalize. The SEED helpers open and destroy a key handle within
 * each call, so no key state survives between calls.
 */
package com.fendetra.android.core;

import android.content.Context;
import android.os.Build;

import com.fendetra.androidustk;
import com.fendetra.justoolkit;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.USToolkitException;

import java.io.File;
import java.security.MessageDigest;
import java.security.cert.CertificateException;

/**
 * Facade over the one androidustk of the app. SetAppInfo registers the app and starts the toolkit
 * with the licence key; until the licence is granted every call that needs the toolkit context
 * throws InitializeException.
 */
public class CertToolkitMgr {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static CertToolkitMgr instance;

    /**
     * Every wrapper method forwards to this single toolkit, so the licence started in SetAppInfo
     * covers them all.
     */
    private final androidustk toolkit = new androidustk();

    private CertToolkitMgr() {
    }

    /**
     * Synchronized so that two threads calling first at the same time still get one instance and
     * one toolkit.
     */
    public static synchronized CertToolkitMgr getInstance() {
        if (instance == null) {
            instance = new CertToolkitMgr();
        }
        return instance;
    }

    /**
     * Registers the app and starts the toolkit with its licence key. A refused registration or
     * licence ends in InitializeException.
     */
    public static void SetAppInfo(Context ctx, String licenseKey) throws InitializeException {
        // The static registration runs before the instance toolkit is initialised, and a false
        // return stops before init.
        if (!androidustk.SetAppInfo(ctx)) {
            throw new InitializeException("SetAppInfo failed - 앱 정보 설정에 실패하였습니다.");
        }
        // Taking the toolkit through getInstance creates the singleton here if no caller has done
        // so yet.
        androidustk toolkit = getInstance().toolkit;
        // androidustk.init only prints a refused licence; getContext reports it.
        toolkit.init(licenseKey);
        toolkit.getContext();
    }

    public static String GetLicenseInfo() throws InitializeException {
        String info = androidustk.GetLicenseInfo();
        // A null from the toolkit becomes an exception, so callers never receive null info.
        if (info == null) {
            throw new InitializeException("No license information - 라이선스 정보가 없습니다.");
        }
        return info;
    }

    /**
     * The toolkit context that a granted licence leaves; InitializeException until then.
     */
    public long getContext() throws InitializeException {
        // Runs the same check that SetAppInfo ends with, so it can be repeated later to test the
        // licence.
        return toolkit.getContext();
    }

    public String appId() {
        return androidustk.packageName();
    }

    public String getModelId() {
        return Build.MODEL;
    }

    public File appFilesDir() {
        return androidustk.appInfo().getFilesDir();
    }

    public long certInit(byte[] cert) throws USToolkitException {
        // Returns the handle that every certGet method and certFinalize take.
        return toolkit.CERT_Init(cert);
    }

    public void certFinalize(long hCert) throws USToolkitException {
        // a Cert whose init failed still has handle 0
        if (hCert != 0) {
            toolkit.CERT_Finalize(hCert);
        }
    }

    public boolean certSetCACert(byte[] cert) throws InitializeException, CertificateException {
        return toolkit.CERT_SetCACert(cert);
    }

    public boolean certSetTrustRootCACert(byte[] cert) throws InitializeException, CertificateException {
        return toolkit.CERT_SetTrustRootCACert(cert);
    }

    public String certGetVersion(long hCert) throws USToolkitException {
        return toolkit.CERT_GetVersion(hCert);
    }

    public String certGetSerial(long hCert) throws USToolkitException {
        return toolkit.CERT_GetSerial(hCert);
    }

    public String certGetSignatureAlgorithm(long hCert) throws USToolkitException {
        return toolkit.CERT_GetSignatureAlgorithm(hCert);
    }

    /**
     * The DN, alternative name, policy and similar getters declare no checked exception, unlike
     * most other getters here.
     */
    public String certGetIssuerDN(long hCert) {
        return toolkit.CERT_GetIssuerDN(hCert);
    }

    public String certGetCertValidityNotBefore(long hCert) throws USToolkitException {
        return toolkit.CERT_GetCertValidityNotBefore(hCert);
    }

    public String certGetCertValidityNotAfter(long hCert) throws USToolkitException {
        return toolkit.CERT_GetCertValidityNotAfter(hCert);
    }

    public String certGetSubjectDN(long hCert) {
        return toolkit.CERT_GetSubjectDN(hCert);
    }

    public String certGetPublicKeyAlgorithm(long hCert) throws USToolkitException {
        return toolkit.CERT_GetPublicKeyAlgorithm(hCert);
    }

    public String certGetPublicKeyInfo(long hCert) throws USToolkitException {
        return toolkit.CERT_GetPublicKeyInfo(hCert);
    }

    public String certGetSubjectAltName(long hCert) {
        return toolkit.CERT_GetSubjectAltName(hCert);
    }

    public String certGetAuthorityKeyIdentifier(long hCert) throws USToolkitException {
        return toolkit.CERT_GetAuthorityKeyIdentifier(hCert);
    }

    public String certGetAuthorityKeyIdentifierInfo(long hCert) {
        return toolkit.CERT_GetAuthorityKeyIdentifierInfo(hCert);
    }

    public String certGetSubjectKeyIdentifier(long hCert) {
        return toolkit.CERT_GetSubjectKeyIdentifier(hCert);
    }

    public String certGetKeyUsage(long hCert) throws USToolkitException {
        return toolkit.CERT_GetKeyUsage(hCert);
    }

    public String certGetCertPolicy(long hCert) {
        return toolkit.CERT_GetCertPolicy(hCert);
    }

    public String certGetCertCPS(long hCert) {
        return toolkit.CERT_GetCertCPS(hCert);
    }

    public String certGetCertUserNotice(long hCert) {
        return toolkit.CERT_GetCertUserNotice(hCert);
    }

    public String certGetOCSPAddress(long hCert) throws USToolkitException {
        return toolkit.CERT_GetOCSPAddr(hCert);
    }

    public String certGetAuthorityInformationAccess(long hCert) {
        return toolkit.CERT_GetAuthorityInformationAccess(hCert);
    }

    public String certGetCRLDP(long hCert) throws USToolkitException {
        return toolkit.CERT_GetCRLDP(hCert);
    }

    /**
     * Returns the algorithm as an int type code, beside the text form from
     * certGetPublicKeyAlgorithm.
     */
    public int certGetPublicKeyAlgorithmType(long hCert) throws USToolkitException {
        return toolkit.CERT_GetPublicKeyAlgorithmType(hCert);
    }

    public int certGetSignAlgType(long hCert) throws USToolkitException {
        return toolkit.CERT_GetSignatureAlgorithmType(hCert);
    }

    public byte[] utilBase64Decode(String b64) {
        return toolkit.UTIL_Base64Decode(b64);
    }

    public String utilBase64Encode(byte[] data) throws USToolkitException {
        return toolkit.UTIL_Base64Encode(data);
    }

    public byte[] cryptSeed(byte[] data, byte[] key, byte[] iv) throws USToolkitException {
        // SEED is a 128-bit block cipher, so PKCS5 padding rounds the output up to a multiple of
        // 16 bytes. Twenty bytes of data give 32, and exactly 32 give 48.
        long hKey = toolkit.CRYPT_SetSymmetricKey(justoolkit.USC_ALG_SYMMENC_SEED_CBC, justoolkit.USC_ALG_PADDING_MODE_PKCS5, key, iv);
        try {
            return toolkit.CRYPT_Encrypt(hKey, data);
        } finally {
            toolkit.CRYPT_DestroyKey(hKey);
        }
    }

    public byte[] decryptSeed(byte[] data, byte[] key, byte[] iv) throws USToolkitException {
        // Uses the same algorithm and padding as cryptSeed, so the key and iv used to encrypt must
        // be passed again.
        long hKey = toolkit.CRYPT_SetSymmetricKey(justoolkit.USC_ALG_SYMMENC_SEED_CBC, justoolkit.USC_ALG_PADDING_MODE_PKCS5, key, iv);
        try {
            return toolkit.CRYPT_Decrypt(hKey, data);
        } finally {
            toolkit.CRYPT_DestroyKey(hKey);
        }
    }

    public byte[] cryptGenerateHASH(byte[] data, String algorithm) throws Exception {
        // Runs in Java rather than in the toolkit. An unknown algorithm name throws
        // NoSuchAlgorithmException, and SHA-256 gives 32 bytes.
        return MessageDigest.getInstance(algorithm).digest(data);
    }
}
