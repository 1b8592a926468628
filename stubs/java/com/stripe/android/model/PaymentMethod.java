// Stands in for com.stripe.android.model.PaymentMethod of the Stripe Android SDK.
package com.stripe.android.model;

/**
 * Holds the billing details of a payment method.
 */
public final class PaymentMethod {

    private PaymentMethod() {
    }

    public static final class BillingDetails {
        public final String email;

        private BillingDetails(String email) {
            this.email = email;
        }

        public static final class Builder {
            private String mEmail;

            public Builder setEmail(String email) {
                mEmail = email;
                return this;
            }

            public BillingDetails build() {
                return new BillingDetails(mEmail);
            }
        }
    }
}
