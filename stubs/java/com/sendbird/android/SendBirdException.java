// Stands in for com.sendbird.android.SendBirdException of the SendBird Chat SDK v3.
package com.sendbird.android;

/**
 * An error reported by the chat client, with the SDK's numeric code.
 */
public class SendBirdException extends Exception {

    static final int ERR_CONNECTION_REQUIRED = 800101;
    static final int ERR_INVALID_PARAMETER = 800110;

    private final int mCode;

    public SendBirdException(String message, int code) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "SendBirdException{code=" + mCode + ", message=" + getMessage() + "}";
    }
}
