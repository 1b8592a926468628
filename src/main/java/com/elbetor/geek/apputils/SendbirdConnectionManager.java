package com.elbetor.geek.apputils;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.preference.AppPreferences;
import com.sendbird.android.SendBird;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the chat connection of the signed-in geek. A screen registers a handler under its key while
 * it is shown; the handler runs once the connection is open (at once when it already is) and again
 * after every reconnection. A screen that registers its handler again under the same key, on the
 * same connection and before the key is removed (as after a failed channel lookup), waits for the
 * next reconnection.
 */
public class SendbirdConnectionManager {

    /** Per key, until it is removed: the class of the handler that last ran and the user it ran for. */
    private static final Map<String, Object[]> sRun = new HashMap<>();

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
            if (handler != null && !ranBefore(handlerId, handler)) {
                handler.onConnected(false);
            }
        } else if (SendBird.getConnectionState() == SendBird.ConnectionState.CLOSED) {
            int userId = AppPreferences.getPreferenceInstance(ElbeTorApplication.getApp()).getUserId();
            SendBird.connect(String.valueOf(userId), (user, e) -> {
                if (e != null) {
                    return;
                }
                if (handler != null) {
                    ranBefore(handlerId, handler);
                    handler.onConnected(false);
                }
            });
        }
    }

    /** Records that the handler runs now; true if the same screen's handler last ran on this connection. */
    private static boolean ranBefore(String handlerId, ConnectionManagementHandler handler) {
        Object[] run = {handler.getClass(), SendBird.getCurrentUser()};
        Object[] last = sRun.put(handlerId, run);
        return last != null && last[0] == run[0] && last[1] == run[1];
    }

    public static void removeConnectionManagementHandler(String handlerId) {
        sRun.remove(handlerId);
        SendBird.removeConnectionHandler(handlerId);
    }

    /**
     * Ends the chat connection of the geek who signs out.
     */
    public static void logout(final SendBird.DisconnectHandler handler) {
        SendBird.disconnect(handler);
    }
}
