/*
 * Collects stateless helpers that read device, app, account and screen details from Android system
 * services and the package manager. Each method takes a Context, View or Window, queries the
 * service on every call and keeps nothing between calls, so the methods can be called in any
 * order. Results that cannot be read turn into fallback values, such as "" for strings, -1 for
 * sizes when the context is not an Activity, and -1 or -2 for the version code. On API 23 and
 * later, methods that read protected data check the runtime permission first, while older versions
 * call the service directly.
 */
package com.fensarix.common;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

public class Common {

    /**
     * Unit selectors for getWidth and getHeight with a unit argument; any other value falls back
     * to pixels.
     */
    public final static int DISPLAY_PIXEL   = 0;
    public final static int DISPLAY_INCH    = 1;
    public final static int DISPLAY_CM      = 2;

    //foreground process check
    private ActivityManager.RunningAppProcessInfo runningAppProcessInfo(Context context) {

        // Finds the first running process that is in the foreground and has a processState of 2.
        // processState is read through reflection; if the field lookup fails, state stays null for
        // every process, so nothing matches and the method returns null.
        ActivityManager.RunningAppProcessInfo currentInfo = null;
        Field field = null;
        int START_TASK_TO_FRONT = 2;
        try {
            field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityManager am = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE);
        if (am == null) return null;
        List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo app : appList) {
            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer state = null;
                try {
                    if( field != null )
                        state = field.getInt(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (state != null && state == START_TASK_TO_FRONT) {
                    currentInfo = app;
                    break;
                }
            }
        }
        return currentInfo;
    }

    //check package list
    public boolean checkExistsPackage(Context context, String pkgName){
        // Walks the full installed-package list and compares names exactly. A null pkgName never
        // matches, because equals(null) is false, so the result is false.
        PackageManager pkgMgr = context.getPackageManager();
        List<PackageInfo> appList = pkgMgr.getInstalledPackages(0);
        for (int i = 0; i < appList.size(); i++) {
            if(appList.get(i).packageName.equals(pkgName)){
                int resultCode = appList.size();
                return true;
            }
        }
        return false;
    }

    public String getAccountEmail(Context context) {

        String accountName = "";

        Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+

        Account[] accounts = null;
        // From API 23 the accounts are read only if GET_ACCOUNTS has been granted; otherwise
        // accounts stays null and the method returns "".
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if( context.checkSelfPermission( Manifest.permission.GET_ACCOUNTS ) == PackageManager.PERMISSION_GRANTED )
                accounts = AccountManager.get(context).getAccounts();
        }
        else {
            accounts = AccountManager.get(context).getAccounts();
        }

        if(accounts != null) {
            for (Account account : accounts) {
                if (emailPattern.matcher(account.name).matches()) {
                    accountName = account.name;
                }
            }
        }

        return accountName;
    }

    @TargetApi(14)
    public String getAccountName(Context context){

        String accountName = "";
        // Only an Activity context is queried; any other context returns "" without touching the
        // profile.
        if(context instanceof Activity) {
            ContentResolver cr = ((Activity)context).getApplication().getContentResolver();
            Cursor c = cr.query(ContactsContract.Profile.CONTENT_URI, null, null, null, null);
            if(c != null) {
                // Reads the display name from the first profile row only, and closes the cursor
                // whether or not a row was found.
                if(c.moveToFirst()) {
                    accountName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                }
                c.close();
            }
        }

        return accountName;
    }


    public String getAccountPhone(Context context) {

        String phoneNumber = "";

        TelephonyManager telManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            // Either READ_PHONE_STATE or READ_PHONE_NUMBERS is enough to read the number.
            if( context.checkSelfPermission( Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED ||
                    context.checkSelfPermission( Manifest.permission.READ_PHONE_NUMBERS ) == PackageManager.PERMISSION_GRANTED ) {
                if(telManager != null)
                    phoneNumber = telManager.getLine1Number();
            }
        }
        else {
            if(telManager != null)
                phoneNumber = telManager.getLine1Number();
        }

        // getLine1Number can return null, which becomes "". Otherwise each "+82" is replaced with
        // "0", so "+821012345678" becomes "01012345678".
        if(phoneNumber != null)
            phoneNumber = phoneNumber.replace("+82","0");
        else
            phoneNumber = "";

        return phoneNumber;
    }


    public String getAndroidID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to "" whenever CommonFormat.isNone reports the id as none.
        return ( CommonFormat.isNone(androidId) == true ? "" : androidId );
    }

    public String getAppHashKey(Context context) {

        try {
            // Builds a key from the app's signing certificate: "SHA" in MessageDigest means SHA-1,
            // so each digest is 20 bytes, which Base64 turns into 28 characters.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                String sendKey = "";
                if (sendKey.equals("")) {
                    // Base64 flag 0 is DEFAULT, whose output ends with a line break. sendKey is
                    // always non-empty at this point, so the method returns the key of the first
                    // signature. An empty signature array or any exception returns "".
                    sendKey = new String(Base64.encode(messageDigest.digest(), 0));
                }
                if(sendKey.equals("") == false) {
                    return sendKey;
                }
            }
        } catch (Exception e) {
        }

        return "";
    }

    public float getDensity(Context context) {

        float density = 1.0f;
        DisplayMetrics metrics = new DisplayMetrics();
        // Keeps the 1.0 default unless the context is an Activity, because the display is reached
        // through the Activity's window manager.
        if(context instanceof Activity)  {

            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            density = metrics.density;
        }

        return density;
    }

    /**
     * Scales value by the screen density; at density 2.0 a value of 16 gives 32.0.
     */
    public float getDensity(Context context, int value) {
        return getDensity(context) * value;
    }

    public String getDeviceId(Context context){
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Picks the identifier call by API level: getImei from API 26, getDeviceId from 23 to 25,
        // both only with READ_PHONE_STATE granted, and getDeviceId with no check below 23. A
        // denied permission returns "".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return telManager.getImei();
            }
        }
        else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return telManager.getDeviceId();
            }
        }
        else {
            return telManager.getDeviceId();
        }

        return "";
    }

    public String getDeviceType(Context context){
        String screenType = "PHONE";
        // Masks out the screen-size bits of screenLayout; small, normal and undefined or unknown
        // sizes all map to "PHONE".
        switch(context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK){
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenType = "PHONE";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenType = "SMALL TABLET";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenType = "BIG TABLET";
                break;
            default:
                screenType = "PHONE";
        }
        return screenType;
    }

    /**
     * Combines three identifiers into one UUID string: the Android ID hash forms the high 64 bits,
     * and the device ID hash shifted left by 32 is ORed with the SIM serial hash to form the low
     * 64 bits. If any of the three is null, or READ_PHONE_STATE is missing on API 23 and later,
     * the result is "".
     */
    public String getDeviceUUID(Context context) {
        String imei = "";
        String androidId = null;
        String simSerial = null;
        String deviceId = null;

        TelephonyManager telManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            if( context.checkSelfPermission( Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED ) {
                simSerial = telManager.getSimSerialNumber();
                androidId = Settings.Secure.getString( context.getContentResolver(),
                        Settings.Secure.ANDROID_ID );
                try {
                    // A failure reading the device ID is caught and treated as null, which leads
                    // to the "" result.
                    deviceId = telManager.getDeviceId();
                } catch (Exception e) {
                    deviceId = null;
                }

                if( androidId != null && deviceId != null && simSerial != null ) {
                    try {
                        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | simSerial.hashCode());
                        imei = deviceUuid.toString();
                    } catch (Exception e){

                    }

                }
            }
        }
        else {
            // Below API 23 there is no permission check, and the only guard is that a
            // TelephonyManager exists.
            if( telManager != null ) {
                deviceId = telManager.getDeviceId();
                simSerial = telManager.getSimSerialNumber();

                androidId = Settings.Secure.getString( context.getContentResolver(),
                        Settings.Secure.ANDROID_ID );
                if( androidId != null && deviceId != null && simSerial != null ) {
                    try {
                        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | simSerial.hashCode());
                        imei = deviceUuid.toString();
                    } catch (Exception e){

                    }

                }
            }
        }
        return imei;
    }


    public int getDpi(Context context) {

        // -1 means the context was not an Activity, so the display could not be reached.
        int dpi = -1;
        DisplayMetrics metrics = new DisplayMetrics();
        if(context instanceof Activity)  {

            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            dpi = metrics.densityDpi;
        }

        return dpi;

    }


    /**
     * Returns the display height in pixels, or -1 when the context is not an Activity.
     */
    public int getHeight(Context context) {

        int height = -1;
        DisplayMetrics metrics = new DisplayMetrics();
        if(context instanceof Activity)  {

            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);

            height = metrics.heightPixels;
        }

        return height;
    }


    public float getHeight(Context context, int unit) {

        float height = -1;
        DisplayMetrics metrics = new DisplayMetrics();
        if(context instanceof Activity)  {

            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            // Inches are pixels divided by the vertical dpi, and centimetres are that value times
            // 2.54; 2400 pixels at 400 ydpi gives 6.0 inches, or 15.24 cm.
            switch(unit) {
                case DISPLAY_PIXEL:
                    height = metrics.heightPixels;
                    break;
                case DISPLAY_INCH:
                    height = (float)(metrics.heightPixels / metrics.ydpi);
                    break;
                case DISPLAY_CM:
                    height = (float)(metrics.heightPixels / metrics.ydpi * 2.54);
                    break;
                default:
                    height = metrics.heightPixels;
                    break;
            }
        }

        return height;
    }


    public String getNetworkOperatorName(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
        // Returns null, not "", when no TelephonyManager is available.
        if( telManager == null ) {
            return null;
        } else {
            return telManager.getNetworkOperatorName();
        }
    }


    public int getStatusBarHeight(Context context) {

        int result = 0;
        // Looks up the system "status_bar_height" dimension in the android package; getIdentifier
        // returns 0 when it is not found, and the result then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public int getStatusBarHeight(Window window) {

        Rect rectgle	= new Rect();
        // Uses the top of the window's visible frame as the status bar height, so the result
        // depends on the window's current layout.
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

        int StatusBarHeight = rectgle.top;

        return StatusBarHeight;
    }


    public int getTitleBarHeight(Window window) {
        Rect rectgle	= new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

        int StatusBarHeight = rectgle.top;
        int contentViewTop 	= window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        // Subtracts the status bar height from the content view's top; with a content top of 210
        // and a frame top of 63 the title bar height is 147.
        int TitleBarHeight	= contentViewTop - StatusBarHeight;

        return TitleBarHeight;
    }


    public int getVersionCode(Context context) {

        // -1 means the package manager could not find this package, and -2 means any other
        // failure, which is also the starting value.
        int versionCode = -2;
        String packageName = context.getPackageName();
        try{
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        }
        catch(PackageManager.NameNotFoundException e) {
            versionCode = -1;
        }
        catch(Exception e) {
            versionCode = -2;
        }

        return versionCode;
    }


    public String getVersionName(Context context) {

        String versionName = "";
        String packageName = context.getPackageName();
        // Any exception leaves the result as "".
        try{
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        }
        catch(Exception e) {

        }

        return versionName;
    }


    /**
     * Returns the display width in pixels, or -1 when the context is not an Activity.
     */
    public int getWidth(Context context) {

        int width = -1;
        DisplayMetrics metrics = new DisplayMetrics();
        if(context instanceof Activity)  {

            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            width = metrics.widthPixels;
        }

        return width;
    }


    public float getWidth(Context context, int unit) {

        float width = -1;
        DisplayMetrics metrics = new DisplayMetrics();
        if(context instanceof Activity)  {

            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);

            // Same conversion as getHeight, but using the horizontal dpi; 1080 pixels at 432 xdpi
            // gives 2.5 inches, or 6.35 cm.
            switch(unit) {
                case DISPLAY_PIXEL:
                    width = metrics.widthPixels;
                    break;
                case DISPLAY_INCH:
                    width = (float)(metrics.widthPixels / metrics.xdpi);
                    break;
                case DISPLAY_CM:
                    width = (float)(metrics.widthPixels / metrics.xdpi * 2.54);
                    break;
                default:
                    width = metrics.widthPixels;
                    break;
            }
        }

        return width;
    }


    public boolean isDeviceScreenOn(Context context) {

        boolean screenState = false;

        PowerManager pm = (PowerManager)context.getSystemService( Context.POWER_SERVICE );
        if( pm == null ) {
            screenState = false;
        } else {
            // Uses isInteractive from API 20 and isScreenOn on older versions; with no
            // PowerManager the result is false.
            if( Build.VERSION.SDK_INT >= 20 ) {
                screenState = pm.isInteractive();
            } else {
                screenState = pm.isScreenOn();
            }
        }

        return screenState;
    }


    public boolean isShowKeyboard(Context context) {

        boolean result = false;

        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Reports InputMethodManager.isAcceptingText as is, and false when the manager is
            // missing.
            result = imm.isAcceptingText();
        }

        return result;
    }


    public boolean isTablet(Context context){
        // True for both "SMALL TABLET" and "BIG TABLET", because anything other than "PHONE"
        // counts as a tablet.
        return getDeviceType(context).equals("PHONE") ? false : true;
    }

    //check foreground
    public boolean isTopPackage(Context context) {

        boolean result = false;
        ActivityManager.RunningAppProcessInfo topInfo;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am != null) {
            List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(Integer.MAX_VALUE);
            if(procInfos != null) {
                // True only when a foreground-importance process has a name exactly equal to this
                // app's package name; a process whose name adds a suffix to the package name does
                // not match. A null process list gives false.
                for (int i = 0; i < procInfos.size(); i++) {
                    topInfo = procInfos.get(i);
                    if (topInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        if (procInfos.get(i).processName.equals(context.getPackageName())) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }


    public boolean isTopPackageTask(Context context) {

        boolean result = false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am != null) {
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(Integer.MAX_VALUE);
            if(taskInfos != null) {
                // Checks every returned task, not only the first, and skips tasks with no top
                // activity; any task whose top activity belongs to this package makes the result
                // true.
                for (ActivityManager.RunningTaskInfo task : taskInfos) {

                    ComponentName topComponent = task.topActivity;
                    if (topComponent == null) continue;

                    if (topComponent.getPackageName().equals(context.getPackageName())) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }


    public void removeKeyBoard(View view) {

        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the soft keyboard for the window the view is attached to, using flags 0.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public void showKeyBoard(View view) {

        Context context = view.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Asks the input method to show the keyboard for this view, with flags value 1.
            imm.showSoftInput(view, 1);
        }
    }

}
