/*
 * Relays the outcome of saving the screen state for the background-check confirmation.
 * saveScreenState() asks HomeRepository to save, and the repository's save LiveData feeds
 * mSaveStateLiveData, which the screen reads through getSaveStateData().
 */
package com.elbetor.geek.feature.backgroundconfirmation;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.feature.landingpage.HomeRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Records that the geek has seen the background-check instructions.
 */
public class ConfirmationViewModel extends AndroidViewModel {
    private HomeRepository mRepository;
    private Application mAppContext;
    private MediatorLiveData<Resource<BaseResponseModel>> mSaveStateLiveData = new MediatorLiveData<>();

    @Inject
    ConfirmationViewModel(Application application, HomeRepository repository) {
        super(application);
        mRepository = repository;
        mAppContext = application;
        observeData();
    }

    private void observeData() {
        // Registered from the constructor, so the relay is in place before any save can be
        // started.
        mSaveStateLiveData.addSource(mRepository.getSaveScreenStateData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    // Loading is passed on without data.
                    mSaveStateLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    // A success without data sets nothing, so observers keep the last value they
                    // had, for example loading.
                    if (resource.mData != null) {
                        mSaveStateLiveData.setValue(Resource.success(resource.mData));
                    }
                    break;
                case ERROR:
                    // Only the error is passed on; any data that came with it is dropped.
                    mSaveStateLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    public void saveScreenState() {
        mRepository.saveScreenState();
    }

    public MutableLiveData<Resource<BaseResponseModel>> getSaveStateData() {
        return mSaveStateLiveData;
    }
}
