// Stands in for com.stripe.android.model.ConfirmSetupIntentParams of the Stripe Android SDK.
package com.stripe.android.model;

/**
 * What confirming a set-up intent takes: the payment method to save and the intent's client
 * secret.
 */
public final class ConfirmSetupIntentParams {

    private final PaymentMethodCreateParams mPaymentMethodCreateParams;
    private final String mClientSecret;

    private ConfirmSetupIntentParams(PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        mPaymentMethodCreateParams = paymentMethodCreateParams;
        mClientSecret = clientSecret;
    }

    public static ConfirmSetupIntentParams create(PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        return new ConfirmSetupIntentParams(paymentMethodCreateParams, clientSecret);
    }

    public String getClientSecret() {
        return mClientSecret;
    }
}
