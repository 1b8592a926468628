/*
 * Holds the payment data exchanged with the server: the Braintree token response, the confirmation
 * body built in PaymentActivity, and the Stripe token response with its publishable key.
 */
package com.elbetor.geek.feature.payment;

public class PaymentModel {

    public String clientToken;

    public static class PostPaymentModel {
        public String paymentMethodNonce;
        public String paymentMethodId;

        public String userTimeStamp;
        public String timeZone;
        public int price;
        public int userId;
        public int type;
        public int orderId;
        public int jobRequestId;
        public int paymentOption;
    }

    public static class StripePaymentModel {
        public String clientToken;
        public String publishableKey;
    }
}
