package com.elbetor.geek.feature.signin;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseRepository;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.BaseNetworkSubscriber;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Calls of the sign-in screen: login with credentials or with the stored fingerprint id (both
 * answer on the login LiveData), the forgot-password code request and the code check.
 */
public class LoginRepository extends BaseRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    private MutableLiveData<Resource<LoginModel>> mLoginLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<LoginModel.ForgotPasswordModel>> mForgotPasswordLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<LoginModel.OtpModel>> mOtpLiveData = new MutableLiveData<>();

    @Inject
    LoginRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    /**
     * LOADING at once, then SUCCESS with the answer or ERROR, on the main thread.
     */
    private <T> void call(Observable<T> observable, MutableLiveData<Resource<T>> liveData) {
        liveData.setValue(Resource.loading(null));
        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseNetworkSubscriber<T>(mApplication) {
                    @Override
                    public void onNext(T data) {
                        super.onNext(data);
                        liveData.setValue(Resource.success(data));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        liveData.setValue(Resource.errorData(e, null));
                    }
                }));
    }

    public void loginAction(LoginModel loginModel) {
        call(mApiService.login(loginModel), mLoginLiveData);
    }

    /**
     * Logs in with the fingerprint id that FingerprintActivity stored on this device.
     */
    public void loginWithFingerPrint() {
        LoginModel loginModel = new LoginModel();
        loginModel.fingerPrintId = AppPreferences.getPreferenceInstance(mApplication).getFingerPrintID();
        call(mApiService.loginWithFingerPrint(loginModel), mLoginLiveData);
    }

    public MutableLiveData<Resource<LoginModel>> getLoginLiveData() {
        return mLoginLiveData;
    }

    public void forgotPassword(LoginModel.ForgotPasswordModel model) {
        call(mApiService.forgotPassword(model), mForgotPasswordLiveData);
    }

    public MutableLiveData<Resource<LoginModel.ForgotPasswordModel>> getForgotPasswordLiveData() {
        return mForgotPasswordLiveData;
    }

    public void verifyPasswordOTP(LoginModel.OtpModel model) {
        call(mApiService.verifyPasswordOtp(model), mOtpLiveData);
    }

    public MutableLiveData<Resource<LoginModel.OtpModel>> getOtpLiveData() {
        return mOtpLiveData;
    }
}
