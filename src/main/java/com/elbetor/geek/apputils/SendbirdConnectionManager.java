package com.elbetor.geek.apputils;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.preference.AppPreferences;
import com.sendbird.android.SendBird;

/**
 * Keeps the chat connection of the signed-in geek. A screen registers a handler under its key while
 * it is shown; the handler runs once the connection is open (at once when it already is) and again
 * after every reconnection.
 */
public class SendbirdConnectionManager {

    public interface ConnectionManagementHandler {
        /**
         * @param reconnect true after a reconnection, false when the connection was already open or
         *                  has just been made
         */
        void onConnected(boolean reconnect);
    }

    /**
     * Without a connection (the app was restarted, or opened from a push) the stored user connects
     * again first.
     */
    public static void addConnectionManagementHandler(String handlerId, final ConnectionManagementHandler handler) {
        SendBird.addConnectionHandler(handlerId, new SendBird.ConnectionHandler() {
            @Override
            public void onReconnectStarted() {
            }

            @Override
            public void onReconnectSucceeded() {
                if (handler != null) {
                    handler.onConnected(true);
                }
            }

            @Override
            public void onReconnectFailed() {
            }
        });

        if (SendBird.getConnectionState() == SendBird.ConnectionState.OPEN) {
            if (handler != null) {
                handler.onConnected(false);
            }
        } else if (SendBird.getConnectionState() == SendBird.ConnectionState.CLOSED) {
            int userId = AppPreferences.getPreferenceInstance(ElbeTorApplication.getApp()).getUserId();
            SendBird.connect(String.valueOf(userId), (user, e) -> {
                if (e != null) {
                    return;
                }
                if (handler != null) {
                    handler.onConnected(false);
                }
            });
        }
    }

    public static void removeConnectionManagementHandler(String handlerId) {
        SendBird.removeConnectionHandler(handlerId);
    }

    /**
     * Ends the chat connection of the geek who signs out.
     */
    public static void logout(final SendBird.DisconnectHandler handler) {
        SendBird.disconnect(handler);
    }
}
