package com.elbetor.geek.feature.signin;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Three streams for the sign-in screen, each carrying the VALIDATION echo of a form and then the
 * repository's LOADING, SUCCESS or ERROR: the login (credentials or fingerprint), the
 * forgot-password request and the reset code check. A LiveEvent hands each value on once.
 */
public class LoginViewModel extends AndroidViewModel {

    private LoginRepository mRepository;
    private LiveEvent<Resource<LoginModel>> mUserDetail = new LiveEvent<>();
    private LiveEvent<Resource<LoginModel.ForgotPasswordModel>> mForgotPasswordData = new LiveEvent<>();
    private LiveEvent<Resource<LoginModel.OtpModel>> mSubmitOtpData = new LiveEvent<>();

    @Inject
    LoginViewModel(Application application, LoginRepository repository) {
        super(application);
        this.mRepository = repository;
        mUserDetail.addSource(repository.getLoginLiveData(), mUserDetail::setValue);
        mForgotPasswordData.addSource(repository.getForgotPasswordLiveData(), mForgotPasswordData::setValue);
        mSubmitOtpData.addSource(repository.getOtpLiveData(), mSubmitOtpData::setValue);
    }

    public MutableLiveData<Resource<LoginModel>> getUserDetail() {
        return mUserDetail;
    }

    public MutableLiveData<Resource<LoginModel.ForgotPasswordModel>> getForgotPasswordData() {
        return mForgotPasswordData;
    }

    public MutableLiveData<Resource<LoginModel.OtpModel>> getSubmitOtpData() {
        return mSubmitOtpData;
    }

    /** No checks here: the model comes back as VALIDATION for the screen to check. */
    public void validateUser(LoginModel model) {
        mUserDetail.setValue(Resource.validation(model));
    }

    public void loginAction(LoginModel model) {
        mRepository.loginAction(model);
    }

    public void loginWithFingerPrint() {
        mRepository.loginWithFingerPrint();
    }

    public void validateForgotPasswordData(LoginModel.ForgotPasswordModel model) {
        mForgotPasswordData.setValue(Resource.validation(model));
    }

    public void forgotPassword(LoginModel.ForgotPasswordModel model) {
        mRepository.forgotPassword(model);
    }

    public void validateOTPData(LoginModel.OtpModel model) {
        mSubmitOtpData.setValue(Resource.validation(model));
    }

    public void verifyPasswordOTP(LoginModel.OtpModel model) {
        mRepository.verifyPasswordOTP(model);
    }
}
