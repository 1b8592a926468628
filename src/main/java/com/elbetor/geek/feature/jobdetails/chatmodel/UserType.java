/*
 * Names the party a chat entry is tied to.
 */
package com.elbetor.geek.feature.jobdetails.chatmodel;

public enum UserType {
    OTHER,
    SELF,
    REMOTE_JOB_USER
}
