// Stands in for com.braintreepayments.api.DropInResult of Braintree Drop-in v6.
package com.braintreepayments.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a completed drop-in hands back, under EXTRA_DROP_IN_RESULT: the chosen payment method's
 * nonce.
 */
public class DropInResult implements Parcelable {

    public static final String EXTRA_DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";

    private final PaymentMethodNonce mPaymentMethodNonce;

    DropInResult(PaymentMethodNonce paymentMethodNonce) {
        mPaymentMethodNonce = paymentMethodNonce;
    }

    public PaymentMethodNonce getPaymentMethodNonce() {
        return mPaymentMethodNonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the nonce is parcelled in this stub; the library's DropInResult also carries device
     * data and a payment description.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mPaymentMethodNonce, flags);
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel in) {
            return new DropInResult(in.readParcelable(PaymentMethodNonce.class.getClassLoader()));
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
