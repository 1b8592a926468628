/*
 * Holds what a user enters during sign-up, the picked images as Uris and the chosen skill ids, and
 * checks the name, email, password and phone fields through AppValidationUtils. isEmailValid reads
 * mEmailAddress rather than email, and isPhoneNumberValid reads mPhoneNumber rather than mobile.
 */
package com.elbetor.geek.feature.signup.signupdetails;

import android.net.Uri;

import com.elbetor.geek.apputils.AppValidationUtils;

import java.util.ArrayList;

public class SignUpDetailModel {

    public int id;
    public String mFirstName;
    public String mLastName;
    public String email;
    public String mPassword;
    public String mobile;
    public String mDob;
    public String mReferalCode;
    public String mPhoneNumber;
    public String mEmailAddress;
    public String mAddress;
    public String mZipCode;
    public String mState;
    public String mCity;
    public String mRegion;
    /**
     * These three ids start at 0 and keep that value until code assigns a picked state, city or
     * zip code.
     */
    public int mStateId = 0;
    public int mCityId = 0;
    public int mZipCodeId = 0;
    public boolean isBusinessExists;

    public boolean mIsProfileSelected;
    public boolean mIsDrivingLicenceSelected;
    public boolean mIsBackDrivingLicenceSelected;

    public Uri mProfileUri;
    public Uri mDrivingLicenceUri;
    public Uri mDrivingLicenceBackUri;

    /**
     * Starts as an empty list, so skills can be added without first creating the list.
     */
    public ArrayList<SkillSet> mSkillsList = new ArrayList<>();


    public static class SkillSet {
        public int id;

        public SkillSet(int id) {
            this.id = id;
        }
    }

    public boolean isEmailValid() {
        return AppValidationUtils.isValidEmail(mEmailAddress);
    }

    public boolean isPasswordValid() {
        return AppValidationUtils.isValidPassword(mPassword);
    }

    public boolean isFirstNameValid() {
        // A name must have at least two characters, so a one-letter name fails even when
        // isValidUsername accepts it. Because of the short-circuit &&, length() is read only after
        // that check returns true.
        return AppValidationUtils.isValidUsername(mFirstName) && mFirstName.length() >= 2;
    }

    public boolean isLastNameValid() {
        return AppValidationUtils.isValidUsername(mLastName) && mLastName.length() >= 2;
    }

    public boolean isPhoneNumberValid() {
        return AppValidationUtils.isValidContactNumber(mPhoneNumber);
    }
}
