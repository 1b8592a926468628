/*
 * Exposes the repository's user-details stream to the verification screen and starts reloads on
 * request. mGeekDefaultParamsData is a MediatorLiveData that listens to CommonRepository's details
 * LiveData while it has an active observer. It re-wraps each Resource: loading without data,
 * success only when data is present, and errors with the error and no data. getGeekDetailsParams
 * forwards to the repository, and the reply comes back through that listener.
 */
package com.elbetor.geek.feature.signup.vouchedverification;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class VouchedVerificationViewModel extends AndroidViewModel {
    private CommonRepository mRepository;
    private Application mAppContext;
    private MediatorLiveData<Resource<LoginModel>> mGeekDefaultParamsData = new MediatorLiveData<>();

    @Inject
    VouchedVerificationViewModel(Application application, CommonRepository repository) {
        super(application);
        mRepository = repository;
        mAppContext = application;
        observeData();
    }

    /**
     * Observe the mediator live data
     */
    private void observeData() {

        mGeekDefaultParamsData.addSource(mRepository.getGeekDetailsParamsData(), new Observer<Resource<LoginModel>>() {
            @Override
            public void onChanged(Resource<LoginModel> geekDefaultParamsModelResource) {
                switch (geekDefaultParamsModelResource.mStatus) {
                    case LOADING: {
                        mGeekDefaultParamsData.setValue(Resource.loading(null));
                        break;
                    }
                    case SUCCESS: {
                        // A success with null data is not forwarded, so the previous value stays
                        // in place.
                        if (geekDefaultParamsModelResource.mData != null) {
                            mGeekDefaultParamsData.setValue(Resource.success(geekDefaultParamsModelResource.mData));
                        }
                        break;
                    }
                    case ERROR:
                        mGeekDefaultParamsData.setValue(Resource.errorData(geekDefaultParamsModelResource.mError, null));
                        break;
                }
            }
        });
    }

    public void getGeekDetailsParams() {
        mRepository.getGeekDetailsParams();
    }

    /**
     * Typed as MutableLiveData although it is the mediator, so callers can also set values on it.
     */
    public MutableLiveData<Resource<LoginModel>> getGeekDetailsParamsData() {
        return mGeekDefaultParamsData;
    }

}
