/*
 * Relays the geek's details (fees and onboarding flags) from HomeRepository to the verification
 * payment screen. The constructor wires a MediatorLiveData to the repository's details LiveData.
 * getGeekDetailsParams triggers the fetch, and each state arrives through
 * getGeekDetailsParamsData. A success without data is not forwarded, so observers never receive a
 * success holding null.
 */
package com.elbetor.geek.feature.verification;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.feature.landingpage.HomeRepository;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Relays the geek's fees (geek details) from HomeRepository to the verification payment screen.
 */
public class VerificationViewModel extends AndroidViewModel {
    private HomeRepository mRepository;
    private Application mAppContext;
    private MediatorLiveData<Resource<LoginModel>> mGeekDefaultParamsData = new MediatorLiveData<>();

    @Inject
    VerificationViewModel(Application application, HomeRepository repository) {
        super(application);
        mRepository = repository;
        mAppContext = application;
        // observeData runs in the constructor, so the relay is in place before any fetch this
        // ViewModel starts.
        observeData();
    }

    private void observeData() {
        // Every value HomeRepository sets on this LiveData is relayed, not only results of fetches
        // started through this class.
        mGeekDefaultParamsData.addSource(mRepository.getGeekDetailsParamsData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mGeekDefaultParamsData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    // A success with null data is dropped, and observers keep the loading state
                    // they last saw.
                    if (resource.mData != null) {
                        mGeekDefaultParamsData.setValue(Resource.success(resource.mData));
                    }
                    break;
                case ERROR:
                    // Errors keep the Throwable and drop any data.
                    mGeekDefaultParamsData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    public void getGeekDetailsParams() {
        mRepository.getGeekDetailsParams();
    }

    public MutableLiveData<Resource<LoginModel>> getGeekDetailsParamsData() {
        return mGeekDefaultParamsData;
    }
}
