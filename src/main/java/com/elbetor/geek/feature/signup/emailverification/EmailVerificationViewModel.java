package com.elbetor.geek.feature.signup.emailverification;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * View model for the Email Verification screen.
 */
public class EmailVerificationViewModel extends AndroidViewModel {

    /**
     * A LiveEvent, so each OTP-send result is delivered once to observers rather than replayed to
     * a new one.
     */
    private LiveEvent<Resource<BaseResponseModel>> mGetOtpLiveData = new LiveEvent<>();
    /**
     * The submit and update streams are plain MediatorLiveData, so a new observer receives their
     * latest value again.
     */
    private MediatorLiveData<Resource<BaseResponseModel>> mSubmitOtpLiveData = new MediatorLiveData<>();
    private MediatorLiveData<Resource<BaseResponseModel>> mUpdateCellNumberLiveData = new MediatorLiveData<>();
    private CommonRepository mRepository;
    private Application mAppContext;

    @Inject
    EmailVerificationViewModel(Application application, CommonRepository repository) {
        super(application);
        mRepository = repository;
        mAppContext = application;
        // Called from the constructor so the relays exist before the screen makes its first
        // request.
        observeData();
    }

    /**
     * Observing the live data changes from the repository.
     */
    private void observeData() {
        // Each relay maps a repository update into a new Resource. Loading carries no data,
        // success carries only data, and error carries only the error.
        mGetOtpLiveData.addSource(mRepository.getOtpData(), resource -> {
            switch (resource.mStatus) {
                case SUCCESS:
                    mGetOtpLiveData.setValue(Resource.success(resource.mData));
                    break;
                case LOADING:
                    mGetOtpLiveData.setValue(Resource.loading(null));
                    break;
                case ERROR:
                    mGetOtpLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
        mSubmitOtpLiveData.addSource(mRepository.getSubmitOtpData(), resource -> {
            switch (resource.mStatus) {
                case SUCCESS:
                    mSubmitOtpLiveData.setValue(Resource.success(resource.mData));
                    break;
                case LOADING:
                    mSubmitOtpLiveData.setValue(Resource.loading(null));
                    break;
                case ERROR:
                    mSubmitOtpLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
        mUpdateCellNumberLiveData.addSource(mRepository.getUpdateCellNumber(), resource -> {
            switch (resource.mStatus) {
                case SUCCESS:
                    mUpdateCellNumberLiveData.setValue(Resource.success(resource.mData));
                    break;
                case LOADING:
                    mUpdateCellNumberLiveData.setValue(Resource.loading(null));
                    break;
                case ERROR:
                    mUpdateCellNumberLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });

    }

    /**
     * Get the mutable observable data for the otp response.
     *
     * @return mutable observer instance
     */
    public MutableLiveData<Resource<BaseResponseModel>> getOtpData() {
        // Returned as MutableLiveData, so callers can also set values on it.
        return mGetOtpLiveData;
    }

    /**
     * Get the mutable observable data for the submitted otp response.
     *
     * @return mutable observer instance
     */
    public MutableLiveData<Resource<BaseResponseModel>> getSubmitOtpData() {
        return mSubmitOtpLiveData;
    }

    /**
     * Get the mutable observable data for the updated cell number response.
     *
     * @return mutable observer instance
     */
    MutableLiveData<Resource<BaseResponseModel>> updateMobileNumberData() {
        return mUpdateCellNumberLiveData;
    }

    /**
     * method to get verification otp.
     *  @param serviceMethod service method
     *
     */
    public void getVerificationOtp(String serviceMethod) {
        // serviceMethod names the repository call, for example "getEmailVerificationOtp". The
        // result arrives through getOtpData.
        mRepository.getVerificationOtp(serviceMethod);
    }

    /**
     * method verify otp.
     *
     * @param otp       otp number entered
     * @param updateUrl submit otp api name
     */
    public void doSubmitVerificationOtp(String otp, String updateUrl) {
        // The result arrives through getSubmitOtpData, and updateUrl selects the API, for example
        // "verifyEmail".
        mRepository.doSubmitVerificationOtp(otp, updateUrl);
    }

    /**
     * update user email address
     *
     * @param emailAddress updated email address
     */
    void updateEmailAddress(String emailAddress) {
        // The result arrives through updateMobileNumberData, not a separate email stream.
        mRepository.updateEmailAddress(emailAddress);
    }
}
