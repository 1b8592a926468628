// Stands in for com.braintreepayments.api.PaymentMethodNonce of Braintree.
package com.braintreepayments.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The one-time nonce that stands for a payment method chosen in the drop-in.
 */
public class PaymentMethodNonce implements Parcelable {

    private final String mNonce;

    PaymentMethodNonce(String nonce) {
        mNonce = nonce;
    }

    public String getString() {
        return mNonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNonce);
    }

    public static final Creator<PaymentMethodNonce> CREATOR = new Creator<PaymentMethodNonce>() {
        @Override
        public PaymentMethodNonce createFromParcel(Parcel in) {
            return new PaymentMethodNonce(in.readString());
        }

        @Override
        public PaymentMethodNonce[] newArray(int size) {
            return new PaymentMethodNonce[size];
        }
    };
}
