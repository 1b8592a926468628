/*
 * Generic wrapper holding one received value of type T.
 */
package com.elbetor.geek.baseui;

public class ReceivedNotificationModel<T> {

    public T mReceivedData;

    public ReceivedNotificationModel(T receivedData) {
        mReceivedData = receivedData;
    }
}
