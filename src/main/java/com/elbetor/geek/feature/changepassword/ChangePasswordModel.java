/*
 * Holds the three form strings and answers the checks the activity runs in order, leaving format
 * and match rules to AppValidationUtils. The nested PostChangePasswordModel is the payload that is
 * actually sent.
 */
package com.elbetor.geek.feature.changepassword;

import com.elbetor.geek.apputils.AppValidationUtils;

public class ChangePasswordModel {
    public String mCurrentPassword, mNewPassword, mConfirmNewPassword;


    public boolean isCurrentPasswordValid() {
        // Checks only for emptiness; the fields must be non-null, as the trimmed getText strings
        // from the activity are.
        return !mCurrentPassword.isEmpty();
    }

    public boolean hasNewPassword() {
        return !mNewPassword.isEmpty();
    }

    public boolean hasReTypePassword() {
        return !mConfirmNewPassword.isEmpty();
    }

    public boolean isNewPasswordValid() {
        return AppValidationUtils.isValidPassword(mNewPassword);
    }

    public boolean isConfirmNewPasswordMismatched() {
        // Returns true when AppValidationUtils rejects the confirmation for the new password.
        return !AppValidationUtils.isValidConfirmPassword(mNewPassword, mConfirmNewPassword);
    }

    /**
     * Request payload holding the user id and the old and new passwords.
     */
    public static class PostChangePasswordModel {
        public String newPassword, oldPassword;
        public int id;

    }
}
