/*
 * Sits between the signup screen and CommonRepository: requests go straight to the repository, and
 * results come back through three repository LiveData streams that the constructor subscribes to.
 * Each stream is mirrored into its own holder as a new Resource that keeps the data on SUCCESS,
 * the error on ERROR and nothing on LOADING. The code-request holder is a LiveEvent. The submit
 * and update holders are plain MediatorLiveData, which replay their latest value to a new
 * observer.
 */
package com.elbetor.geek.feature.signup.mobileverification;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class MobileVerificationViewModel extends AndroidViewModel {
    private CommonRepository mRepository;
    private Application mAppContext;
    /**
     * LiveEvent hands each value to observers only once, so a screen that subscribes again does
     * not re-show an earlier "code sent" result.
     */
    private LiveEvent<Resource<BaseResponseModel>> mGetOtpLiveData = new LiveEvent<>();
    private MediatorLiveData<Resource<BaseResponseModel>> mSubmitOtpLiveData = new MediatorLiveData<>();
    private MediatorLiveData<Resource<BaseResponseModel>> mUpdateCellNumberLiveData = new MediatorLiveData<>();

    @Inject
    MobileVerificationViewModel(Application application, CommonRepository repository) {
        super(application);
        this.mRepository = repository;
        this.mAppContext = application;
        // Sources are registered once, in the constructor, so each repository stream has exactly
        // one forwarding listener for the life of this view model.
        observeData();

    }

    private void observeData() {
        mGetOtpLiveData.addSource(mRepository.getOtpData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mGetOtpLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mGetOtpLiveData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    // Error results carry no data, only the repository's error, which the screen
                    // turns into a message with BaseUtils.parseError.
                    mGetOtpLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });

        mSubmitOtpLiveData.addSource(mRepository.getSubmitOtpData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mSubmitOtpLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mSubmitOtpLiveData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mSubmitOtpLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });

        mUpdateCellNumberLiveData.addSource(mRepository.getUpdateCellNumber(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mUpdateCellNumberLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mUpdateCellNumberLiveData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mUpdateCellNumberLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }


    MutableLiveData<Resource<BaseResponseModel>> getOtpData() {
        return mGetOtpLiveData;
    }

    MutableLiveData<Resource<BaseResponseModel>> getSubmitOtpData() {
        return mSubmitOtpLiveData;
    }

    MutableLiveData<Resource<BaseResponseModel>> updateMobileNumberData() {
        return mUpdateCellNumberLiveData;
    }

    /**
     * Returns nothing; the result arrives later through getOtpData via the source registered in
     * observeData, and apiName goes to the repository unchanged.
     */
    void getVerificationOtp(String apiName) {
        mRepository.getVerificationOtp(apiName);

    }

    /**
     * The screen passes the trimmed code and "verifyCell"; the outcome arrives through
     * getSubmitOtpData.
     */
    void doSubmitVerificationOtp(String otp, String apiUrl) {
        mRepository.doSubmitVerificationOtp(otp, apiUrl);
    }

    /**
     * The outcome arrives through updateMobileNumberData, whose success makes the screen request a
     * new code.
     */
    void updateMobileNumber(String number) {
        mRepository.updateMobileNumber(number);
    }
}
