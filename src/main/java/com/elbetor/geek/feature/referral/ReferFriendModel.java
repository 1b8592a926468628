package com.elbetor.geek.feature.referral;

/**
 * Body of an invitation: the friend the geek refers.
 */
public class ReferFriendModel {
    public String friendName;
    public String friendEmail;
}
