/*
 * Wraps a native certificate and cryptography toolkit for Android. Static methods hold the
 * application Context and hand its package name to native code. Instance methods extend justoolkit
 * and pass each call through to the superclass or to native functions. SetAppInfo must run first:
 * before it, GetLicenseInfo throws a NullPointerException and packageName and androidId return
 * null. Most certificate, CMS and crypto overrides share one pattern: a NullPointerException
 * passes through unchanged, and any other exception is replaced by a USToolkitException built from
 * the toolkit's last error code and message.
 */
package com.fendetra;

import android.content.Context;
import android.provider.Settings;

import com.fendetra.android.util.ZLog;
import com.fendetra.exception.InitializeException;
import com.fendetra.exception.USToolkitException;

import java.util.Objects;

import lombok.SneakyThrows;

public class androidustk extends justoolkit {
    /**
     * Shared by every instance and set only by SetAppInfo; until then the static getters return
     * null and GetLicenseInfo throws.
     */
    private static Context mContext;

    private long mHandle;

    /**
     * Evaluated per instance through getClass, so a subclass logs under its own simple name rather
     * than androidustk.
     */
    private final String TAG = getClass().getSimpleName();

    private static native String UST_GET_LIBLICENSEINFO();

    public static String GetLicenseInfo() {
        // Fails fast with a NullPointerException if SetAppInfo has not stored a context yet; the
        // native call itself takes no arguments and does not read mContext here.
        Objects.requireNonNull(mContext, "Context is null.");
        return UST_GET_LIBLICENSEINFO();
    }

    /**
     * System Call interface to check uniSignWVS applicate license status
     * @return license status
     */
    private static native String UST_GET_APPLICENSEINFO(String AppName);

    private static native boolean UST_SET_ANDROIDINFO(String uniSignAppName);


    private native boolean UST_CHECK_UNISIGN(String sAppName,String Value);

    /**
     * Returns a CRS API handle; CRSInit and checkMovementLicense both treat 0 as a failed
     * initialization.
     */
    private native long UST_API_InitCRSAPI(String sIP, String sPort);


    /**
     * System Call interface to set system property about application
     * @return success boolean value
     */
    public static boolean SetAppInfo(Context ctx) {
        // A null context throws here before mContext is assigned, so any context stored by an
        // earlier call stays in place.
        Objects.requireNonNull(ctx, "App Information is null.");
        // Stored before either native call, so the static getters and GetLicenseInfo see this
        // context even if a later call fails or throws.
        mContext=ctx;
        // The same package name goes first to JCertTransfer as a CRS ID and then to the native
        // layer; the returned flag comes only from the second call.
        JCertTransfer.UST_TRANS_SetCRSID(ctx.getPackageName());
        return UST_SET_ANDROIDINFO(ctx.getPackageName());
    }

    /**
     * get application context */
    public static Context appInfo() {
        return  mContext;
    }

    /**
     * get package name */
    public static String packageName() {
        // Returns null instead of throwing when SetAppInfo has not run, unlike GetLicenseInfo.
        if( mContext != null )
            return  mContext.getPackageName();
        return null;
    }
    /**
     * get android Id
     * @return the device's ANDROID_ID, or null if no context has been set.
     */
    public static String androidId() {
        if( mContext != null ) {
            // Reads ANDROID_ID through the stored context's ContentResolver on every call; nothing
            // is cached.
            return Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return null;
    }

    public static String getLicenseInfo(String info) {
        // Only the app name is null-checked; unlike GetLicenseInfo this does not require a stored
        // context.
        Objects.requireNonNull(info, "APP Info is null.");
        return UST_GET_APPLICENSEINFO(info);
    }

    /**
     * Check unisign(Java Module) validation.
     * if this module is used in calling app then need to check this process.
     * @param sLisenceAPI
     * @param sLicenseValue
     * @return boolean
     */
    public boolean checkLicense(String sLisenceAPI,String sLicenseValue){
        // Only the license value is checked for null; sLisenceAPI reaches the native call as
        // given, null included.
        Objects.requireNonNull(sLicenseValue, "License Value is null.");
        return UST_CHECK_UNISIGN(sLisenceAPI,sLicenseValue);
    }
    public boolean checkMovementLicense(String sLisenceAPI,String sMovementLicense){
        Objects.requireNonNull(sMovementLicense, "License Value is null.");

        // Exactly 8 characters selects the CRS path, e.g. ABCD1234 leads to CRSInit(sLisenceAPI,
        // "$ABCD1234"); any other length, including an empty string, falls through to
        // checkLicense.
        if(sMovementLicense.length()==8){
            // an 8-character license is passed to the CRS API with a "$" prefix and is valid if the API initializes
            long hCRS = CRSInit(sLisenceAPI,"$"+sMovementLicense);
            // The handle is released at once, even when it is 0; CRSInit has already copied it
            // into m_context, which keeps that value afterwards.
            CRSFinish(hCRS);
            // Validity is judged only by a nonzero handle, because CRSInit logs a failed
            // initialization instead of throwing it.
            return hCRS != 0;
        }
        return checkLicense(sLisenceAPI,sMovementLicense);
    }

    public long getFidoInfo() {
        // Returns whatever m_context holds, which each CRSInit call overwrites with the handle it
        // obtained, 0 included.
        return m_context;
    }

    /**
     * Initialize the CRS API.
     * @param sServerIP
     * @param sPort
     * @return pointer address
     */
    public long CRSInit(String sServerIP,String sPort) {
        // Both arguments must be non-null; checkMovementLicense passes its license API name as
        // sServerIP, so a null name throws here on the 8-character path.
        Objects.requireNonNull(sServerIP, "CRSInit ID is null.");
        Objects.requireNonNull(sPort, "CRSInit Key is null.");
        long val = UST_API_InitCRSAPI( sServerIP,sPort );
        if(val==0){
            try {
                // The InitializeException is thrown and caught at once, so a zero handle is only
                // logged to ZLog and standard error; callers must test the returned value for 0.
                throw new InitializeException(API_GetLastErrorCode(), API_GetLastError());
            } catch (Exception e) {
                ZLog.exception( null, TAG, e.toString() );
                e.printStackTrace();
            }
        }
        // Stored even when 0, replacing any earlier handle that getFidoInfo would report.
        m_context=val;
        return  val;
    }
    /**
     * Passes the handle straight to the inherited finish call; nothing here checks it for 0 or
     * clears m_context.
     */
    public void CRSFinish(long ptr) { UST_API_FinishAPI(ptr); }

    @Override
    public void init(String checksumVal) {
        // Any failure from the superclass init is reported only on standard error as a
        // USToolkitException built from the last error, and the method returns normally either
        // way, so callers cannot detect a failed init from its result.
        try {
            super.init(checksumVal);
        } catch (Exception e) {
            try {
                throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
            } catch (USToolkitException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public String API_GetLastError() {
        // Returns null instead of throwing; the wrappers below use this value as the message of
        // each USToolkitException they build.
        try {
            return super.API_GetLastError();
        } catch (Exception e) {
            ZLog.exception( null, TAG, e.toString() );
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SneakyThrows lets the checked USToolkitException leave without a throws clause. A
     * NullPointerException is rethrown with its type kept, while every other exception is swapped
     * for a USToolkitException carrying the toolkit's last error code and message.
     */
    @SneakyThrows
    @Override
    public byte[] CERT_DecryptPrikey(byte[] keyBuf, byte[] auth) {
        try {
            return super.CERT_DecryptPrikey(keyBuf, auth);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    @SneakyThrows
    public String CERT_GetIssuerDN(long certHandle) {
        try {
            return super.CERT_GetIssuerDN(certHandle);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    @SneakyThrows
    public String CERT_GetSubjectDN(long certHandle) {
        try {
            return super.CERT_GetSubjectDN(certHandle);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    @SneakyThrows
    public String CERT_GetCertPolicy(long certHandle) {
        try {
            return super.CERT_GetCertPolicy(certHandle);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    @SneakyThrows
    public String CERT_GetSubjectAltName(long certHandle) {
        try {
            return super.CERT_GetSubjectAltName(certHandle);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    @SneakyThrows
    public String CERT_GetAuthorityKeyIdentifierInfo(long certHandle) {
        try {
            return super.CERT_GetAuthorityKeyIdentifierInfo(certHandle);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    @SneakyThrows
    public String CERT_GetSubjectKeyIdentifier(long certHandle) {
        try {
            return super.CERT_GetSubjectKeyIdentifier(certHandle);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    @SneakyThrows
    public String CERT_GetCertCPS(long certHandle) {
        try {
            return super.CERT_GetCertCPS(certHandle);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    @SneakyThrows
    public String CERT_GetCertUserNotice(long certHandle) {
        try {
            return super.CERT_GetCertUserNotice(certHandle);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    @SneakyThrows
    public String CERT_GetAuthorityInformationAccess(long certHandle) {
        try {
            return super.CERT_GetAuthorityInformationAccess(certHandle);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    @SneakyThrows
    @Override
    public byte[] CRYPT_Decrypt(long certHandle, byte[] encData) {
        try {
            return super.CRYPT_Decrypt(certHandle, encData);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    @SneakyThrows
    @Override
    public byte[] CRYPT_Encrypt(long certHandle, byte[] plain) {
        try {
            return super.CRYPT_Encrypt(certHandle, plain);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    /**
     * Unlike the SneakyThrows wrappers, this one declares USToolkitException and logs each failure
     * to ZLog and standard error before rethrowing or converting it.
     */
    @Override
    public byte[] CRYPT_GenSignatureValueWithDigest(byte[] encData, byte[] auth, byte[] hashData, int hashAlgo, byte[] keyData) throws USToolkitException {
        try{
            return super.CRYPT_GenSignatureValueWithDigest(encData, auth, hashData, hashAlgo, keyData);
        }catch(NullPointerException npe){
            ZLog.exception( null, TAG, npe.toString() );
            npe.printStackTrace();
            throw npe;
        } catch (Exception e) {
            ZLog.exception( null, TAG, e.toString() );
            e.printStackTrace();
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    @SneakyThrows
    @Override
    public byte[] CMS_EnvelopedData(int enc_algo, byte[] certData, byte[] plain) {
        try {
            // Routes to CMS_EnvelopedData2 with 0 as the inserted second argument, so callers of
            // this override never reach the superclass CMS_EnvelopedData itself.
            return super.CMS_EnvelopedData2(enc_algo, 0, certData, plain);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    @SneakyThrows
    @Override
    public byte[] CMS_DecEnvelopedData(byte[] certData, byte[] encData, byte[] keyData, byte[] auth) {
        try {
            return super.CMS_DecEnvelopedData(certData, encData, keyData, auth);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    @SneakyThrows
    @Override
    public byte[] CMS_SignedData(int hash_algo, int sign_algo, byte[] certData, byte[] keyData,byte[] auth, byte[] plain) {
        try {
            // Likewise routes to CMS_SignedData2 with 0 inserted after the two algorithm ids
            // instead of calling the superclass CMS_SignedData.
            return super.CMS_SignedData2(hash_algo, sign_algo, 0, certData, keyData, auth, plain);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    /**
     * Logs and converts failures the same way as CRYPT_GenSignatureValueWithDigest, and also
     * declares USToolkitException.
     */
    @Override
    public byte[] CMS_SignedDataWithSign(int hash_algo, int sign_algo, byte[] certData, byte[] keyData,byte[] auth) throws USToolkitException {
        try{
            return super.CMS_SignedDataWithSign(hash_algo, sign_algo, certData, keyData, auth);
        }catch(NullPointerException npe){
            ZLog.exception( null, TAG, npe.toString() );
            npe.printStackTrace();
            throw npe;
        }catch(Exception e){
            ZLog.exception( null, TAG, e.toString() );
            e.printStackTrace();
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    @SneakyThrows
    @Override
    public byte[] CMS_VerifySignedData(byte[] signData) {
        try {
            return super.CMS_VerifySignedData(signData);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    @SneakyThrows
    @Override
    public long CRYPT_SetSymmetricKey(int sym_algo, int mod_algo, byte[] enc_key, byte[] init_vec) {
        try {
            // The key handle from the superclass is passed back unchanged; only exceptions are
            // converted.
            return super.CRYPT_SetSymmetricKey(sym_algo, mod_algo, enc_key, init_vec);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    @SneakyThrows
    @Override
    public long CRYPT_SetAsymmetricKey(int algo, byte[] keyBuf, byte[] auth) {
        try {
            return super.CRYPT_SetAsymmetricKey(algo, keyBuf, auth);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }
    @SneakyThrows
    @Override
    public byte[] CRYPT_GenerateMAC(int mac_algo, byte[] enc_key, byte[] hash_data) {
        try {
            return super.CRYPT_GenerateMAC(mac_algo, enc_key, hash_data);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    @SneakyThrows
    @Override
    public byte[] CRYPT_GenerateHASH(int mac_algo, byte[] hash_data) {
        try {
            return super.CRYPT_GenerateHASH(mac_algo, hash_data);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    @SneakyThrows
    @Override
    public byte[] CRYPT_GenerateRandom(int length) {
        try {
            // length goes to the superclass unchecked; any limits on zero or negative values are
            // applied there, not here.
            return super.CRYPT_GenerateRandom(length);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    @SneakyThrows
    @Override
    public byte[] PKCS5_PBKDF(int mac_algo, byte[] enc_value, byte[] alg_id , int salt_length, int iter_length) {
        try {
            return super.PKCS5_PBKDF(mac_algo, enc_value, alg_id, salt_length, iter_length);
        } catch (NullPointerException npe) {
            throw npe;
        } catch (Exception e) {
            throw new USToolkitException(API_GetLastErrorCode(), API_GetLastError());
        }
    }

    /**
     * convert Private Key which is exported by this module
     * @param certData
     * @param encPrikey
     * @return PKCS8 format Key value
     */
    public byte[] PKCS8Prikey(byte[] certData, byte[] encPrikey) {
        // Starts as null and stays null if the superclass throws. Unlike the wrappers above, every
        // exception here is logged and swallowed, NullPointerException included.
        byte[] retValue=null;
        try {
            retValue=super.CERT_PKCS8Prikey(certData,encPrikey);
        } catch (Exception e) {
            ZLog.exception( null, TAG, e.toString() );
            e.printStackTrace();
        }
        return retValue;
    }

    /**
     * Decrypt pkcs1(rsa) format Data.
     * @param keyData
     * @param encValues
     * @param cipherValues
     * @return Return Decrypted value
     */
    public byte[] PKCS1Decrypt(byte[] keyData, byte[] encValues , byte[] cipherValues) {
        byte[] retValue=null;
        try {
            // This resolves to the override above, so a failure arrives as a USToolkitException
            // and lands in the catch below; the constants 512 and 31 are passed as they stand.
            long hCrypt = CRYPT_SetAsymmetricKey( 512, keyData, encValues);
            retValue = CRYPT_AsymmDecrypt(hCrypt, 31, cipherValues);
            // Releases the key handle created two steps up once the decrypted bytes have been
            // returned.
            CRYPT_DestroyKey(hCrypt);
        } catch (Exception e) {
            ZLog.exception( null, TAG, e.toString() );
            e.printStackTrace();
        }
        // null whenever any step threw, since the catch only logs; callers must treat null as a
        // failed decryption.
        return retValue;
    }
}
