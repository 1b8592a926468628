// Stands in for com.sendbird.android.Member of the SendBird Chat SDK v3.
package com.sendbird.android;

/**
 * A member of a group channel.
 */
public class Member extends User {

    Member(String userId) {
        super(userId);
    }
}
