// Stands in for com.sendbird.android.Sender of the SendBird Chat SDK v3.
package com.sendbird.android;

/**
 * The user who sent a message.
 */
public class Sender extends User {

    Sender(String userId) {
        super(userId);
    }
}
