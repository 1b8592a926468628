/*
 * Holds a typed code, with a check that treats fewer than four characters as invalid, plus a
 * nested body pairing a code with an id.
 */
package com.elbetor.geek.feature.signup.mobileverification;

public class VerificationModel {
    public String mOtp;

    public boolean isOtpInvalid() {
        if (mOtp.length() < 4) {
            return true;
        } else {
            return false;
        }
    }

    public static class PostVerificationModel {
        public String otp;
        public int id;
    }
}
