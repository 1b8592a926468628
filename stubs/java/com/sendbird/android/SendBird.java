// Stands in for com.sendbird.android.SendBird of the SendBird Chat SDK v3 (the chat service is not served here).
package com.sendbird.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat client, kept in this process. Users connect by user id; connecting with another id
 * makes that user the current one while the earlier users stay connected, so a second user (the
 * customer) talks through the same API. Channel handlers are kept by id, one per id as on a
 * device, each owned by the user current when it was added; a sent message goes to every handler
 * except those owned by the sender or by a user who has disconnected. Push tokens are kept per
 * user. Every callback is posted to the main looper, as the SDK delivers them.
 */
public class SendBird {

    public enum ConnectionState {CONNECTING, OPEN, CLOSED}

    public enum PushTokenRegistrationStatus {SUCCESS, PENDING, ERROR}

    public interface ConnectHandler {
        void onConnected(User user, SendBirdException e);
    }

    public interface DisconnectHandler {
        void onDisconnected();
    }

    public interface ConnectionHandler {
        void onReconnectStarted();

        void onReconnectSucceeded();

        void onReconnectFailed();
    }

    public interface UserInfoUpdateHandler {
        void onUpdated(SendBirdException e);
    }

    public interface RegisterPushTokenWithStatusHandler {
        void onRegistered(PushTokenRegistrationStatus status, SendBirdException e);
    }

    public interface UnregisterPushTokenHandler {
        void onUnregistered(SendBirdException e);
    }

    public static abstract class ChannelHandler {
        public abstract void onMessageReceived(BaseChannel channel, BaseMessage message);

        public void onMessageDeleted(BaseChannel channel, long msgId) {
        }

        public void onMessageUpdated(BaseChannel channel, BaseMessage message) {
        }

        public void onReadReceiptUpdated(GroupChannel channel) {
        }

        public void onTypingStatusUpdated(GroupChannel channel) {
        }
    }

    private static final class Registered {
        final ChannelHandler handler;
        final String ownerId;

        Registered(ChannelHandler handler, String ownerId) {
            this.handler = handler;
            this.ownerId = ownerId;
        }
    }

    private static String sAppId;
    private static User sCurrentUser;
    private static final Set<String> sConnectedUserIds = new HashSet<>();
    private static final Map<String, String> sNicknames = new HashMap<>();
    private static final Map<String, String> sProfileUrls = new HashMap<>();
    private static final Map<String, Registered> sChannelHandlers = new LinkedHashMap<>();
    private static final Map<String, ConnectionHandler> sConnectionHandlers = new LinkedHashMap<>();
    private static final Map<String, Set<String>> sPushTokens = new HashMap<>();
    private static String sPendingPushToken;
    private static long sLastMessageId;

    public static synchronized boolean init(String appId, Context context) {
        sAppId = appId;
        return true;
    }

    public static synchronized void connect(String userId, ConnectHandler handler) {
        if (userId == null || userId.trim().isEmpty()) {
            post(() -> {
                if (handler != null)
                    handler.onConnected(null, new SendBirdException("Invalid user id.", SendBirdException.ERR_INVALID_PARAMETER));
            });
            return;
        }
        User user = new User(userId);
        sCurrentUser = user;
        sConnectedUserIds.add(userId);
        // A token registered before any connection is registered for the user who connects.
        if (sPendingPushToken != null) {
            tokensOf(userId).add(sPendingPushToken);
            sPendingPushToken = null;
        }
        post(() -> {
            if (handler != null) handler.onConnected(user, null);
        });
    }

    public static synchronized void disconnect(DisconnectHandler handler) {
        if (sCurrentUser != null) {
            sConnectedUserIds.remove(sCurrentUser.getUserId());
            sCurrentUser = null;
        }
        post(() -> {
            if (handler != null) handler.onDisconnected();
        });
    }

    public static synchronized User getCurrentUser() {
        return sCurrentUser;
    }

    public static synchronized ConnectionState getConnectionState() {
        return sCurrentUser != null ? ConnectionState.OPEN : ConnectionState.CLOSED;
    }

    public static synchronized void updateCurrentUserInfo(String nickname, String profileUrl, UserInfoUpdateHandler handler) {
        final SendBirdException error;
        if (sCurrentUser == null) {
            error = notConnected();
        } else {
            error = null;
            sNicknames.put(sCurrentUser.getUserId(), nickname);
            sProfileUrls.put(sCurrentUser.getUserId(), profileUrl);
        }
        post(() -> {
            if (handler != null) handler.onUpdated(error);
        });
    }

    /**
     * Without a connected user the token is kept as pending and registered for the next user who
     * connects.
     */
    public static synchronized void registerPushTokenForCurrentUser(String token, RegisterPushTokenWithStatusHandler handler) {
        final PushTokenRegistrationStatus status;
        if (sCurrentUser == null) {
            sPendingPushToken = token;
            status = PushTokenRegistrationStatus.PENDING;
        } else {
            tokensOf(sCurrentUser.getUserId()).add(token);
            status = PushTokenRegistrationStatus.SUCCESS;
        }
        post(() -> {
            if (handler != null) handler.onRegistered(status, null);
        });
    }

    public static synchronized void unregisterPushTokenForCurrentUser(String token, UnregisterPushTokenHandler handler) {
        final SendBirdException error;
        if (sCurrentUser == null) {
            error = notConnected();
        } else {
            error = null;
            tokensOf(sCurrentUser.getUserId()).remove(token);
        }
        post(() -> {
            if (handler != null) handler.onUnregistered(error);
        });
    }

    public static synchronized void addConnectionHandler(String identifier, ConnectionHandler handler) {
        sConnectionHandlers.put(identifier, handler);
    }

    public static synchronized ConnectionHandler removeConnectionHandler(String identifier) {
        return sConnectionHandlers.remove(identifier);
    }

    public static synchronized void addChannelHandler(String identifier, ChannelHandler handler) {
        sChannelHandlers.put(identifier, new Registered(handler, sCurrentUser == null ? null : sCurrentUser.getUserId()));
    }

    public static synchronized ChannelHandler removeChannelHandler(String identifier) {
        Registered removed = sChannelHandlers.remove(identifier);
        return removed == null ? null : removed.handler;
    }

    // ---- used by the channel classes ----

    static synchronized long nextMessageId() {
        return ++sLastMessageId;
    }

    /**
     * Hands a sent message to every handler that is not the sender's own and whose user is still
     * connected (a handler added before any connection gets every message).
     */
    static synchronized void deliver(BaseChannel channel, BaseMessage message) {
        String senderId = message.getSender().getUserId();
        List<ChannelHandler> targets = new ArrayList<>();
        for (Registered registered : sChannelHandlers.values()) {
            if (registered.ownerId == null
                    || (!registered.ownerId.equals(senderId) && sConnectedUserIds.contains(registered.ownerId))) {
                targets.add(registered.handler);
            }
        }
        for (ChannelHandler handler : targets) {
            post(() -> handler.onMessageReceived(channel, message));
        }
    }

    static SendBirdException notConnected() {
        return new SendBirdException("Connection must be made before this call.", SendBirdException.ERR_CONNECTION_REQUIRED);
    }

    static synchronized String nicknameOf(String userId) {
        String nickname = sNicknames.get(userId);
        return nickname == null ? "" : nickname;
    }

    static synchronized String profileUrlOf(String userId) {
        String url = sProfileUrls.get(userId);
        return url == null ? "" : url;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Set<String> tokensOf(String userId) {
        Set<String> tokens = sPushTokens.get(userId);
        if (tokens == null) {
            tokens = new HashSet<>();
            sPushTokens.put(userId, tokens);
        }
        return tokens;
    }
}
