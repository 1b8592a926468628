/*
 * Holds the fields of a verification resubmission form and, in the Gson-annotated fields at the
 * end, the server's reply, so one type is both the request source and the parsed response.
 * ReSubmitRepository reads the names, birth date and the three image Uris from it to build a
 * multipart upload. Each validation method passes one field to AppValidationUtils. The type
 * parameter T only types responseModel.
 */
package com.elbetor.geek.feature.resubmitdata;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elbetor.geek.apputils.AppValidationUtils;

import java.util.ArrayList;

public class ReSubmitModel<T> {

    public String mFirstName;
    public String mLastName;
    public String mDob;
    public int id;
    public String email;
    public String mobile;
    public String mAddress;
    public String mEmailAddress;
    public String mPhoneNumber;
    public String mPassword;
    public String mReferalCode;

    public Uri mProfileUri;
    public Uri mDrivingLicenceUri;
    public Uri mDrivingLicenceBackUri;
    public boolean isBusinessExists;
    public boolean mIsProfileSelected;
    public boolean mIsDrivingLicenceSelected;
    public boolean mIsBackDrivingLicenceSelected;

    public String mRegion;
    public String mState;
    public String mCity;
    public String mZipCode;
    /**
     * These ids start at 0 on a new instance; nothing in this class changes them.
     */
    public int mStateId = 0;
    public int mCityId = 0;
    public int mZipCodeId = 0;
    /**
     * SkillSet wraps only an id. mSkillsList starts as an empty list, so it is not null on a new
     * instance.
     */
    public static class SkillSet {
        public SkillSet(int id) {
            this.id = id;
        }

        public int id;
    }
    public ArrayList<SkillSet> mSkillsList = new ArrayList<SkillSet>();

    /**
     * Checks mEmailAddress; the separate email field is not used by any validation method here.
     */
    public boolean isEmailValid(){
        return AppValidationUtils.isValidEmail(mEmailAddress);
    }

    public boolean isPasswordValid(){
        return AppValidationUtils.isValidPassword(mPassword);
    }

    public boolean isFirstNameValid() {
        return AppValidationUtils.isValidUsername(mFirstName);
    }

    public boolean isLastNameValid(){
        return AppValidationUtils.isValidUsername(mLastName);
    }

    public boolean isPhoneNumberValid(){
        return AppValidationUtils.isValidContactNumber(mPhoneNumber);
    }

    @Expose
    @SerializedName("statusCode")
    public int statusCode;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("responseModel")
    public T responseModel;


}
