/*
 * Holds the typed password and its confirmation for the local checks, which both defer to
 * AppValidationUtils, plus the server description shown on success; the nested class is the
 * request body.
 */
package com.elbetor.geek.feature.resetpassword;

import com.elbetor.geek.apputils.AppValidationUtils;

public class ResetPasswordModel {

    public String mPassword;
    public String mConfirmPassword;
    public String description;

    public static class PostResetPasswordModel {
        public String verificationToken;
        public String newPassword;
        public int requestId;
    }

    public boolean isPasswordValid() {
        return AppValidationUtils.isValidPassword(mPassword);
    }

    public boolean isValidConfirmPassword() {
        return AppValidationUtils.isValidConfirmPassword(mPassword, mConfirmPassword);
    }

}
