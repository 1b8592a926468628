/*
 * Carries job-related fields (job id, status, order id, response window, message and vendor
 * address) between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must agree on field order, and the framework rebuilds instances through CREATOR.
 */
package com.elbetor.geek.baseui;

import android.os.Parcel;
import android.os.Parcelable;

public class FirebaseModel implements Parcelable {
    public int mJobId;
    public String mMessage;
    public int mJobStatus;
    public int mOrderId;
    public int mRespondWithIn;
    public String mVendorAddress;

    /**
     * The no-argument constructor leaves the ints at 0 and the strings null until the caller fills
     * the public fields.
     */
    public FirebaseModel() {

    }

    /**
     * Read order must match writeToParcel exactly: jobId, jobStatus, orderId, respondWithIn, then
     * message and vendorAddress. Reordering either side shifts every later value.
     */
    protected FirebaseModel(Parcel in) {
        mJobId = in.readInt();
        mJobStatus = in.readInt();
        mOrderId = in.readInt();
        mRespondWithIn = in.readInt();
        mMessage = in.readString();
        mVendorAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mJobId);
        dest.writeInt(mJobStatus);
        dest.writeInt(mOrderId);
        dest.writeInt(mRespondWithIn);
        dest.writeString(mMessage);
        dest.writeString(mVendorAddress);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<FirebaseModel> CREATOR = new Creator<FirebaseModel>() {
        @Override
        public FirebaseModel createFromParcel(Parcel in) {
            return new FirebaseModel(in);
        }

        @Override
        public FirebaseModel[] newArray(int size) {
            return new FirebaseModel[size];
        }
    };
}
