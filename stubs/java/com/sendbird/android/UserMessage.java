// Stands in for com.sendbird.android.UserMessage of the SendBird Chat SDK v3.
package com.sendbird.android;

/**
 * A text message sent by a user.
 */
public class UserMessage extends BaseMessage {

    private final String mMessage;

    UserMessage(long messageId, String channelUrl, Sender sender, long createdAt, String message) {
        super(messageId, channelUrl, sender, createdAt);
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
