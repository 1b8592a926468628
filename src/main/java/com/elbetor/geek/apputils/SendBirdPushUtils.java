package com.elbetor.geek.apputils;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.preference.AppPreferences;
import com.sendbird.android.SendBird;

/**
 * Registers the device's push token with the chat service, so that chat messages reach the geek as
 * pushes while the app is closed. The token is the one FireBaseMessagingService stored.
 */
public class SendBirdPushUtils {

    /**
     * Nothing is registered while no token has been stored yet; onNewToken registers it when it
     * arrives.
     */
    public static void registerPushTokenForCurrentUser(final SendBird.RegisterPushTokenWithStatusHandler handler) {
        String token = AppPreferences.getPreferenceInstance(ElbeTorApplication.getApp()).getFCMToken();
        if (token == null) {
            return;
        }
        SendBird.registerPushTokenForCurrentUser(token, handler);
    }

    public static void unregisterPushTokenForCurrentUser(String token, final SendBird.UnregisterPushTokenHandler handler) {
        SendBird.unregisterPushTokenForCurrentUser(token, handler);
    }
}
