/*
 * Holds the app's process-wide state in static fields: login and user identity, tokens, the SMS,
 * push and email switches, the current underwriting session, the flags that choose the engine's
 * jobs, heart-risk inputs and referrer values. Any class reads and writes these fields directly,
 * as NavigationActivity does with previousSection, selectedNavItem and member. Each reset method
 * clears one group and leaves the rest, so a caller must call every one it needs. Since every
 * field is static, serializing an instance carries none of this state.
 */
package app.function;

import java.io.Serializable;

public class AppState implements Serializable {
    public static boolean smsReceive;

    /**
     * For sessionIndex, previousSection and the heart-risk values, -1 means "none". The reset
     * methods put them back to -1.
     */
    public static int sessionIndex = -1;
    public static String encryptedSocialNumber;
    public static boolean pushReceive;
    public static boolean emailReceive;

    public static String birth;
    public static String name;
    public static String serial;
    public static boolean isLoggedIn;
    public static String mobileNumber;
    public static String sid;
    public static String searchStartYear;
    public static String searchEndYear;
    public static boolean isRetry;
    public static boolean isSessionActive;
    /**
     * True until the engine's checkup list has been read.
     */
    public static boolean hasCheckupResult = true;
    public static String errorMessage;
    public static String examDate;

    /**
     * Holds the last bottom-navigation menu item id passed to NavigationActivity.selectNavItem;
     * unchecking the menu items does not reset it.
     */
    public static int selectedNavItem;
    /**
     * NavigationActivity.navigateTo sets this to the section that was showing before a non-root
     * screen opens; a root navigation leaves it as it was.
     */
    public static int previousSection = -1;
    public static String pendingMobile;

    public static boolean isHealthDone;
    public static boolean collectHealth;
    public static boolean collectTarget;
    public static boolean collectDrugs;
    public static boolean collectHistory;
    public static boolean collectTreat;
    public static boolean isSessionSaved;
    public static boolean isNotified;
    public static String loginType;
    public static String underwritingCode;
    public static String clientName;
    public static String underwritingType;
    /**
     * NavigationActivity.handleBackNavigation tests this with CommonFormat.isNone: with no member,
     * a back press on a last screen closes the activity, otherwise it returns to the main section.
     */
    public static String member;
    public static String loginToken;
    public static String accessToken;
    public static String socialSecurity;
    public static String authorization;
    public static String socialNumber;
    public static String underwritingName;
    public static String socialSecurityName;
    public static String social;
    public static String email;
    public static String advertiseId;
    public static int underwritingStep;

    public static int gender;
    public static int selectedTab;
    public static int retryLimit;

    public static int heartRiskTreated = -1;
    public static int heartRiskAge = -1;
    public static int heartRiskGender = -1;
    public static int heartRiskDiabetes = -1;
    public static int heartRiskSmoker = -1;
    public static String referrerType;
    public static String referrerCode;

    public static boolean isForeground;
    public static boolean isInitialized;

    /**
     * Clears isHealthDone and the flags that choose the engine's jobs. Session and user fields are
     * left alone.
     */
    public static void resetFlags() {
        // 개별 설정
        isHealthDone = false;
        collectHealth = false;
        collectTarget = false;
        collectDrugs = false;
        collectHistory = false;
        collectTreat = false;
    }

    /**
     * Clears the pending mobile number and the heart-risk values, but not the referrer.
     */
    public static void resetHeartRiskValues() {
        pendingMobile = null;
        heartRiskAge = -1;
        heartRiskGender = -1;
        heartRiskTreated = -1;
        heartRiskDiabetes = -1;
        heartRiskSmoker = -1;
    }

    public static void resetPendingLinks() {
        referrerType = null;
        referrerCode = null;
    }

    /**
     * Ends the current session: clears the underwriting fields, loginType and the retry and saved
     * flags, and sets sessionIndex back to -1. Login state, tokens and user identity fields are
     * kept.
     */
    public static void resetSession() {
        isSessionActive = false;
        underwritingCode = null;
        clientName = null;
        underwritingType = null;
        sessionIndex = -1;
        isRetry = false;
        isSessionSaved = false;
        loginType = null;
    }
}
