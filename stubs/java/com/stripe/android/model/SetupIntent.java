// Stands in for com.stripe.android.model.SetupIntent of the Stripe Android SDK.
package com.stripe.android.model;

/**
 * A set-up intent: saving a card for later payments. Once confirmed it has succeeded with a
 * payment method id, or it requires another payment method and tells why.
 */
public final class SetupIntent implements StripeIntent {

    private final Status mStatus;
    private final String mPaymentMethodId;
    private final Error mLastSetupError;

    public SetupIntent(Status status, String paymentMethodId, Error lastSetupError) {
        mStatus = status;
        mPaymentMethodId = paymentMethodId;
        mLastSetupError = lastSetupError;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    public String getPaymentMethodId() {
        return mPaymentMethodId;
    }

    public Error getLastSetupError() {
        return mLastSetupError;
    }

    public static final class Error {
        private final String mMessage;

        public Error(String message) {
            mMessage = message;
        }

        public String getMessage() {
            return mMessage;
        }
    }
}
