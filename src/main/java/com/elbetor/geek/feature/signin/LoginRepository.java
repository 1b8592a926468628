/*
 * Turns each sign-in action into an ApiService call and passes it, with the LiveData meant for its
 * answer, to request inherited from CommonRepository. Both login paths, credentials and stored
 * fingerprint id, answer on the same login LiveData, so an observer sees one stream and cannot
 * tell from it which path ran. The forgot-password request and the code check each answer on their
 * own LiveData. All three LiveData are made with the instance, and LoginViewModel subscribes to
 * them once in its constructor through the getters.
 */
package com.elbetor.geek.feature.signin;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;


import javax.inject.Inject;

/**
 * Calls of the sign-in screen: login with credentials or with the stored fingerprint id (both
 * answer on the login LiveData), the forgot-password code request and the code check.
 */
public class LoginRepository extends CommonRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    /**
     * Shared by loginAction and loginWithFingerPrint.
     */
    private MutableLiveData<Resource<LoginModel>> mLoginLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<LoginModel.ForgotPasswordModel>> mForgotPasswordLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<LoginModel.OtpModel>> mOtpLiveData = new MutableLiveData<>();

    @Inject
    LoginRepository(ApiService apiService, Application application) {
        super(apiService, application);
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void loginAction(LoginModel loginModel) {
        request(mApiService.login(loginModel), mLoginLiveData);
    }

    /**
     * Logs in with the fingerprint id that FingerprintActivity stored on this device.
     */
    public void loginWithFingerPrint() {
        LoginModel loginModel = new LoginModel();
        // Read from the preferences when the call is made; every other field of the new model
        // keeps its default.
        loginModel.fingerPrintId = AppPreferences.getPreferenceInstance(mApplication).getFingerPrintID();
        request(mApiService.loginWithFingerPrint(loginModel), mLoginLiveData);
    }

    public MutableLiveData<Resource<LoginModel>> getLoginLiveData() {
        return mLoginLiveData;
    }

    public void forgotPassword(LoginModel.ForgotPasswordModel model) {
        request(mApiService.forgotPassword(model), mForgotPasswordLiveData);
    }

    public MutableLiveData<Resource<LoginModel.ForgotPasswordModel>> getForgotPasswordLiveData() {
        return mForgotPasswordLiveData;
    }

    public void verifyPasswordOTP(LoginModel.OtpModel model) {
        request(mApiService.verifyPasswordOtp(model), mOtpLiveData);
    }

    public MutableLiveData<Resource<LoginModel.OtpModel>> getOtpLiveData() {
        return mOtpLiveData;
    }
}
