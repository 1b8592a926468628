// Stands in for com.sendbird.android.BaseChannel of the SendBird Chat SDK v3.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel known by its URL. It stores its messages in the order sent.
 */
public abstract class BaseChannel {

    public interface SendUserMessageHandler {
        void onSent(UserMessage userMessage, SendBirdException e);
    }

    private final String mUrl;
    private final List<BaseMessage> mMessages = new ArrayList<>();

    BaseChannel(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Sends as the current user: the message is stored, acknowledged to the handler and handed to
     * the other users' channel handlers. Without a connected user it fails.
     */
    public UserMessage sendUserMessage(String message, SendUserMessageHandler handler) {
        User current = SendBird.getCurrentUser();
        if (current == null) {
            UserMessage pending = new UserMessage(0, mUrl, null, System.currentTimeMillis(), message);
            SendBirdException error = SendBird.notConnected();
            SendBird.post(() -> {
                if (handler != null) handler.onSent(pending, error);
            });
            return pending;
        }
        UserMessage sent = new UserMessage(SendBird.nextMessageId(), mUrl, new Sender(current.getUserId()),
                System.currentTimeMillis(), message);
        synchronized (mMessages) {
            mMessages.add(sent);
        }
        SendBird.post(() -> {
            if (handler != null) handler.onSent(sent, null);
        });
        SendBird.deliver(this, sent);
        return sent;
    }

    public PreviousMessageListQuery createPreviousMessageListQuery() {
        return new PreviousMessageListQuery(this);
    }

    /**
     * The stored messages from index from (inclusive) to to (exclusive), oldest first.
     */
    List<BaseMessage> messages(int from, int to) {
        synchronized (mMessages) {
            return new ArrayList<>(mMessages.subList(from, to));
        }
    }

    int messageCount() {
        synchronized (mMessages) {
            return mMessages.size();
        }
    }
}
