/*
 * Gathers the network calls of sign-up, skill editing, address lookup, terms acceptance and
 * password reset or change. Each public action wraps an ApiService call and hands it, with its own
 * LiveData, to request inherited from CommonRepository, and a matching getter exposes that
 * LiveData to observers. The two multipart uploads, sign-up details and business details, first
 * turn model fields into a name-to-RequestBody map with putText. They turn picked images into
 * parts with filePart, which reads each file whole through the content resolver. The LiveData
 * objects are made with the instance and never replaced.
 */
package com.elbetor.geek.feature.signup;

import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.apputils.AppConstants;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.feature.changepassword.ChangePasswordModel;
import com.elbetor.geek.feature.myskills.PostUpdateSkillModel;
import com.elbetor.geek.feature.resetpassword.ResetPasswordModel;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailModel;
import com.elbetor.geek.feature.signup.signupdetails.SignUpDetailModel;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsModel;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionModel;
import com.elbetor.geek.feature.statecity.StateCityModel;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.Resource;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Calls of the sign-up screens, of the skills screens and of the password screens. Not scoped: each
 * view model gets its own instance, so each LiveData carries only the calls made through it.
 */
public class SignUpRepository extends CommonRepository implements AppConstants {

    private final ApiService mApiService;
    private final Application mApplication;
    private MutableLiveData<Resource<ArrayList<SignUpSkillsModel.SkillsModel>>> mSkillsLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mUpdateSkillsLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<SignUpDetailModel>> mDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<LoginModel>> mLoginLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<ArrayList<StateCityModel.StateModel>>> mStateLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<ArrayList<StateCityModel.CityModel>>> mCityLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<ArrayList<StateCityModel.ZipCodeModel>>> mZipCodeLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BusinessDetailModel>> mBusinessLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mTermsLiveData = new MutableLiveData<>();
    /**
     * Raw Resource because resetPasswordAction feeds it through unchecked casts; observers must
     * cast mData themselves.
     */
    private MutableLiveData<Resource> mResetPasswordLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<ChangePasswordModel>> mChangePasswordLiveData = new MutableLiveData<>();

    @Inject
    SignUpRepository(ApiService apiService, Application application) {
        super(apiService, application);
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void fetchSkillsData() {
        // The skills answer is unwrapped to its list before it reaches the LiveData, so observers
        // get the ArrayList, not the wrapper model.
        request(mApiService.getSkills().map(model -> model.list), mSkillsLiveData);
    }

    public MutableLiveData<Resource<ArrayList<SignUpSkillsModel.SkillsModel>>> getSkillsLiveData() {
        return mSkillsLiveData;
    }

    public void updateSkillsData(ArrayList<PostUpdateSkillModel> list) {
        request(mApiService.updateSkills(list), mUpdateSkillsLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getUpdateSkillsLiveData() {
        return mUpdateSkillsLiveData;
    }

    /**
     * Multipart sign-up. Unset ids go as 0, the skills as a JSON list of {id}.
     */
    public void saveSignUpDetails(SignUpDetailModel detailModel) {
        // Every text field goes through putText, so a null String field is left out of the map
        // rather than sent empty.
        Map<String, RequestBody> fields = new HashMap<>();
        putText(fields, "email", detailModel.mEmailAddress);
        putText(fields, "password", detailModel.mPassword);
        putText(fields, "firstName", detailModel.mFirstName);
        putText(fields, "lastName", detailModel.mLastName);
        putText(fields, "mobile", detailModel.mPhoneNumber);
        putText(fields, "dob", detailModel.mDob);
        putText(fields, "mailingAddress", detailModel.mAddress);
        putText(fields, "city", detailModel.mCity);
        putText(fields, "state", detailModel.mState);
        putText(fields, "zipCode", detailModel.mZipCode);
        putText(fields, "region", detailModel.mRegion);
        putText(fields, "referalCode", detailModel.mReferalCode);
        // These ints are always sent: an id never set stays 0 and goes as the text "0", and
        // isBusinessExists goes as "true" or "false". The key is sent with the spelling
        // isBuisnessExists.
        putText(fields, "stateId", String.valueOf(detailModel.mStateId));
        putText(fields, "cityId", String.valueOf(detailModel.mCityId));
        putText(fields, "zipCodeId", String.valueOf(detailModel.mZipCodeId));
        putText(fields, "isBuisnessExists", String.valueOf(detailModel.isBusinessExists));
        // Gson writes the skills list as a JSON array of the items' fields; if mSkillsList is
        // null, toJson returns the text "null", so the field is still sent.
        putText(fields, "skillSet", new Gson().toJson(detailModel.mSkillsList));
        // Each part is null when its Uri is null or its file cannot be read; the three are passed
        // on to signUp either way.
        MultipartBody.Part profile = filePart("ProfileImage", detailModel.mProfileUri);
        MultipartBody.Part licenceFront = filePart("DrivingLicenseImage", detailModel.mDrivingLicenceUri);
        MultipartBody.Part licenceBack = filePart("DrivingLicenseImageBack", detailModel.mDrivingLicenceBackUri);
        request(mApiService.signUp(fields, profile, licenceFront, licenceBack), mDetailLiveData);
    }

    public MutableLiveData<Resource<SignUpDetailModel>> signUpDetailsLiveData() {
        return mDetailLiveData;
    }

    /**
     * The same login as the sign-in screen's, made right after the account is created.
     */
    public void loginAction(LoginModel loginModel) {
        // Answers on this repository's own login LiveData, a separate object from the one
        // LoginRepository holds.
        request(mApiService.login(loginModel), mLoginLiveData);
    }

    public MutableLiveData<Resource<LoginModel>> getLoginData() {
        return mLoginLiveData;
    }

    public void fetchStateData() {
        request(mApiService.getStates(), mStateLiveData);
    }

    public MutableLiveData<Resource<ArrayList<StateCityModel.StateModel>>> getStateLiveData() {
        return mStateLiveData;
    }

    public void fetchCityData(int stateId) {
        request(mApiService.getCities(stateId), mCityLiveData);
    }

    public MutableLiveData<Resource<ArrayList<StateCityModel.CityModel>>> getCityLiveData() {
        return mCityLiveData;
    }

    public void fetchZipCodeData(int cityId) {
        request(mApiService.getZipCodes(cityId), mZipCodeLiveData);
    }

    public MutableLiveData<Resource<ArrayList<StateCityModel.ZipCodeModel>>> getZipCodeLiveData() {
        return mZipCodeLiveData;
    }

    /**
     * Multipart business details. Dates left null (no insurance) are not sent.
     */
    public void saveBusinessDetails(BusinessDetailModel model) {
        Map<String, RequestBody> fields = new HashMap<>();
        putText(fields, "buisnessName", model.mBusinessName);
        putText(fields, "phoneNumber", model.mPhoneNumber);
        putText(fields, "webSite", model.mWebsite);
        putText(fields, "amountOfCoverage", model.mAmountOfCoverage);
        putText(fields, "startDate", model.mStartDate);
        putText(fields, "validTill", model.mEndDate);
        MultipartBody.Part registration = filePart("RegistrationImage", model.mIsRegisteredDocumentUri);
        MultipartBody.Part logo = filePart("CompanyLogoImage", model.mCompanyLogoUri);
        MultipartBody.Part insurance = filePart("InsuranceDocument", model.mInsuranceUri);
        request(mApiService.saveBusinessDetails(fields, registration, logo, insurance), mBusinessLiveData);
    }

    public MutableLiveData<Resource<BusinessDetailModel>> getBusinessDetailsLiveData() {
        return mBusinessLiveData;
    }

    public void acceptedTermsAndCondition(TermsAndConditionModel model) {
        request(mApiService.acceptTermsAndCondition(model), mTermsLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getTermsAndConditionLiveData() {
        return mTermsLiveData;
    }

    /**
     * The answer is a ResetPasswordModel, whose description the screen shows.
     */
    @SuppressWarnings("unchecked")
    public void resetPasswordAction(ResetPasswordModel.PostResetPasswordModel model) {
        // The raw casts let the reset answer, whatever its declared type, flow into the untyped
        // LiveData; no element type is checked here, and the suppression covers the resulting
        // warnings.
        request((Observable) mApiService.resetPassword(model), (MutableLiveData) mResetPasswordLiveData);
    }

    public MutableLiveData<Resource> getResetPasswordLiveData() {
        return mResetPasswordLiveData;
    }

    public void changePasswordAction(ChangePasswordModel.PostChangePasswordModel model) {
        request(mApiService.changePassword(model), mChangePasswordLiveData);
    }

    public MutableLiveData<Resource<ChangePasswordModel>> getChangePasswordLiveData() {
        return mChangePasswordLiveData;
    }

    /**
     * Skips null values, so the key is absent from the map; an empty string is still sent. Each
     * value becomes a text body typed multipart/form-data. For example, mobile "555" becomes a
     * three-byte body under the key mobile.
     */
    private static void putText(Map<String, RequestBody> fields, String name, String value) {
        if (value != null) {
            fields.put(name, RequestBody.create(MediaType.parse("multipart/form-data"), value));
        }
    }

    /**
     * The picked or captured file as a part, read through the content resolver (file: and content:
     * Uris alike); null when nothing was picked.
     */
    private MultipartBody.Part filePart(String name, Uri uri) {
        // No Uri means nothing was picked, and the caller passes the null part on.
        if (uri == null) {
            return null;
        }
        // Try-with-resources closes the stream on every path. When openInputStream returns null
        // there is nothing to close, the loop below is skipped, and the part is built from an
        // empty byte array.
        try (InputStream in = mApplication.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file is copied into memory in 8192-byte chunks; read returns -1 at the
            // end, which stops the loop.
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            String fileName = uri.getLastPathSegment() == null ? name : uri.getLastPathSegment();
            return MultipartBody.Part.createFormData(name, fileName,
                    RequestBody.create(MediaType.parse("multipart/form-data"), out.toByteArray()));
        } catch (IOException e) {
            return null;
        }
    }
}
