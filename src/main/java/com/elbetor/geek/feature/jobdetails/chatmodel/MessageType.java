/*
 * Kinds of entry a chat row can hold, from plain sent or incoming text to job, location and backup
 * events.
 */
package com.elbetor.geek.feature.jobdetails.chatmodel;

public enum MessageType {
    MESSAGE_SENT,
    MESSAGE_JOB_APPROVED,
    MESSAGE_LOCATION,
    MESSAGE_ARRIVED_VIEW,
    MESSAGE_JOB_ESTIMATION,
    MESSAGE_GEEK_AARIVED,
    MESSAGE_BACKUP_AGGREEMENT,
    MESSAGE_NON_BACKUP_AGGREEMENT,
    MESSAGE_BACKUP_TIP,
    INCOMMING_MESSAGE,
    REMOTE_JOB
}
