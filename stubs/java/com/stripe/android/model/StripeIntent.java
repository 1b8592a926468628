// Stands in for com.stripe.android.model.StripeIntent of the Stripe Android SDK.
package com.stripe.android.model;

public interface StripeIntent {

    enum Status {RequiresPaymentMethod, Succeeded}

    Status getStatus();
}
