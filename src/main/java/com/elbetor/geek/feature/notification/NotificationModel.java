/*
 * Gson mapping of one page of the notification-history response, holding paging counters plus the
 * rows in list. In these files only list is read, by the view model; the counters are parsed but
 * not used.
 */
package com.elbetor.geek.feature.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationModel {

    @Expose
    @SerializedName("pageCount")
    public int pageCount;

    @Expose
    @SerializedName("pageNumber")
    public int pageNumber;

    @Expose
    @SerializedName("pageSize")
    public int pageSize;

    @Expose
    @SerializedName("itemsCount")
    public int itemsCount;

    @Expose
    @SerializedName("list")
    public ArrayList<NotificationModelList> list = null;

    /**
     * Declared as an inner class, so Java code outside Gson can create rows only through a
     * NotificationModel instance.
     */
    public class NotificationModelList {
        @Expose
        @SerializedName("id")
        public int id;

        @Expose
        @SerializedName("message")
        public String message;

        @Expose
        @SerializedName("userId")
        public int userId;

        @Expose
        @SerializedName("notificationType")
        public int notificationType;

        @Expose
        @SerializedName("orderId")
        public int orderId;

        @Expose
        @SerializedName("jobRequestId")
        public String jobRequestId;

        @Expose
        @SerializedName("createdDate")
        public String createdDate;

        @Expose
        @SerializedName("respondWithIn")
        public String respondWithIn;

        /**
         * Picks the row background colour in the adapter.
         */
        @Expose
        @SerializedName("isSeen")
        public boolean isSeen;
    }

}
