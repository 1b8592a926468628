package com.elbetor.geek.feature.jobdetails;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an accept, decline or remote-session request (its message). The nested
 * PostAcceptOrRejectJob is the request body of that call and of the travel update.
 */
public class JobDetailModel extends BaseResponseModel {

    public static class PostAcceptOrRejectJob {
        @Expose
        @SerializedName("jobRequestId")
        public int jobRequestId;

        /**
         * Accept request: 1 accept (ask for the trip), 2 decline, 3 offer a remote session. Travel
         * update: 1 started travelling, 2 arrived, 3 trip cancelled, 4 remote job ended.
         */
        @Expose
        @SerializedName("response")
        public int response;

        /**
         * The geek's position for an accept request; the customer's for a travel update.
         */
        @Expose
        @SerializedName("lattitude")
        public double lattitude;

        @Expose
        @SerializedName("longitude")
        public double longitude;

        public PostAcceptOrRejectJob() {
        }
    }
}
