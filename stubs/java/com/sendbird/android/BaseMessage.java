// Stands in for com.sendbird.android.BaseMessage of the SendBird Chat SDK v3.
package com.sendbird.android;

/**
 * A message stored in a channel: id, channel URL, sender and creation time.
 */
public abstract class BaseMessage {

    private final long mMessageId;
    private final String mChannelUrl;
    private final Sender mSender;
    private final long mCreatedAt;

    BaseMessage(long messageId, String channelUrl, Sender sender, long createdAt) {
        mMessageId = messageId;
        mChannelUrl = channelUrl;
        mSender = sender;
        mCreatedAt = createdAt;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public String getChannelUrl() {
        return mChannelUrl;
    }

    public Sender getSender() {
        return mSender;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }
}
