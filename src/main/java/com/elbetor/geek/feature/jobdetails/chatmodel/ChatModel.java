/*
 * Holds one chat entry as plain public fields. ChatModel is what the view holders below cast each
 * row object to when binding. The nested RecievedMessageModel holds the Gson-mapped fields of a
 * received message.
 */
package com.elbetor.geek.feature.jobdetails.chatmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatModel {
    public UserType userType;
    public String time;
    public String geekName;
    public MessageType messageType;
    public String message;
    public String locationAddress;
    /**
     * Base64 text of an image; LocationViewHolder decodes it into a bitmap only when it is not
     * null.
     */
    public String imageByteArry;
    public boolean mIsRemoteSession;
    public String backupMesaage;

    public static class RecievedMessageModel {
        /**
         * Gson reads each key from its SerializedName string, not from the Java field name, so
         * renaming a field leaves the JSON format unchanged.
         */
        @Expose
        @SerializedName("userType")
        public UserType mUserType;
        @Expose
        @SerializedName("time")
        public String mTime;
        @Expose
        @SerializedName("geekName")
        public String mGeekName;

        @Expose
        @SerializedName("messageType")
        public MessageType mMessageType;

        @Expose
        @SerializedName("message")
        public String mMessageText;

        @Expose
        @SerializedName("locationAddress")
        public String locationAddress;

        @Expose
        @SerializedName("imageByteArray")
        public String imageByteArry;

        @Expose
        @SerializedName("mBackUpSign")
        public boolean mBackUpSign;

        @Expose
        @SerializedName("backUpNotSign")
        public boolean mBackUpNotSign;

        public boolean mIsRemoteSession;
        public String backupMesaage;
    }
}
