package com.elbetor.geek.feature.splash;

/**
 * The app's defaults, loaded at start and kept in the preferences.
 */
public class SplashModel {
    /** Whole dollars as text: SignUpInfoActivity adds the two fees with Integer.parseInt. */
    public String idVerificationFees;
    public String criminalBGCheckFees;
    /** 1 = Braintree, anything else = Stripe (PaymentActivity). */
    public int paymentType;
    /** Metres; HomeFragment only checks that it is set. */
    public String locationThreshold;
}
