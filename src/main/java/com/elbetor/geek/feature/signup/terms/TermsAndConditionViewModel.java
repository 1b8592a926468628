/*
 * Relays two repository streams to the terms screen, re-wrapping each Resource by its loading,
 * success or error status. Both repository sources are registered on mTermsLiveData. Acceptance
 * results are copied into mTermsLiveData itself, while user-details results are copied into
 * mGeekDefaultParamsData. A MediatorLiveData only listens to its sources while it has an active
 * observer, so details reach mGeekDefaultParamsData only while something observes mTermsLiveData.
 * The two request methods forward to SignUpRepository, whose LiveData bring the replies back
 * through these listeners.
 */
package com.elbetor.geek.feature.signup.terms;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.signup.SignUpRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class TermsAndConditionViewModel extends AndroidViewModel {
    private SignUpRepository mRepository;
    private Application mAppContext;
    private MediatorLiveData<Resource<BaseResponseModel>> mTermsLiveData = new MediatorLiveData<>();
    private MutableLiveData<Resource<LoginModel>> mGeekDefaultParamsData = new MutableLiveData<>();

    @Inject
    TermsAndConditionViewModel(Application application, SignUpRepository repository) {
        super(application);
        mRepository = repository;
        mAppContext = application;
        observeData();
    }

    private void observeData() {
        // Loading is re-emitted without data and errors keep only the error; a success with null
        // data is dropped, so observers never get a null success from this source.
        mTermsLiveData.addSource(mRepository.getTermsAndConditionLiveData(), new Observer<Resource<BaseResponseModel>>() {
            @Override
            public void onChanged(Resource<BaseResponseModel> baseResponseModelResource) {
                switch (baseResponseModelResource.mStatus) {
                    case LOADING: {
                        mTermsLiveData.setValue(Resource.loading(null));
                        break;
                    }
                    case SUCCESS: {
                        if (baseResponseModelResource.mData != null) {
                            mTermsLiveData.setValue(Resource.success(baseResponseModelResource.mData));
                        }
                        break;
                    }
                    case ERROR:
                        mTermsLiveData.setValue(Resource.errorData(baseResponseModelResource.mError, null));
                        break;
                }
            }
        });

        // Unlike the acceptance source, a success is forwarded even when its data is null, which
        // is why the activity checks for null.
        mTermsLiveData.addSource(mRepository.getGeekDetailsParamsData(), new Observer<Resource<LoginModel>>() {
            @Override
            public void onChanged(Resource<LoginModel> geekDefaultParamsModelResource) {
                switch (geekDefaultParamsModelResource.mStatus) {
                    case LOADING: {
                        mGeekDefaultParamsData.setValue(Resource.loading(null));
                        break;
                    }
                    case SUCCESS: {
                        mGeekDefaultParamsData.setValue(Resource.success(geekDefaultParamsModelResource.mData));
                        break;
                    }
                    case ERROR:
                        mGeekDefaultParamsData.setValue(Resource.errorData(geekDefaultParamsModelResource.mError, null));
                        break;
                }
            }
        });

    }

    /**
     * Returned as MutableLiveData, so callers can also set values on it directly.
     */
    public MutableLiveData<Resource<BaseResponseModel>> getTermsAndConditionLiveData() {
        return mTermsLiveData;
    }

    public void acceptedTermsAndCondition(TermsAndConditionModel termsAndConditionModel) {
        mRepository.acceptedTermsAndCondition(termsAndConditionModel);
    }

    public void getGeekDetailsParams() {
        mRepository.getGeekDetailsParams();
    }

    public MutableLiveData<Resource<LoginModel>> getGeekDetailsParamsData() {
        return mGeekDefaultParamsData;
    }
}
