/*
 * Relays the app's defaults from SplashRepository to SplashActivity. The constructor subscribes a
 * MediatorLiveData to the repository's defaults LiveData, and getDefaultGeekAction asks the
 * repository to fetch.
 */
package com.elbetor.geek.feature.splash;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * The app's defaults for SplashActivity.
 */
public class SplashViewModel extends AndroidViewModel {

    private SplashRepository mRepository;
    private MediatorLiveData<Resource<SplashModel>> mSplashLiveData = new MediatorLiveData<>();

    @Inject
    SplashViewModel(Application application, SplashRepository repository) {
        super(application);
        this.mRepository = repository;
        // Forwards each value unchanged; as a MediatorLiveData source it is watched only while
        // SplashActivity observes.
        mSplashLiveData.addSource(repository.getDefaultGeekData(), mSplashLiveData::setValue);
    }

    public MutableLiveData<Resource<SplashModel>> getDefaultGeekData() {
        return mSplashLiveData;
    }

    public void getDefaultGeekAction() {
        mRepository.getDefaultGeekAction();
    }
}
