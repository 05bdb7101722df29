/*
 * Runs the app's startup and account flows against one backend through Retrofit, and keeps session
 * data in the static AppState fields, mirrored in CacheManager. Startup calls checkVersion, then
 * either shows an update prompt or reads the store page, then checks connectivity, then logs in,
 * stores the reply with saveLoginResponse and opens the main screen. saveLoginResponse writes the
 * cache keys that loadSession later reads back into empty AppState fields, and most network
 * methods call loadSession first. Other methods send device, referrer, step, push and log data,
 * and most of them only log the outcome. Each instance shares one lazily built Gson client and
 * tracks one loading dialog at a time.
 */
package app.function;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.fensarix.common.Common;
import com.fensarix.common.CommonFormat;
import com.fensarix.common.CommonIntent;
import com.fensarix.common.CommonInternet;
import com.fensarix.common.CommonLog;
import com.fensarix.common.CommonView;
import com.fensarix.custom.CustomToast;
import com.fensarix.dialog.BasicDialogBuilder;

import cache.CacheManager;

import kr.eltetec.R;
import kr.eltetec.app.AppFragment;
import kr.eltetec.common.JsonResponse;
import kr.eltetec.common.LoginJsonResponse;
import kr.eltetec.common.LoginResponse;
import kr.eltetec.common.VersionResponse;
import kr.eltetec.login.LoginActivity;
import kr.eltetec.main.MainActivity;

import app.ui.AppUtils;
import app.ui.LoadingDialog;

import api.ApiService;

import app.ads.AdvertiseClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppFunction {

    /**
     * Read once when the class loads: the eltetec.host system property if it is set, otherwise the
     * fallback. Both Retrofit builders use it as the base URL.
     */
    private static final String APP_BASE_URL = System.getProperty("eltetec.host", "https://service.example");

    /**
     * Used for the connectivity checks in checkInternetAndProceed, loginMember and joinMember.
     */
    private final CommonInternet internet = new CommonInternet();
    /**
     * cancelDialog is the only call made on it, and every spinner dismissal in this class goes
     * through it.
     */
    private final AppUtils loadingManager = new AppUtils();
    private final CommonIntent intent = new CommonIntent();
    private final CommonView view = new CommonView();

    /**
     * Built on first use by initRetrofit and then reused by every Gson-based request of this
     * instance. The store-page request does not use it.
     */
    private Retrofit retrofit;
    /**
     * The one loading dialog this instance tracks. Each method that shows a new one first cancels
     * the current one, and each callback cancels whatever the field holds at the moment it runs.
     */
    private LoadingDialog loadingDialog;
    /**
     * Not final: getDeviceId and addEventLog re-create format and common if they are null, and
     * clearSession does the same for preferences.
     */
    private CommonFormat format = new CommonFormat();
    private Common common = new Common();
    /**
     * The cache behind the session keys. Static methods such as loadSession create their own
     * instance instead.
     */
    private CacheManager preferences = new CacheManager();

    public AppFunction() {
        // CommonLog.debug is static, so every new instance switches debug logging on for the whole
        // app.
        CommonLog.debug = true;
    }

    /**
     * Chooses between the update prompt and the connectivity check. A null store version means no
     * usable version was found, and the prompt is skipped. The prompt cannot be dismissed by
     * tapping back or outside it: one button closes the activity, and the other opens the store
     * listing.
     */
    private void showUpdateDialog(Activity activity, String marketVersion) {
        String appVersion = CommonFormat.replaceNull(getAppVersion(activity), "1.0");

        if (marketVersion == null) {
            checkInternetAndProceed(activity);
            return;
        }

        // Versions are compared part by part as numbers, so "1.10" sorts above "1.9", and
        // "10.0" sorts above "9.0". A store version that is equal or lower by this ordering goes
        // straight on to the connectivity check.
        if (compareVersions(marketVersion, appVersion) <= 0) {
            checkInternetAndProceed(activity);
            return;
        }

        new BasicDialogBuilder(activity)
                .setTitle("신규 버전 안내")
                .setMessage(activity.getString(R.string.please_update_to_the_latest_version, appVersion, marketVersion))
                .setMessageGravity(Gravity.CENTER)
                .setNegativeButtonText("종료하기")
                .setNegativeButtonClick(builder -> exitApp(activity, builder))
                .setPositiveButtonText("설치하기")
                .setPositiveButtonClick(builder -> openPlayStore(activity, builder))
                .setCancelable(false)
                .show();

        // Runs after show, so the spinner from checkVersion or checkMarketVersion is dismissed
        // only once the prompt is up.
        loadingManager.cancelDialog(loadingDialog);
    }

    /**
     * Wipes the whole cache and the in-memory session fields. authorization, accessToken and
     * loginToken are not reset here.
     */
    private void clearSession(Context context) {
        if (preferences == null) {
            preferences = new CacheManager();
        }
        preferences.clear(context);

        AppState.member = null;
        AppState.serial = null;
        AppState.social = null;
        AppState.sid = null;
        AppState.email = null;
        AppState.name = null;
        AppState.birth = null;
        AppState.mobileNumber = null;
        AppState.gender = 0;
        AppState.underwritingName = null;
        AppState.socialSecurity = null;
        AppState.socialSecurityName = null;
        AppState.examDate = null;
    }

    /**
     * Reads versionName from the package manager. If the package lookup fails, it prints the stack
     * trace and returns 1.0.
     */
    private String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "1.0";
        }
    }

    /**
     * Returns a negative, zero or positive number, like compareTo, for left against right. Each
     * dot-separated part is cut to its leading digits, leading zeros are dropped, and a missing
     * part counts as empty. For example, 2.04-rc against 2.4 gives 2/2 and then 4/4, so the result
     * is 0. 1.0 against 1 compares "0" with a missing part; both become empty, so the result is
     * also 0.
     */
    private static int compareVersions(String left, String right) {
        String[] l = left.split("\\.");
        String[] r = right.split("\\.");
        for (int i = 0; i < Math.max(l.length, r.length); i++) {
            String a = (i < l.length ? l[i].trim() : "").replaceAll("\\D.*", "").replaceFirst("^0+", "");
            String b = (i < r.length ? r[i].trim() : "").replaceAll("\\D.*", "").replaceFirst("^0+", "");
            // Parts are compared as strings, so a very long part cannot overflow. The shorter
            // digit string is the smaller number, and equal lengths use character order, which
            // matches numeric order for digits. So 10 against 9 compares length 2 with length 1
            // and returns a positive value.
            int c = a.length() != b.length() ? Integer.compare(a.length(), b.length()) : a.compareTo(b);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Falls back on the public store listing when the backend gives no newer version. Whatever
     * happens, control ends in showUpdateDialog or checkInternetAndProceed.
     */
    private void checkMarketVersion(Activity activity) {
        // Cancels the earlier spinner before the field is replaced, so the old one is not left
        // showing with nothing pointing to it.
        loadingManager.cancelDialog(loadingDialog);

        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();

        // The store page is read through its own client with a scalars converter, so the body
        // arrives as raw HTML and the shared Gson client stays as it is.
        Call<String> call = buildRetrofit(ScalarsConverterFactory.create()).create(ApiService.class).getMarketVersion(activity.getPackageName());
        // On Android, Retrofit delivers these callbacks on the main thread by default, so the
        // dialogs opened from them are built on the UI thread.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                CommonLog.d("AppFunction", "getMarketVersion");
                String marketVersion = null;

                // A null body, such as from an HTTP error status, leaves marketVersion null.
                if (response.body() != null) {
                    String htmlResponse = response.body();
                    // The version number follows this marker in the store page HTML
                    String keyword =
                            "<div class=\"BgcNfc\">Current Version</div><span " + "class=\"htlgb\"><div class=\"IQ1z0d\"><span " + "class=\"htlgb\">";
                    // If the marker is not found, marketVersion stays null.
                    int startIndex = htmlResponse.indexOf(keyword);
                    if (startIndex != -1) {
                        int endIndex =
                                startIndex + keyword.length();
                        // Takes the text after the marker and keeps the text before the first
                        // closing span tag. For example, "2.3.1</span></div>" yields "2.3.1".
                        String substring =
                                htmlResponse.substring(endIndex);
                        int endVersionIndex =
                                substring.indexOf("</span>");
                        if (endVersionIndex != -1) {
                            marketVersion = substring.substring(0, endVersionIndex).trim();
                        }
                    }
                    Log.e("AppFunction", "marketVersion : " + marketVersion);

                    // Keeps the value only if format.isNumber accepts it once every dot is
                    // removed; for example, 2.3.1 is tested as 231. A rejected value becomes null,
                    // which leads to the connectivity check.
                    if (marketVersion != null && !format.isNumber(marketVersion.replace(".", ""))) {
                        marketVersion = null;
                    }
                }
                // Called even when no body arrived, with marketVersion still null.
                showUpdateDialog(activity, marketVersion);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("AppFunction", "getMarketVersion");
                t.printStackTrace();
                // A failed store request does not block startup; it moves straight on to the
                // connectivity check.
                checkInternetAndProceed(activity);
            }
        });
    }

    /**
     * Last step of the startup chain. Without a connection, it shows a dialog that can be left
     * only by closing the activity or retrying this same check, as many times as the user retries.
     * With a connection, isSessionActive chooses between logging in with the stored credentials
     * and opening LoginActivity.
     */
    private void checkInternetAndProceed(Context context) {
        loadingManager.cancelDialog(loadingDialog);
        if (!internet.isInternetOn(context)) {
            new BasicDialogBuilder(context)
                    .setMessage("인터넷 연결이 되지 않습니다.\n다시 시도해주세요.")
                    .setMessageGravity(Gravity.CENTER)
                    .setMessageColor(view.getResourcesColor(context,
                            R.color.colorPrimaryDark))
                    .setMessageTextSize(2, 20f)
                    .setNegativeButtonText(R.string.cancel)
                    .setNegativeButtonClick(builder -> exitActivity(context, builder))
                    .setPositiveButtonText(R.string.confirm)
                    .setPositiveButtonClick(builder -> retryCheck(context, builder))
                    .setCancelable(false)
                    .show();
        } else {
            if (!AppState.isSessionActive) {
                loginMember(context);
            } else {
                intent.moveActivity(context, LoginActivity.class);
            }
        }
    }

    /**
     * Fills each AppState field from the cache only while that field is empty. Values already in
     * memory win over stored ones. With a null context, nothing is read, but the isLoggedIn rule
     * below still runs.
     */
    public static void loadSession(Context context) {
        // A new CacheManager is made because this static method cannot reach the instance field.
        CacheManager preferences = new CacheManager();
        if (context != null) {
            if (CommonFormat.isNone(AppState.sid)) {
                AppState.sid = preferences.getString(context, "SID", "");
            }
            if (CommonFormat.isNone(AppState.member)) {
                AppState.member = preferences.getString(context,
                        "FK_MEMBER", "");
            }
            if (CommonFormat.isNone(AppState.social)) {
                AppState.social = preferences.getString(context, "FK_SOCIAL", "");
            }
            if (CommonFormat.isNone(AppState.serial)) {
                AppState.serial = preferences.getString(context, "FK_SERIAL"
                        , "");
            }
            if (CommonFormat.isNone(AppState.socialSecurityName)) {
                AppState.socialSecurityName = preferences.getString(context, "NAME1", "");
            }
            if (CommonFormat.isNone(AppState.name)) {
                AppState.name = preferences.getString(context, "NAME2", "");
            }
        }

        // isLoggedIn is only ever switched on here, never off. A stored serial alone is enough
        // to set it.
        if (!AppState.isLoggedIn && !CommonFormat.isNone(AppState.serial)) {
            AppState.isLoggedIn = true;
        }
    }

    /**
     * Builds the Gson-based client only once.
     */
    private void initRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(APP_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }

    /**
     * Builds a new client with the given converter on every call. It is used where the shared Gson
     * client does not fit, such as reading a plain-text page.
     */
    private Retrofit buildRetrofit(Converter.Factory factory) {
        return new Retrofit.Builder()
                .baseUrl(APP_BASE_URL)
                .addConverterFactory(factory)
                .build();
    }

    /**
     * Returns false only when the member, social, authorization and access token are all present.
     * In every other case it shows a dialog and returns true. Callers treat true as "stop and let
     * the dialog handle it".
     */
    public static boolean checkLoginInfo(Context context) {
        // loadSession restores member and social from the cache but not authorization or
        // accessToken, so those two must already be in memory, normally set by saveLoginResponse.
        loadSession(context);

        if (!CommonFormat.isNone(AppState.member) && !CommonFormat.isNone(AppState.social)) {
            if (!CommonFormat.isNone(AppState.authorization) && !CommonFormat.isNone(AppState.accessToken)) {
                return false;
            }
            new BasicDialogBuilder(context)
                    .setTitle("로그인 정보")
                    .setMessage("로그인 Token 만료되었습니다.")
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveButtonText("다시 발급받기")
                    .setPositiveButtonClick(builder -> retryToken(context, builder))
                    .setCancelable(true)
                    .show();
            return true;
        }

        new BasicDialogBuilder(context)
                .setTitle("로그인 정보")
                .setMessage("로그인 정보가 유실되었습니다.")
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButtonText("로그인하러 가기")
                .setPositiveButtonClick(builder -> moveToLogin(context, builder))
                .setCancelable(true)
                .show();
        return true;
    }

    /**
     * Cancels the dialog first, then finishes the activity that showed it.
     */
    private static void exitApp(Activity activity, BasicDialogBuilder
            builder) {
        builder.cancel();
        activity.finish();
    }

    private void openPlayStore(Activity activity, BasicDialogBuilder
            builder) {
        // Only opens the store listing. The update dialog is not cancelled and stays showing.
        intent.moveGoolePlay(activity, activity.getPackageName());
    }

    /**
     * Used only by the no-connection dialog. If the context is not an Activity, only the dialog
     * closes.
     */
    private static void exitActivity(Context context, BasicDialogBuilder
            builder) {
        builder.cancel();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    /**
     * Closes the dialog and runs the whole connectivity check again, including the session branch.
     */
    private void retryCheck(Context context, BasicDialogBuilder builder) {
        builder.cancel();
        checkInternetAndProceed(context);
    }

    private void delayedAddAdvertise(Context context) {
        addAdvertise(context);
    }

    /**
     * Runs on the thread started by loadAdvertiseInBackground, because the lookup here is
     * synchronous. It stores the id in AppState and then posts addAdvertise to the main thread.
     * Any exception, including one from the lookup, is printed, and addAdvertise is then not sent.
     */
    private void loadAdvertiseId(Context context) {
        try {
            AppState.advertiseId =
                    AdvertiseClient.getAdvertiseInfo(context).getId();
            Handler handler = new Handler(Looper.getMainLooper());
            // Even with zero delay, the call is queued on the main looper rather than run on this
            // worker thread.
            handler.postDelayed(() -> delayedAddAdvertise(context), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static so that the dialog lambdas in the static checkLoginInfo can use it, and for the same
     * reason it builds its own CommonIntent.
     */
    private static void moveToLogin(Context context, BasicDialogBuilder builder) {
        builder.cancel();
        CommonIntent intent = new CommonIntent();
        intent.moveActivity(context, LoginActivity.class);
    }

    /**
     * Static for the same reason. The new AppFunction has its own Retrofit and dialog fields, but
     * the login reply still lands in the shared AppState and cache.
     */
    private static void retryToken(Context context, BasicDialogBuilder builder) {
        builder.cancel();
        AppFunction function = new AppFunction();
        function.refreshMemberInfo(context);
    }

    /** Offers the stored-credential login again; cancel closes the activity. */
    private void showLoginRetryDialog(Context context, String message) {
        new BasicDialogBuilder(context)
                .setMessage(message)
                .setMessageGravity(Gravity.CENTER)
                .setMessageColor(view
                        .getResourcesColor(context,
                                R.color.colorPrimaryDark))
                .setMessageTextSize(2, 20f)
                .setNegativeButtonText(R.string.cancel)
                .setNegativeButtonClick(builder -> closeActivity(context, builder))
                .setPositiveButtonText(R.string.confirm)
                .setPositiveButtonClick(builder -> retryLogin(context, builder))
                .setCancelable(false)
                .show();
    }

    /**
     * Unlike retryCheck, this skips the version and session checks and goes straight to the
     * stored-credential login.
     */
    private void retryLogin(Context context, BasicDialogBuilder builder) {
        builder.cancel();
        loginMember(context);
    }

    private static void closeActivity(Context context, BasicDialogBuilder builder) {
        builder.cancel();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    /**
     * Closes the no-connection dialog and runs the whole join again, including its connectivity
     * check.
     */
    private void retryJoin(AppFragment fragment, BasicDialogBuilder builder) {
        builder.cancel();
        joinMember(fragment);
    }

    /**
     * Sends the pending mobile value with the current authorization, member and access token. Any
     * HTTP response, even an error status, clears pendingMobile, so joinMember does not send it
     * again. A transport failure leaves it set.
     */
    private void updatePushToken(String mobile) {
        initRetrofit();
        Call<JsonResponse> call = retrofit.create(ApiService.class)
                .updatePushToken(AppState.authorization, AppState.member, mobile, AppState.accessToken);
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                AppState.pendingMobile = null;
            }

            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Copies a successful login payload into AppState and the cache. email is always reset to
     * an empty string. birth has every hyphen removed, so "12-34" becomes "1234".
     */
    private void saveLoginResponse(Context context, LoginResponse loginResponse) {
        // member, social and serial take the reply's values as they are. name, birth and
        // mobileNumber instead go through replaceNull with an empty string as the replacement.
        AppState.member = loginResponse.member;
        AppState.social = loginResponse.social;
        AppState.serial = loginResponse.serial;
        AppState.name = CommonFormat.replaceNull(loginResponse.name, "");
        AppState.birth = CommonFormat.replaceNull(loginResponse.birth, "").replaceAll("-", "");
        AppState.mobileNumber = CommonFormat.replaceNull(loginResponse.mobileNumber, "");
        AppState.email = "";
        AppState.socialSecurity = loginResponse.socialSecurity;
        AppState.socialSecurityName = loginResponse.socialSecurityName;
        AppState.emailReceive = loginResponse.emailReceive;
        AppState.smsReceive = loginResponse.smsReceive;
        AppState.pushReceive = loginResponse.pushReceive;
        AppState.accessToken = loginResponse.accessToken;
        AppState.loginToken = loginResponse.loginToken;
        // A reply without a login token keeps the one cached by an earlier login. A reply with one
        // replaces the cached value, so later login calls send the newest token.
        if(AppState.loginToken == null) {
            AppState.loginToken = preferences.getString(context, "LOGIN_TOKEN", "");
        } else {
            preferences.putString(context, "LOGIN_TOKEN", AppState.loginToken);
        }
        AppState.authorization = loginResponse.authorization;
        // isLoggedIn becomes true if any one of serial, socialSecurity or socialSecurityName is
        // non-empty. Each later check runs only while the flag is still false.
        AppState.isLoggedIn = !TextUtils.isEmpty(AppState.serial);
        if(!AppState.isLoggedIn) {
            AppState.isLoggedIn = !TextUtils.isEmpty(AppState.socialSecurity);
        }
        if(!AppState.isLoggedIn) {
            AppState.isLoggedIn = !TextUtils.isEmpty(AppState.socialSecurityName);
        }

        // This runs only when the value is exactly 13 characters long. The seventh character
        // (index 6) sets gender: odd digits give 1, and everything else gives 0. For any
        // other length, gender keeps its previous value.
        if(CommonFormat.replaceNull(AppState.socialSecurity, "").length() == 13) {
            String genderValue = AppState.socialSecurity.substring(6, 7);
            switch (genderValue) {
                case "1":
                case "3":
                case "5":
                case "7":
                case "9":
                    AppState.gender = 1;
                    break;
                case "2":
                case "4":
                case "6":
                case "8":
                default:
                    AppState.gender = 0;
                    break;
            }
        }

        // These keys mirror the ones loadSession reads back, so the AppState fields and cache keys
        // must stay paired. FK_MEMBER holds member, FK_SOCIAL holds social, FK_SERIAL
        // holds serial, NAME1 holds socialSecurityName and NAME2 holds name.
        preferences.putString(context, "FK_MEMBER", AppState.member);
        preferences.putString(context, "FK_SOCIAL", AppState.social);
        preferences.putString(context, "FK_SERIAL", AppState.serial);
        // EMAIL is written from the field set to an empty string above, so the cached email is
        // overwritten with an empty string on every save.
        preferences.putString(context, "EMAIL", AppState.email);
        preferences.putString(context, "NAME1", AppState.socialSecurityName);
        preferences.putString(context, "NAME2", AppState.name);
        preferences.putString(context, "NAME2", AppState.name);
    }

    /**
     * Prefers the Android ID from Common and falls back to Build.SERIAL when isNone rejects that
     * ID. addAdvertise, updateDevice and addDevice all send this value as the device key.
     */
    private String getDeviceId(Context context) {
        if(common == null) {
            common = new Common();
        }
        if(format == null) {
            format = new CommonFormat();
        }
        String androidId = common.getAndroidID(context);
        if(CommonFormat.isNone(androidId)) {
            androidId = Build.SERIAL;
        }
        return androidId;
    }

    /**
     * Registers the ad id, device id, stored FCM key and a referrer with the backend. When a
     * decoded referrer is cached, the referrer argument is sent empty; otherwise the value
     * combined from the two referrer keys is sent. Any HTTP response sets REFERRER_ADD_YN to Y,
     * while a transport failure is only logged.
     */
    private void addAdvertise(Context context) {
        boolean hasDecodedReferrer = !preferences.getString(context, "DECODED_REFERRER", "").equals("");
        String referer = CommonFormat.replaceNull(preferences.getString(context, "DECODED_REFERRER", ""), preferences.getString(context, "REFERRER", ""));

        initRetrofit();
        Call<JsonResponse> call = retrofit.create(ApiService.class)
                .addAdvertise(CommonFormat.replaceNull(AppState.advertiseId, ""),
                        getDeviceId(context),
                        preferences.getString(context, "FCM_KEY", ""),
                        hasDecodedReferrer ? "" : referer
                );
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                CommonLog.e("AppFunction", "addAdvertise");
            }

            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                CommonLog.i("AppFunction", "addAdvertise");
                preferences.putString(context, "REFERRER_ADD_YN", "Y");
            }
        });
    }

    /**
     * Sends the given referrer as it is and only logs the outcome. Unlike addAdvertise, nothing is
     * written to the cache.
     */
    public void addReferrer(String referer) {
        initRetrofit();
        Call<JsonResponse> call = retrofit.create(ApiService.class)
                .addReferrer(referer);
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                CommonLog.e("AppFunction", "addReferrer");
            }

            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                CommonLog.i("AppFunction", "addReferrer");
            }
        });
    }

    /**
     * Posts one day's step count for the logged-in member; without member and social, nothing is
     * sent. The cached entry under STEP_COUNT_ plus stepDate is removed only when
     * clearCacheOnSuccess is set, stepCount is above zero and the reply's result is SUCCESS. A
     * zero count or any failure leaves the entry in the cache.
     */
    public void addStepCount(Context context, String stepDate, int stepCount, boolean clearCacheOnSuccess) {
        loadSession(context);
        if(!CommonFormat.isNone(AppState.member) && !CommonFormat.isNone(AppState.social)) {
            initRetrofit();
            Call<JsonResponse> call = retrofit.create(ApiService.class)
                    .addStepCount(AppState.authorization, AppState.member, stepDate, stepCount, AppState.accessToken);
            call.enqueue(new Callback<JsonResponse>() {
                @Override
                public void onFailure(Call<JsonResponse> call, Throwable t) {

                }

                @Override
                public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                    if(clearCacheOnSuccess && stepCount > 0) {
                        JsonResponse jsonResponse = response.body();
                        if(jsonResponse != null) {
                            String successCode = CommonFormat.replaceNull(jsonResponse.result, "FAIL");
                            if (successCode.equals("SUCCESS")) {
                                preferences.remove(context, "STEP_COUNT_" + stepDate);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the log even when no member is known. member is then whatever loadSession left, which
     * may be empty or null.
     */
    public void addSystemLog(Context context, String logGubun, String logMessage) {
        loadSession(context);
        initRetrofit();
        Call<JsonResponse> call = retrofit.create(ApiService.class)
                .addSystemLog(AppState.member, logGubun, logMessage);
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                CommonLog.e("AppFunction", "addSystemLog");
            }

            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                CommonLog.i("AppFunction", "addSystemLog");
            }
        });
    }

    /**
     * Stamped with the device clock at call time in yyyy-MM-dd HH:mm:ss form, not at the moment
     * the server receives it. Both callbacks ignore the result.
     */
    public void addEventLog(String category, int eventType, String title) {
        if(format == null) {
            format = new CommonFormat();
        }

        initRetrofit();
        Call<JsonResponse> call = retrofit.create(ApiService.class)
                .addEventLog(category, eventType, title, format.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
            }
        });
    }

    /**
     * Withdrawal has three paths. With member, social and both tokens, it sends the delete
     * request. With member and social but a missing token, it only starts a silent token refresh,
     * and the user must try again. Without member or social, it shows a toast.
     */
    public void deleteMember(Activity activity) {
        loadSession(activity);
        if(!CommonFormat.isNone(AppState.member) && !CommonFormat.isNone(AppState.social)) {
            if (!CommonFormat.isNone(AppState.authorization) && !CommonFormat.isNone(AppState.accessToken)) {
                loadingManager.cancelDialog(loadingDialog);

                loadingDialog = new LoadingDialog(activity, "탈퇴 요청중입니다.");
                loadingDialog.show();

                initRetrofit();
                Call<JsonResponse> call = retrofit.create(ApiService.class)
                        .deleteMember(AppState.authorization, AppState.member, AppState.accessToken);
                call.enqueue(new Callback<JsonResponse>() {
                    @Override
                    public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                        Log.d("AppFunction", "deleteMember");
                        loadingManager.cancelDialog(loadingDialog);

                        JsonResponse jsonResponse = response.body();
                        if (jsonResponse != null) {
                            String successCode = CommonFormat.replaceNull(jsonResponse.result, "FAIL");
                            String errorMessage = CommonFormat.replaceNull(jsonResponse.message, "");

                            if(successCode.equals("SUCCESS")) {
                                CustomToast.makeText(activity, "삭제 및 탈퇴처리되었습니다.", Toast.LENGTH_SHORT).show();
                            } else {
                                CustomToast.makeText(activity, "에러가 발생했습니다.("+errorMessage+")", Toast.LENGTH_SHORT).show();
                            }

                            // Runs for any non-null body, success or not, so a refused deletion
                            // still clears the local session. A null body or a transport failure
                            // keeps the session.
                            clearSession(activity);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonResponse> call, Throwable t) {
                        Log.e("AppFunction", "deleteMember");
                        loadingManager.cancelDialog(loadingDialog);

                        CustomToast.makeText(activity, "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                refreshMemberInfo(activity);
            }
        } else {
            CustomToast.makeText(activity, "회원을 확인할 수 없습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Entry point of the startup chain. A non-empty notice blocks the app with a dialog whose only
     * button finishes the activity. A backend version newer than the installed one opens the
     * update prompt. Otherwise, the store page is checked when marketCheck is Y, or the
     * connectivity check runs. A failed request goes to the store check.
     */
    public void checkVersion(Activity activity) {
        loadingManager.cancelDialog(loadingDialog);

        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();

        initRetrofit();
        Call<VersionResponse> call = retrofit.create(ApiService.class).getVersion(activity.getPackageName());
        call.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                CommonLog.d("AppFunction", "getVersion");

                VersionResponse versionResponse = response.body();
                String marketVersion = null;
                String notice = null;
                // Stays empty when the body is null, so a null body skips the store check and goes
                // to the connectivity check. A body with a null marketCheck gets Y as the
                // replacement.
                String checkMarket = "";

                if (versionResponse != null) {
                    marketVersion = CommonFormat.replaceNull(versionResponse.version, "");
                    notice = CommonFormat.replaceNull(versionResponse.notice, "");
                    checkMarket = CommonFormat.replaceNull(versionResponse.marketCheck, "Y");
                }
                CommonLog.e("AppFunction", "version : " + marketVersion);

                // notice is null when the body is null, and TextUtils.isEmpty treats null as
                // empty, so that case falls through to the version branches.
                if (!TextUtils.isEmpty(notice)) {
                    loadingManager.cancelDialog(loadingDialog);
                    new BasicDialogBuilder(activity)
                            .setTitle("어플 사용 안내")
                            .setMessage(notice)
                            .setMessageGravity(Gravity.CENTER)
                            .setPositiveButtonText("종료")
                            .setPositiveButtonClose(activity::finish)
                            .setCancelable(false)
                            .show();
                } else if (marketVersion != null && !TextUtils.isEmpty(marketVersion) && compareVersions(marketVersion, CommonFormat.replaceNull(getAppVersion(activity), "1.0")) > 0) {
                    showUpdateDialog(activity, marketVersion);
                } else {
                    if(checkMarket.equals("Y")) {
                        checkMarketVersion(activity);
                    } else {
                        checkInternetAndProceed(activity);
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                Log.e("AppFunction", "getVersion");
                // With the backend request failed, the store page becomes the only source for the
                // version.
                checkMarketVersion(activity);
            }
        });
    }

    /**
     * Starts a new plain thread on each call so that loadAdvertiseId runs off the caller's thread.
     */
    public void loadAdvertiseInBackground(Context context) {
        new Thread(() -> loadAdvertiseId(context)).start();
    }

    /**
     * Logs in with the member, social and login token restored by loadSession. Without a
     * connection, or after a transport failure, it offers a retry dialog. Without member or
     * social, it opens LoginActivity. A null body only dismisses the spinner and leaves the user
     * on the current screen.
     */
    public void loginMember(Context context) {
        loadingManager.cancelDialog(loadingDialog);

        if (!internet.isInternetOn(context)) {
            showLoginRetryDialog(context, "인터넷 연결이 되지 않습니다.\n다시 시도해주세요.");
        } else {
            loadSession(context);
            if (!CommonFormat.isNone(AppState.member) && !CommonFormat.isNone(AppState.social)) {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.show();

                initRetrofit();
                Call<LoginJsonResponse> call = retrofit.create(ApiService.class)
                        .login(AppState.member, AppState.social, AppState.loginToken);
                call.enqueue(new Callback<LoginJsonResponse>() {
                    @Override
                    public void onResponse(Call<LoginJsonResponse> call, Response<LoginJsonResponse> response) {
                        LoginJsonResponse loginJsonResponse = response.body();

                        loadingManager.cancelDialog(loadingDialog);

                        if (loginJsonResponse != null) {
                            String successCode = loginJsonResponse.result;
                            String errorMessage = CommonFormat.replaceNull(loginJsonResponse.message, "");
                            Log.i("login", successCode + " : " + errorMessage);
                            LoginResponse loginResponse = loginJsonResponse.response;

                            if (successCode.equals("SUCCESS")) {
                                // On success it sets isForeground, stores the reply, registers the
                                // device and opens the main screen. joinMember does the same but
                                // sets isForeground to false.
                                AppState.isForeground = true;
                                saveLoginResponse(context, loginResponse);
                                addDevice(context);
                                intent.moveActivity(context, MainActivity.class);
                            } else {
                                // The first fixed message shuts the whole app down through
                                // exitAppProcess. A message containing the withdrawal word clears
                                // the session before the login screen opens. Any other failure
                                // opens the login screen and shows the message as a toast.
                                if (errorMessage.equals("사용하실 수 없습니다.")) {
                                    new BasicDialogBuilder(context)
                                            .setTitle("사용 불가")
                                            .setMessage("App 업데이트 중입니다.\n업데이트가 끝난 다음에 사용하실 수 있습니다.")
                                            .setMessageGravity(Gravity.CENTER)
                                            .setPositiveButtonText(R.string.confirm)
                                            .setPositiveButtonClick(builder -> exitAppProcess(context, builder))
                                            .setCancelable(false)
                                            .show();
                                } else if(errorMessage.equals("탈퇴한 계정입니다.") || errorMessage.contains("탈퇴")) {
                                    clearSession(context);
                                    intent.moveActivity(context, LoginActivity.class);
                                } else {
                                    intent.moveActivity(context, LoginActivity.class);
                                    CustomToast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                }
                                loadingManager.cancelDialog(loadingDialog);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginJsonResponse> call, Throwable t) {
                        loadingManager.cancelDialog(loadingDialog);
                        showLoginRetryDialog(context, "에러가 발생했습니다.\n다시 시도해주세요.");
                    }
                });
            } else {
                intent.moveActivity(context, LoginActivity.class);
            }
        }
    }

    /**
     * Finishes every activity in the task when the context is an Activity, then kills the process
     * in either case.
     */
    private static void exitAppProcess(Context context, BasicDialogBuilder builder) {
        builder.cancel();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Updates the device record for the social id, with the push setting sent as Y or N. Returns
     * without a request when social is still empty after loadSession.
     */
    public void updateDevice(Context context) {
        loadSession(context);
        if(CommonFormat.isNone(AppState.social)) {
            return;
        }

        initRetrofit();
        Call<JsonResponse> call = retrofit.create(ApiService.class)
                .modDevice(AppState.social, getDeviceId(context), AppState.pushReceive ? "Y" : "N");
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                CommonLog.e("AppFunction", "modDevice");
            }

            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                CommonLog.i("AppFunction", "modDevice");
            }
        });
    }

    /**
     * Unlike most senders, this does not call loadSession, so it relies on member already being in
     * memory and returns quietly when it is not.
     */
    public void modMemberSms(String smsYn) {
        if (CommonFormat.isNone(AppState.member)) {
            return;
        }

        initRetrofit();
        Call<JsonResponse> call = retrofit.create(ApiService.class)
                .modMemberSms(AppState.authorization, AppState.member, smsYn, AppState.accessToken);
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                CommonLog.e("AppFunction", "modMemberSms");
            }

            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                CommonLog.i("AppFunction", "modMemberSms");
            }
        });
    }

    /**
     * Repeats the login request with no dialog and no navigation. A SUCCESS reply refreshes
     * AppState and the cache; anything else, including a transport failure, changes nothing. It
     * still cancels this instance's tracked spinner when a reply arrives.
     */
    public void refreshMemberInfo(Context context) {
        loadSession(context);
        if (!CommonFormat.isNone(AppState.member) && !CommonFormat.isNone(AppState.social)) {
            initRetrofit();
            Call<LoginJsonResponse> call = retrofit.create(ApiService.class)
                    .login(AppState.member, AppState.social, AppState.loginToken);
            call.enqueue(new Callback<LoginJsonResponse>() {
                @Override
                public void onResponse(Call<LoginJsonResponse> call, Response<LoginJsonResponse> response) {
                    LoginJsonResponse loginJsonResponse = response.body();

                    loadingManager.cancelDialog(loadingDialog);

                    if (loginJsonResponse != null) {
                        String successCode = loginJsonResponse.result;
                        String errorMessage = loginJsonResponse.message;
                        Log.i("login", successCode + " : " + errorMessage);
                        LoginResponse loginResponse = loginJsonResponse.response;

                        if (successCode.equals("SUCCESS")) {
                            saveLoginResponse(context, loginResponse);
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginJsonResponse> call, Throwable t) {
                }
            });
        }
    }

    public void loadMemberInfo(Context context, AppFragment fragment, int nextSection) {
        loadSession(context);
        loadingManager.cancelDialog(loadingDialog);

        // With no token, the fragment gets 22 if a session is active and 36 otherwise, and no
        // request is made. Once a request is sent, the fragment always gets nextSection back,
        // except when the body is null.
        if (CommonFormat.isNone(AppState.member)) {
            if(AppState.isSessionActive) {
                fragment.onMemberInfoLoaded(22);
            } else {
                fragment.onMemberInfoLoaded(36);
            }
            return;
        }

        initRetrofit();
        Call<LoginJsonResponse> call = retrofit.create(ApiService.class)
                .login(AppState.member, AppState.social, AppState.loginToken);
        call.enqueue(new Callback<LoginJsonResponse>() {
            @Override
            public void onResponse(Call<LoginJsonResponse> call, Response<LoginJsonResponse> response) {
                LoginJsonResponse loginJsonResponse = response.body();

                loadingManager.cancelDialog(loadingDialog);

                if (loginJsonResponse != null) {
                    String successCode = loginJsonResponse.result;
                    String errorMessage = loginJsonResponse.message;
                    Log.i("login", successCode + " : " + errorMessage);
                    LoginResponse loginResponse = loginJsonResponse.response;

                    if (successCode.equals("SUCCESS")) {
                        saveLoginResponse(context, loginResponse);
                    }
                    fragment.onMemberInfoLoaded(nextSection);
                }
            }

            @Override
            public void onFailure(Call<LoginJsonResponse> call, Throwable t) {
                // A transport failure still moves the fragment on with nextSection and keeps
                // whatever data is already in AppState.
                fragment.onMemberInfoLoaded(nextSection);
            }
        });
    }

    /**
     * Marks the push with this index as read and only logs the outcome. No session data is sent.
     */
    public void readPush(int indexId) {
        initRetrofit();
        Call<JsonResponse> call = retrofit.create(ApiService.class)
                .readPush(indexId);
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                CommonLog.e("AppFunction", "readPush");
            }

            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                CommonLog.i("AppFunction", "readPush");
            }
        });
    }

    /**
     * Registers a new member from sid, name, email, mobileNumber, birth and gender, which must
     * already be filled in AppState. A null host activity skips the connectivity check, spinner,
     * toasts and navigation, but the request is still sent.
     */
    public void joinMember(AppFragment fragment) {
        loadingManager.cancelDialog(loadingDialog);

        Activity activity = fragment.getHostActivity();

        if (activity != null && !internet.isInternetOn(activity)) {
            new BasicDialogBuilder(activity)
                    .setMessage("인터넷 연결이 되지 않습니다.\n다시 시도해주세요.")
                    .setMessageGravity(Gravity.CENTER)
                    .setMessageColor(view.getResourcesColor(activity, R.color.colorPrimaryDark))
                    .setMessageTextSize(2, 20f)
                    .setNegativeButtonText(R.string.cancel)
                    .setNegativeButtonClick(BasicDialogBuilder::cancel)
                    .setPositiveButtonText(R.string.confirm)
                    .setPositiveButtonClick(builder -> retryJoin(fragment, builder))
                    .setCancelable(false)
                    .show();
            return;
        }

        if(activity != null) {
            loadingDialog = new LoadingDialog(activity, "회원 등록 중입니다.");
            loadingDialog.show();
        }

        initRetrofit();
        Call<LoginJsonResponse> call = retrofit.create(ApiService.class)
                .joinMember(AppState.sid, AppState.name, AppState.email, AppState.mobileNumber, AppState.birth, AppState.gender);
        call.enqueue(new Callback<LoginJsonResponse>() {
            @Override
            public void onResponse(Call<LoginJsonResponse> call, Response<LoginJsonResponse> response) {
                LoginJsonResponse loginJsonResponse = response.body();

                loadingManager.cancelDialog(loadingDialog);

                if (loginJsonResponse != null) {
                    String successCode = loginJsonResponse.result;
                    String errorMessage = loginJsonResponse.message;
                    Log.i("login", successCode + " : " + errorMessage);

                    // The reply is stored and the device registered before any pending mobile
                    // value is sent, so updatePushToken uses the new authorization and access
                    // token.
                    if (successCode.equals("SUCCESS")) {
                        AppState.isForeground = false;
                        saveLoginResponse(activity, loginJsonResponse.response);
                        addDevice(activity);
                        if(activity != null) {
                            if (AppState.pendingMobile != null && !TextUtils.isEmpty(AppState.pendingMobile)) {
                                updatePushToken(AppState.pendingMobile);
                            }
                            CommonIntent intent = new CommonIntent();
                            intent.moveActivity(activity, MainActivity.class);
                        }
                    } else {
                        if(activity != null) {
                            CustomToast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
                        }
                        loadingManager.cancelDialog(loadingDialog);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginJsonResponse> call, Throwable t) {
                if(activity != null) {
                    CustomToast.makeText(activity, "에러가 발생했습니다.", Toast.LENGTH_SHORT).show();
                }
                loadingManager.cancelDialog(loadingDialog);
            }
        });
    }

    /**
     * Registers this device for the social id with its SDK level, installed version, upper-cased
     * model and maker, and the stored FCM key. advertiseId is sent as AppState holds it, which
     * depends on whether loadAdvertiseId has stored it yet.
     */
    public void addDevice(Context context) {
        loadSession(context);
        if(CommonFormat.isNone(AppState.social)) {
            return;
        }

        initRetrofit();
        Call<JsonResponse> call = retrofit.create(ApiService.class)
                .addDevice(AppState.social,
                        getDeviceId(context),
                        AppState.advertiseId,
                        Build.VERSION.SDK_INT,
                        getAppVersion(context),
                        CommonFormat.replaceNull(Build.MODEL, "").toUpperCase(),
                        CommonFormat.replaceNull(Build.MANUFACTURER, "").toUpperCase(),
                        preferences.getString(context, "FCM_KEY", "")
                );
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                CommonLog.e("AppFunction", "addDevice");
            }

            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                CommonLog.i("AppFunction", "addDevice");
                if(response.body() != null) {
                    CommonLog.i("AppFunction", response.body().result + " : " + response.body().message);
                }
            }
        });
    }

    /**
     * Like addSystemLog, it sends the message even when no member is known.
     */
    public void addErrorLog(Context context, String errorMessage) {
        loadSession(context);
        initRetrofit();
        Call<JsonResponse> call = retrofit.create(ApiService.class)
                .addErrorLog(AppState.member, errorMessage);
        call.enqueue(new Callback<JsonResponse>() {
            @Override
            public void onFailure(Call<JsonResponse> call, Throwable t) {
                CommonLog.e("AppFunction", "addErrorLog");
            }

            @Override
            public void onResponse(Call<JsonResponse> call, Response<JsonResponse> response) {
                CommonLog.i("AppFunction", "addErrorLog");
            }
        });
    }
}
