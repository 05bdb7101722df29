/*
 * Declares the Java side of a native engine and the codes used to talk to it, with nearly all work
 * done in the native library loaded when the class loads. The only instance is created lazily by
 * getInstatnce, which records the package manager and context and runs native initialization
 * before handing the object out. The remaining methods either pass straight through to native code
 * or read package and locale details from the stored context. The nested classes and string
 * constants hold integer codes and key names that match parameters of the native calls by name.
 */
package com.alvilor.espider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Engine {

    /**
     * Volatile so that the double-checked lock in getInstatnce publishes a fully built Engine;
     * without it another thread could see a non-null reference before the fields set during
     * construction are visible.
     */
    private static volatile Engine single = null;

    /**
     * Set once in getInstatnce from the first caller's context and read by getPackageVersionName.
     */
    private PackageManager  _packageManager;
    /**
     * The context passed on the very first getInstatnce call; later calls keep this one and ignore
     * their own argument.
     */
    private Context         _appContext;
    /**
     * Kept on the Java side by setInterface, in addition to being handed to native code through
     * setDelegate.
     */
    private EngineInterface _callBack;

    /* jni load */
    static {
        // Runs once, when the class is first used, so every native method below is bound before
        // any call reaches it; a missing library fails here with UnsatisfiedLinkError instead of
        // on a later call.
        System.loadLibrary("espider");
    }

    /**
     * Integer codes for how cipher data is encoded; the int cipherType parameters of the
     * setOptions variants match these by name.
     */
    static public class CipherDataType {
        static public final int SE_CIPHER_TYPE_BASE64 = 0;
        static public final int SE_CIPHER_TYPE_HEXSTRING = 1;
    }

    /**
     * Codes whose values, 10 and 11, are the same as the SEED and AES128 CBC entries of
     * CipherAlgorism2.
     */
    static public class CipherAlgorism {
        static public final int SE_CIPHER_SEED_CBC = 10;
        static public final int SE_CIPHER_AES128_CBC = 11;
    }
    /**
     * Codes where the tens digit picks the mode (1 CBC, 2 ECB, 3 CFB, 4 OFB) and the units digit
     * picks the cipher (0 SEED, 1 AES128, 2 AES256); for example 32 means AES256 in CFB.
     */
    static public class CipherAlgorism2 {
        static public final int SE_CIPHER2_SEED_CBC             = 10;
        static public final int SE_CIPHER2_AES128_CBC           = 11;
        static public final int SE_CIPHER2_AES256_CBC           = 12;

        static public final int SE_CIPHER2_SEED_ECB             = 20;
        static public final int SE_CIPHER2_AES128_ECB           = 21;
        static public final int SE_CIPHER2_AES256_ECB           = 22;

        static public final int SE_CIPHER2_SEED_CFB             = 30;
        static public final int SE_CIPHER2_AES128_CFB           = 31;
        static public final int SE_CIPHER2_AES256_CFB           = 32;

        static public final int SE_CIPHER2_SEED_OFB             = 40;
        static public final int SE_CIPHER2_AES128_OFB           = 41;
        static public final int SE_CIPHER2_AES256_OFB           = 42;
    }

    static public class HashAlgorism {
        static public final int SE_DIGEST_SHA          = 0;
        static public final int SE_DIGEST_SHA1         = 1;
        static public final int SE_DIGEST_SHA224       = 2;
        static public final int SE_DIGEST_SHA256       = 3;
        static public final int SE_DIGEST_SHA384       = 4;
        static public final int SE_DIGEST_SHA512       = 5;
        static public final int SE_DIGEST_MD5          = 6;
    }

    /**
     * Names for the int results that clearCache can return, from 0 for success up to 4.
     */
    static public class ClearCacheError {
        static public final int SE_CLEARCACHE_SUCCESS                = 0;
        static public final int SE_CLEARCACHE_ENGINE_RUNNING        = 1;
        static public final int SE_CLEARCACHE_LICENSE_INVALID       = 2;
        static public final int SE_CLEARCACHE_DELETE_DENY           = 3;
        static public final int SE_CLEARCACHE_ALLDELETE_DENY        = 4;
    }

    /**
     * Engine state codes 0 to 6, ordered from idle through running and suspension to cancel and
     * done; getStatus returns an int in this form.
     */
    static public class Status {
        static public final int SE_ENGINE_STATUS_IDLE            = 0;
        static public final int SE_ENGINE_STATUS_INITIALIZED     = 1;
        static public final int SE_ENGINE_STATUS_RUNNING         = 2;
        static public final int SE_ENGINE_STATUS_SUSPENDING      = 3;
        static public final int SE_ENGINE_STATUS_SUSPENDED       = 4;
        static public final int SE_ENGINE_STATUS_CANCEL          = 5;
        static public final int SE_ENGINE_STATUS_DONE            = 6;
    }

    /**
     * Job step codes 0 to 15; the RESERVED entries fill gaps between the named steps, so the
     * numbers of the named steps stay fixed.
     */
    static public class JobStatus {
        static public final int SE_ENGINE_JOB_PREPARE            = 0;
        static public final int SE_ENGINE_JOB_INIT               = 1;
        static public final int SE_ENGINE_JOB_RESERVED0          = 2;
        static public final int SE_ENGINE_JOB_GETPARAM           = 3;
        static public final int SE_ENGINE_JOB_SSO_RELOCATION     = 4;
        static public final int SE_ENGINE_JOB_LOGIN              = 5;
        static public final int SE_ENGINE_JOB_RESERVED2          = 6;
        static public final int SE_ENGINE_JOB_GETDATA            = 7;
        static public final int SE_ENGINE_JOB_RESERVED3          = 8;
        static public final int SE_ENGINE_JOB_CONVERT            = 9;
        static public final int SE_ENGINE_JOB_RESERVED4          = 10;
        static public final int SE_ENGINE_JOB_SETRESULT          = 11;
        static public final int SE_ENGINE_JOB_RESERVED5          = 12;
        static public final int SE_ENGINE_JOB_RESERVED6          = 13;
        static public final int SE_ENGINE_JOB_RESERVED7          = 14;
        static public final int SE_ENGINE_JOB_END                = 15;
    }

    /**
     * Key strings for device fields; getDeviceInfo takes a field key of this kind.
     */
    static public final String ENGINE_DEVICE_APP_ID          = "appId";
    static public final String ENGINE_DEVICE_APP_VERSION     = "appVersion";
    static public final String ENGINE_DEVICE_MANUFACTURER    = "deviceManufacturer";
    static public final String ENGINE_DEVICE_MODEL           = "deviceModel";
    static public final String ENGINE_DEVICE_UNIQUE_ID       = "deviceId";
    static public final String ENGINE_DEVICE_USER_NAME       = "deviceName";
    static public final String ENGINE_DEVICE_LOCALE_NAME     = "deviceLocale";
    static public final String ENGINE_DEVICE_OS_NAME         = "osName";
    static public final String ENGINE_DEVICE_OS_VERSION      = "osVersion";
    static public final String ENGINE_DEVICE_PLATFORM_NAME   = "platformName";
    static public final String ENGINE_DEVICE_PLATFORM        = "platform";
    static public final String ENGINE_DEVICE_UUID            = "deviceUUID";

    /**
     * Key names for job description fields, such as the country, organization, module and login
     * information.
     */
    static public final String ENGINE_JOB_COUNTRY_KEY         = "country";
    static public final String ENGINE_JOB_ORGANIZATION_KEY    = "organization";
    static public final String ENGINE_JOB_SUBORGANIZATION_KEY = "suborganization";
    static public final String ENGINE_JOB_MODULE_KEY          = "module";
    static public final String ENGINE_JOB_MODULECODE_KEY      = "code";
    static public final String ENGINE_JOB_PARAM_INFO_KEY      = "paramInfo";
    static public final String ENGINE_JOB_PARAMEXT_INFO_KEY   = "paramExtInfo";
    static public final String ENGINE_JOB_PARAM_LOGIN_KEY     = "loginInfo";

    /**
     * Private so that getInstatnce is the only way to get an instance.
     */
    private Engine() {

    }

    /**
     * Double-checked locking: the first test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that raced past the first from each building
     * an engine. The fields and native initialization are finished on a local variable before it
     * is stored in single.
     */
    public static Engine getInstatnce(Context context) {
        if(single == null) {
            synchronized (Engine.class) {
                if(single == null) {
                    Engine engine = new Engine();
                    engine._packageManager = context.getPackageManager();
                    engine._appContext = context;
                    engine.initialization(context);
                    single = engine;
                }
            }
        }
        return single;
    }

    /**
     * Returns the language part of the current configuration's locale; for a locale of en_US the
     * result is "en".
     */
    private String getLocalLanguage() {
        String result = null;

        Resources resources = _appContext.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        result = locale.getLanguage();
        return result;
    }

    /**
     * Returns the app's versionName, or "" when the package manager cannot find this package.
     */
    private String getPackageVersionName() {
        String version = "";

        try {
            PackageInfo info = _packageManager.getPackageInfo(_appContext.getPackageName(), 0);
            version = info.versionName;
            if(version.length() > 0) {}
            else {
                version = "";
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Stores the callback and also passes it to native code. A null callback clears only the Java
     * field and leaves native code as it was, and any exception from setDelegate is dropped
     * without a trace.
     */
    public void setInterface(EngineInterface callBack) {
        this._callBack = callBack;
        if(callBack != null) {
            try {
                setDelegate(callBack);
            }
            catch(Exception ex) {

            }
        }
    }

    /**
     * Called once from getInstatnce, before the instance is published.
     */
    private native void initialization(Context context);
    private native void setDelegate(Object callBack);

    public native String getVersion();
    public native String getLicenseKey();
    public native void setLicenseKey(String jsonLicenseInfo);
    /**
     * Each setOptions variant takes a different set of parameters; their int cipher parameters
     * line up by name with CipherDataType and with CipherAlgorism or CipherAlgorism2.
     */
    public native boolean setOptions(boolean ssl, String baseUrl, int logVerbose, int threadCount, String sdcardPath, int cipherType, String cipherKey, boolean lockMode, int cipherAlgorism);
    public native boolean setOptionsNFilter(boolean ssl, String baseUrl, String signUrl, int logVerbose, boolean checkSign, int cipherAlgorism);
    public native boolean setOptionsNFilter2(boolean ssl, String baseUrl, String signUrl, int logVerbose, int cipherAlgorism, boolean checkSign, int cacheSize);
    public native boolean setOptionsRaon(boolean ssl, String baseUrl, String signUrl, boolean checkSign, int cipherType, int cipherAlgorism);
    public native boolean setOptionsEversafe(boolean ssl, String baseUrl, String signUrl, boolean checkSign, int cipherType, int cipherAlgorism);

    public native void setParamData(int appInfo, int engineInfo, String moduleInfo);

    public native String getDeviceInfo(String fieldKey);

    public native int getThreadCount();
    public native void setThreadCount(int count);

    public native boolean startEngine();
    public native boolean startJob();

    public native boolean stopEngine();

    public native int getStatus();
    public native boolean getAutoStop();
    public native void setAutoStop(boolean autoStop);
    public native boolean cancelJobThread(int jobId);
    public native boolean cancelAll();
    public native boolean cancelAllForce();

    public native boolean suspend();
    public native boolean resume();
    /**
     * The int result lines up by name with the ClearCacheError codes.
     */
    public native int clearCache(int mode);

}
