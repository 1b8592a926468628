/*
 * Mutable holder for the business-details form: the activity writes text, date strings, upload
 * flags and file URIs into its public fields, and the validity methods read them back.
 * mAmountOfCoverage starts at "0", the same value the activity stores when the amount field is
 * blank.
 */
package com.elbetor.geek.feature.signup.businessdetails;

import android.net.Uri;

import com.elbetor.geek.apputils.AppValidationUtils;

public class BusinessDetailModel {

    public String mBusinessName;
    public String mPhoneNumber;
    public String mWebsite;
    public String mStartDate;
    public String mEndDate;
    public String mAmountOfCoverage = "0";
    public String description;
    public String message;
    public int statusCode;
    public boolean mCompanyLogo;
    public boolean mInsurance;
    public boolean mIsRegisteredDocument;
    public boolean mEndDateSelected;
    public boolean mStartDateSelected;
    public Uri mIsRegisteredDocumentUri;
    public Uri mCompanyLogoUri;
    public Uri mInsuranceUri;

    public boolean isBusinessValid(){
        // The length test runs only after the utility check passes, so a one-character name fails
        // here even if the utility accepts it.
        return AppValidationUtils.isValidBusinessName(mBusinessName) && mBusinessName.length() >= 2;
    }

    public boolean isPhoneNumberValid() {
        return AppValidationUtils.isValidContactNumber(mPhoneNumber);
    }

    public boolean isWebsiteValid(){
        return AppValidationUtils.isWebUrlValid(mWebsite);
    }
    public boolean isAmountValid(){
        // Only an empty string fails; since the activity stores "0" for a blank field, a blank
        // entry passes this check.
        return mAmountOfCoverage.length() != 0;
    }
}
