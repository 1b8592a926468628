package com.elbetor.geek.feature.signin;

import com.elbetor.geek.apputils.AppValidationUtils;

/**
 * The geek as the backend and the app know it: the login request (emailOrCell and password, or
 * fingerPrintId), the login and geek-details answer, and the "user me" object stored as JSON in
 * the preferences. Every field survives a Gson round trip.
 */
public class LoginModel {

    // ---- request ----
    /** Cell number or e-mail, trimmed. */
    public String emailOrCell;
    public String password;
    /** Set instead of the credentials for a fingerprint login. */
    public String fingerPrintId;

    // ---- the geek ----
    public int id;
    public String email;
    public String mobile;
    public String firstName;
    public String lastName;
    public String authToken;
    /** The previous push token of the account, unregistered at login; may be null. */
    public String oldToken;
    public boolean isAvailable;

    // ---- onboarding state ----
    public boolean mobileConfirmed;
    public boolean emailConfirmed;
    public boolean isBuisnessExists;
    public boolean isBuisnessDetailsAdded;
    public boolean isTermsAccepted;
    public boolean isPaymentDone;
    public boolean isFeeWaived;
    public boolean isVouchedCompleted;
    public boolean isPhotoResubmit;
    public boolean isIdResubmit;
    public boolean isDobResubmit;
    public boolean isNameResubmit;
    public boolean isSsnAdded;
    public boolean criminalBackgroundCheck;
    public boolean isScreenViewed;

    // ---- fees ----
    public String idVerificationFees;
    public String criminalBGCheckFees;
    public String totalFees;
    public String referalCode;
    public String discount;

    public boolean isUsernameEmpty() {
        return emailOrCell == null || emailOrCell.isEmpty();
    }

    /** True when the user name is an e-mail (it holds letters), false for a cell number. */
    public boolean isEmailOrMobile() {
        return AppValidationUtils.stringContainsChar(emailOrCell);
    }

    public boolean isPhoneNumberValid() {
        return AppValidationUtils.isValidContactNumber(emailOrCell);
    }

    public boolean isEmailValid() {
        return AppValidationUtils.isValidEmail(emailOrCell);
    }

    /** Only required: the password rule is the sign-up's, not the sign-in's. */
    public boolean isPasswordValid() {
        return password != null && !password.isEmpty();
    }

    /**
     * The forgot-password request (emailOrCell, loginType 1 = cell, 2 = e-mail) and its answer
     * (requestId, verificationToken), with the same user-name checks as the login.
     */
    public static class ForgotPasswordModel {
        public String emailOrCell;
        public int loginType;
        public int requestId;
        public String verificationToken;

        public boolean isUsernameEmpty() {
            return emailOrCell == null || emailOrCell.isEmpty();
        }

        public boolean isEmailOrMobile() {
            return AppValidationUtils.stringContainsChar(emailOrCell);
        }

        public boolean isPhoneNumberValid() {
            return AppValidationUtils.isValidContactNumber(emailOrCell);
        }

        public boolean isEmailValid() {
            return AppValidationUtils.isValidEmail(emailOrCell);
        }
    }

    /**
     * The reset code check: the typed code with the request it answers, and in the answer the
     * requestId and token that the password reset needs.
     */
    public static class OtpModel {
        public String otp;
        public int requestId;
        public String verificationToken;

        /** True when the code is not valid (under 4 digits). */
        public boolean isOtpInvalid() {
            return otp == null || otp.trim().length() < 4;
        }
    }
}
