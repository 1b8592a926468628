/*
 * Single store for the app's account, push, availability, current-job and default values, kept in
 * one private SharedPreferences file. Each value has a typed getter and setter pair built on the
 * private getString, getInt and getBoolean readers and the put writers. Every write opens its own
 * editor and applies it, so the in-memory value changes at once while the disk write happens in
 * the background. Callers share one instance through getPreferenceInstance, and
 * clearAllPreferences wipes everything but the device-level values at logout.
 */
package com.elbetor.geek.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored values of the app, in the shared preferences file PREFERENCE_NAME, each under its
 * PreferenceAttribute key. Unset values read as null, 0 or false (the fees as "0").
 */
public class AppPreferences implements PreferenceAttribute {

    /** Whether the new-job screen was opened from a notification; PreferenceAttribute has no key. */
    private static final String FROM_NOTIFICATION = "fromNotification";

    private static AppPreferences sInstance;
    /**
     * The context the instance was built for, compared in getPreferenceInstance to decide whether
     * the cached instance still fits.
     */
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private AppPreferences(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context; any context of the app may be passed.
     */
    public static synchronized AppPreferences getPreferenceInstance(Context context) {
        // When an activity is passed, the cached instance keeps the application context rather
        // than the activity; a context whose getApplicationContext() returns null is kept as
        // given.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The comparison is by reference. The first call, or a call reaching a different context
        // object, builds a new instance, and the earlier one stops being the shared one.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new AppPreferences(app);
        }
        return sInstance;
    }

    /**
     * Logout and session expiry: removes every stored value except those of the device rather than
     * of the session (the FCM token, the registered fingerprint and the tutorial flag).
     */
    public void clearAllPreferences() {
        // The kept values are read before the clear because the edit below removes them too. A
        // null token or fingerprint ID written back with putString removes the key, so unset
        // values stay unset.
        String fcmToken = getString(FCM_TOKEN);
        String fingerPrintId = getFingerPrintID();
        boolean fingerPrint = getBoolean(FINGER_PRINT);
        boolean tutorial = getBoolean(TUTORIAL_SCREEN);
        // SharedPreferences applies clear() before the puts of the same editor whatever their
        // order, so the four values survive. Every other key, including the login flag, the auth
        // token, FCM_TOKEN_UPDATED and the fromNotification flag, reads as its default afterwards.
        mPreferences.edit().clear()
                .putString(FCM_TOKEN, fcmToken)
                .putString(FINGER_PRINT_ID, fingerPrintId)
                .putBoolean(FINGER_PRINT, fingerPrint)
                .putBoolean(TUTORIAL_SCREEN, tutorial)
                .apply();
    }

    /**
     * Missing keys read as null here, 0 from getInt and false from getBoolean; a key stored with
     * another type makes the platform reader throw ClassCastException.
     */
    private String getString(String key) {
        return mPreferences.getString(key, null);
    }

    private int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    private boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    /**
     * Each setter commits on its own with apply(), so a run of setters is a run of separate
     * asynchronous writes, not one transaction; a null String removes the key.
     */
    private void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    private void put(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    private void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    // ---- account ----

    public String getAuthToken() { return getString(AUTH_TOKEN); }
    public void setAuthToken(String value) { put(AUTH_TOKEN, value); }

    public int getUserId() { return getInt(USER_ID); }
    public void setUserId(int value) { put(USER_ID, value); }

    public String getEmailId() { return getString(EMAIL_ID); }
    public void setEmailId(String value) { put(EMAIL_ID, value); }

    public String getFirstName() { return getString(FIRST_NAME); }
    public void setFirstName(String value) { put(FIRST_NAME, value); }

    public String getLastName() { return getString(LAST_NAME); }
    public void setLastName(String value) { put(LAST_NAME, value); }

    public String getUserName() { return getString(USER_NAME); }
    public void setUserName(String value) { put(USER_NAME, value); }

    public boolean getIsUserLogin() { return getBoolean(IS_USER_LOGIN); }
    /**
     * BaseNetworkSubscriber ends the session on a 401 only while this flag is true, and
     * clearAllPreferences resets it to false.
     */
    public void setUserLogin(boolean value) { put(IS_USER_LOGIN, value); }

    /** The LoginModel of the user as JSON. */
    public String getUserMeData() { return getString(LOGIN_DATA); }
    public void setUserMeData(String json) { put(LOGIN_DATA, json); }

    /** The ProfileModel of the user as JSON. */
    public String getUserProfile() { return getString(USER_PROFILE); }
    public void setUserProfile(String json) { put(USER_PROFILE, json); }

    public boolean getIsBusinessAccount() { return getBoolean(BUSINESS_ACCOUNT); }
    public void setIsBusinessAccount(boolean value) { put(BUSINESS_ACCOUNT, value); }

    public boolean getIsPaymentDone() { return getBoolean(IS_PAYMENT_DONE); }
    public void setIsPaymentDone(boolean value) { put(IS_PAYMENT_DONE, value); }

    public boolean getIsFeesWaived() { return getBoolean(FEES_WAIVED); }
    public void setIsFeesWaived(boolean value) { put(FEES_WAIVED, value); }

    public String getIdVerificationFees() { return mPreferences.getString(ID_VERIFICATION_FEES, "0"); }
    /**
     * The fees are kept as text. When unset, the getter returns "0" instead of null, so callers
     * parsing a number get zero.
     */
    public void setIdVerificationFees(String value) { put(ID_VERIFICATION_FEES, value); }

    public String getCriminalBGFees() { return mPreferences.getString(CRIMINAL_BG_CHECK_FEE, "0"); }
    public void setCriminalBGFees(String value) { put(CRIMINAL_BG_CHECK_FEE, value); }

    /** Commission of the platform in percent. */
    public float getCommission() { return mPreferences.getFloat(GEEK_COMMISSION, 0f); }
    /**
     * The only float value. It is written with putFloat directly because the put overloads cover
     * String, int and boolean only; unset reads 0f.
     */
    public void setCommission(float value) { mPreferences.edit().putFloat(GEEK_COMMISSION, value).apply(); }

    /** 1 = Braintree, anything else = Stripe. */
    public int getPaymentType() { return getInt(PAYMENT_TYPE); }
    /**
     * When unset, getPaymentType returns 0, which is not 1 and so falls on the Stripe side of the
     * rule above.
     */
    public void setPaymentType(int value) { put(PAYMENT_TYPE, value); }

    public String getEarnedAmount() { return getString(EARNED_AMOUNT); }
    public void setEarnedAmount(String value) { put(EARNED_AMOUNT, value); }

    public String getFingerPrintID() { return getString(FINGER_PRINT_ID); }
    /**
     * The fingerprint ID and the fingerprint flag below are two of the four values
     * clearAllPreferences carries across a logout.
     */
    public void setFingerPrintID(String value) { put(FINGER_PRINT_ID, value); }

    public boolean getIsFingerPrint() { return getBoolean(FINGER_PRINT); }
    public void setIsFingerPrint(boolean value) { put(FINGER_PRINT, value); }

    // ---- push ----

    public String getFCMToken() { return getString(FCM_TOKEN); }
    /**
     * The token also survives clearAllPreferences while its updated flag below does not, so after
     * a logout getIsFcmTokenUpdated reads false with the token still present.
     */
    public void setFCMToken(String value) { put(FCM_TOKEN, value); }

    public boolean getIsFcmTokenUpdated() { return getBoolean(FCM_TOKEN_UPDATED); }
    public void setIsFcmTokenUpdated(boolean value) { put(FCM_TOKEN_UPDATED, value); }

    /** Seconds the geek has to answer a new job request. */
    public int getRespondWithin() { return getInt(RESPOND_WITHIN); }
    public void setRespondWithin(int value) { put(RESPOND_WITHIN, value); }

    public boolean getFromNotification() { return getBoolean(FROM_NOTIFICATION); }
    /**
     * Stored under the local FROM_NOTIFICATION key rather than a PreferenceAttribute one, and
     * cleared like the others by clearAllPreferences.
     */
    public void setFromNotification(boolean value) { put(FROM_NOTIFICATION, value); }

    // ---- availability ----

    public boolean getIsGeekAvailable() { return getBoolean(GEEK_AVAILABLE); }
    public void setIsGeekAvailable(boolean value) { put(GEEK_AVAILABLE, value); }

    public boolean getIsGeekSchedule() { return getBoolean(GEEK_SCHEDULE); }
    public void setIsGeekSchedule(boolean value) { put(GEEK_SCHEDULE, value); }

    public String getLocationThreshold() { return getString(LOCATION_THRESHOLD); }
    public void setLocationThreshold(String value) { put(LOCATION_THRESHOLD, value); }

    // ---- current job ----

    public int getJobRequestId() { return getInt(JOB_REQUEST_ID); }
    /**
     * The ids of the current job read 0 when unset, so 0 is what these getters give when no job is
     * stored, including after clearAllPreferences.
     */
    public void setJobRequestId(int value) { put(JOB_REQUEST_ID, value); }

    public int getJobStatus() { return getInt(JOB_STATUS); }
    public void setJobStatus(int value) { put(JOB_STATUS, value); }

    public boolean getIsJobStart() { return getBoolean(JOB_START); }
    public void setIsJobStart(boolean value) { put(JOB_START, value); }

    public boolean getIsJobCreated() { return getBoolean(JOB_CREATED); }
    public void setIsJobCreated(boolean value) { put(JOB_CREATED, value); }

    public boolean getIsRunningJob() { return getBoolean(IS_RUNNING_JOB); }
    public void setIsRunningJob(boolean value) { put(IS_RUNNING_JOB, value); }

    public boolean getIsBeginWork() { return getBoolean(BEGIN_WORK); }
    public void setIsBeginWork(boolean value) { put(BEGIN_WORK, value); }

    public boolean getIsReturnTrip() { return getBoolean(IS_RETURN_TRIP); }
    public void setIsReturnTrip(boolean value) { put(IS_RETURN_TRIP, value); }

    public boolean getIsShowOnMap() { return getBoolean(SHOW_ON_MAP); }
    public void setIsShowOnMap(boolean value) { put(SHOW_ON_MAP, value); }

    public int getJobBreakId() { return getInt(BREAK_ID); }
    public void setJobBreakId(int value) { put(BREAK_ID, value); }

    public String getBreakTime() { return getString(BREAK_TIME); }
    public void setBreakTime(String value) { put(BREAK_TIME, value); }

    public int getOrderId() { return getInt(ORDER_ID); }
    public void setOrderId(int value) { put(ORDER_ID, value); }

    public String getOpenChannelUrl() { return getString(OPEN_CHANNEL_URL); }
    public void setOpenChannelUrl(String value) { put(OPEN_CHANNEL_URL, value); }

    public String getCustomerName() { return getString(CUSTOMER_NAME); }
    public void setCustomerName(String value) { put(CUSTOMER_NAME, value); }

    public String getEstimatedTime() { return getString(ESTIMATED_TIME); }
    public void setEstimatedTime(String value) { put(ESTIMATED_TIME, value); }

    public String getTotalTime() { return getString(TOTAL_TIME); }
    public void setTotalTime(String value) { put(TOTAL_TIME, value); }

    public String getEstimateAmount() { return getString(ESTIMATE_AMOUNT); }
    public void setEstimateAmount(String value) { put(ESTIMATE_AMOUNT, value); }

    // ---- app defaults ----

    public String getSupportHours() { return getString(SUPPORT_HOURS); }
    public void setSupportHours(String value) { put(SUPPORT_HOURS, value); }

    public boolean getIsSupportHours() { return getBoolean(IS_SUPPORT_HOURS); }
    public void setIsSupportHours(boolean value) { put(IS_SUPPORT_HOURS, value); }

    public String getSupportNumber() { return getString(SUPPORT_NUMBER); }
    public void setSupportNumber(String value) { put(SUPPORT_NUMBER, value); }

    public String getYoutubeVideo() { return getString(YOUTUBE_VIDEO); }
    public void setYoutubeVideo(String value) { put(YOUTUBE_VIDEO, value); }

    public String getAppLogo() { return getString(APP_LOGO); }
    public void setAppLogo(String value) { put(APP_LOGO, value); }

    public String getAppBgColor() { return getString(APP_BG_COLOR); }
    public void setAppBgColor(String value) { put(APP_BG_COLOR, value); }

    public boolean getIsTutorialScreen() { return getBoolean(TUTORIAL_SCREEN); }
    /**
     * The tutorial flag is the fourth value kept by clearAllPreferences, so it holds its value
     * across a logout.
     */
    public void setIsTutorialScreen(boolean value) { put(TUTORIAL_SCREEN, value); }
}
