/*
 * Gathers the string constants used for preference storage: PREFERENCE_NAME and key names for
 * login, token, job, fee, timing and display values. The interface declares no methods. It only
 * supplies these fixed strings to code that names or implements it.
 */
package com.elbetor.geek.preference;

public interface PreferenceAttribute {
    /**
     * Every field of an interface is implicitly public, static and final, so the modifiers written
     * out here and on the other FCM and login keys mean the same as the bare declarations. The
     * values are compile-time constants, which Java copies into the classes that use them.
     */
    public static final String PREFERENCE_NAME = "elbeTor";
    String FIRST_NAME = "FirstName";
    String LAST_NAME = "LastName";
    String USER_ID = "userId";
    String AUTH_TOKEN = "authToken";
    public static final String FCM_TOKEN = "fcmToken";
    String BUSINESS_ACCOUNT = "businessAccount";
    String JOB_STATUS = "jobStatus";
    String JOB_REQUEST_ID = "jobRequestId";
    String ORDER_ID = "orderId";
    String RESPOND_WITHIN = "respondWithIn";
    String LOGIN_DATA = "loginData";
    String LOCATION_THRESHOLD = "locationThreshold";
    String EMAIL_ID = "emailId";
    String FEES_WAIVED = "feesWaived";
    String ID_VERIFICATION_FEES = "idVerificationFees";
    String CRIMINAL_BG_CHECK_FEE = "criminalBGCheckFees";
    /**
     * The stored string is spelled "geekCommision", so code reading this entry should use the
     * constant rather than retyping the key.
     */
    String GEEK_COMMISSION = "geekCommision";
    public static final String IS_USER_LOGIN = "isUserLogin";
    public static final String IS_PAYMENT_DONE = "isPaymentDone";
    String BREAK_ID = "breakId";
    String USER_PROFILE = "userProfile";
    String ESTIMATED_TIME = "estimatedTime";
    String TOTAL_TIME = "totalTime";
    String BREAK_TIME = "breakTime";
    String EARNED_AMOUNT = "earnedAmount";
    String IS_RUNNING_JOB = "isRunningJob";
    String USER_NAME = "userName";
    String ESTIMATE_AMOUNT = "estimateAmount";
    String PAYMENT_TYPE = "paymentType";
    String JOB_START = "jobStart";
    String JOB_CREATED = "jobCreated";
    String SUPPORT_HOURS = "supportHours";
    String SHOW_ON_MAP = "showOnMap";
    String OPEN_CHANNEL_URL = "openChannelUrl";
    String FINGER_PRINT = "fingerPrint";
    String BEGIN_WORK = "beginWork";
    String YOUTUBE_VIDEO = "youtubeVideo";
    String CUSTOMER_NAME = "customerName";
    String IS_RETURN_TRIP = "isReturnTrip";
    String GEEK_AVAILABLE = "geekAvailable";
    /**
     * This key is "isSupportHour", singular, and is a separate entry from SUPPORT_HOURS
     * ("supportHours").
     */
    String IS_SUPPORT_HOURS = "isSupportHour";
    String APP_LOGO = "appLogo";
    String APP_BG_COLOR = "appBgColor";
    String GEEK_SCHEDULE = "geekSchedule";
    String TUTORIAL_SCREEN = "tutorialScreen";
    public static final String FCM_TOKEN_UPDATED = "fcmTokenUpdated";
    String FINGER_PRINT_ID = "fingerPrintId";
    String SUPPORT_NUMBER = "supportNumber";
}
