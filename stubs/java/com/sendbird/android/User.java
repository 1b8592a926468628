// Stands in for com.sendbird.android.User of the SendBird Chat SDK v3.
package com.sendbird.android;

/**
 * A chat user, known by its user id. Nickname and profile URL are kept by SendBird per user id.
 */
public class User {

    final String mUserId;

    User(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickname() {
        return SendBird.nicknameOf(mUserId);
    }

    public String getProfileUrl() {
        return SendBird.profileUrlOf(mUserId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof User && mUserId.equals(((User) o).mUserId);
    }

    @Override
    public int hashCode() {
        return mUserId.hashCode();
    }
}
