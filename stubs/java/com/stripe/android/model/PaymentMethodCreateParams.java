// Stands in for com.stripe.android.model.PaymentMethodCreateParams of the Stripe Android SDK.
package com.stripe.android.model;

/**
 * The card and billing details a payment method is made from.
 */
public final class PaymentMethodCreateParams {

    private final Card mCard;
    private final PaymentMethod.BillingDetails mBillingDetails;

    private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails) {
        mCard = card;
        mBillingDetails = billingDetails;
    }

    /**
     * Unlike the Stripe class, create here only stores the card and billing details: it builds no
     * request parameters and sets no payment method type.
     */
    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails);
    }

    /** A card: number, expiry month and year, CVC. */
    public static final class Card {
        public final String number;
        public final Integer expiryMonth;
        public final Integer expiryYear;
        public final String cvc;

        private Card(String number, Integer expiryMonth, Integer expiryYear, String cvc) {
            this.number = number;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.cvc = cvc;
        }

        public static final class Builder {
            private String mNumber;
            private Integer mExpiryMonth;
            private Integer mExpiryYear;
            private String mCvc;

            public Builder setNumber(String number) {
                mNumber = number;
                return this;
            }

            public Builder setExpiryMonth(Integer expiryMonth) {
                mExpiryMonth = expiryMonth;
                return this;
            }

            public Builder setExpiryYear(Integer expiryYear) {
                mExpiryYear = expiryYear;
                return this;
            }

            public Builder setCvc(String cvc) {
                mCvc = cvc;
                return this;
            }

            public Card build() {
                return new Card(mNumber, mExpiryMonth, mExpiryYear, mCvc);
            }
        }
    }
}
