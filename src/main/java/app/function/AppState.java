package app.function;

import java.io.Serializable;

/**
 * Process-wide state held in static fields. Java serialization does not write statics, so
 * implementing Serializable stores none of these values.
 */
public class AppState implements Serializable {
    public static boolean isDebugMode;

    /**
     * For sessionIndex, previousSection and the pending ids, -1 means "none". The reset methods
     * put them back to -1.
     */
    public static int sessionIndex = -1;
    public static String password;
    public static boolean isCertificateVerified;
    public static boolean isAgreed;

    public static String hostName;
    public static String lastCode;
    public static String deviceModel;
    public static boolean userToken;
    public static String jwtToken;
    public static String appVersion;
    public static String deviceId;
    public static String pushToken;
    public static boolean isSessionLocked;
    public static boolean isSessionActive;
    /**
     * Push is on by default until it is set otherwise.
     */
    public static boolean isPushEnabled = true;
    public static String lastTitle;
    public static String entryUrl;

    public static int selectedNavItem;
    public static int previousSection = -1;
    public static String pendingUrl;

    public static boolean isHealthDone;
    public static boolean isMedicalDone;
    public static boolean isPremiumDone;
    public static boolean isReviewDone;
    public static boolean isStepSynced;
    public static boolean isEngineRunning;
    public static boolean isSessionSaved;
    public static boolean isNotified;
    public static String sessionKey;
    public static String sessionId;
    public static String sessionUser;
    public static String sessionName;
    public static String userTokenValue;
    public static String phoneNumber;
    public static String nickname;
    public static String gender;
    public static String accountName;
    public static String email;
    public static String birthDate;
    public static String address;
    public static String baseUrl;
    public static String authMethod;
    public static String serverName;
    public static int sessionType;

    public static int lastErrorCode;
    public static int retryCount;
    public static int retryLimit;

    public static int pendingStepId = -1;
    public static int pendingMenuId = -1;
    public static int pendingTabId = -1;
    public static int pendingSubId = -1;
    public static int pendingPageId = -1;
    public static String pendingDeepLink;
    public static String pendingShareText;

    public static boolean isForeground;
    public static boolean isInitialized;

    /**
     * Clears the per-step done flags and the engine-running flag. Session and user fields are left
     * alone.
     */
    public static void resetFlags() {
        // 개별 설정
        isHealthDone = false;
        isMedicalDone = false;
        isPremiumDone = false;
        isReviewDone = false;
        isStepSynced = false;
        isEngineRunning = false;
    }

    /**
     * Clears the pending URL and all pending ids, but not the deep link or share text.
     */
    public static void resetCounters() {
        pendingUrl = null;
        pendingMenuId = -1;
        pendingTabId = -1;
        pendingStepId = -1;
        pendingSubId = -1;
        pendingPageId = -1;
    }

    public static void resetPendingLinks() {
        pendingDeepLink = null;
        pendingShareText = null;
    }

    /**
     * Ends the session state. The user, token and profile fields stay as they were.
     */
    public static void resetSession() {
        isSessionActive = false;
        sessionId = null;
        sessionUser = null;
        sessionName = null;
        sessionIndex = -1;
        isSessionLocked = false;
        isSessionSaved = false;
        sessionKey = null;
    }
}
