/*
 * Turns three repository result streams (a unique token, the HgOffline submission result and the
 * user profile) into live data the UI observes, each value re-wrapped as a Resource. The
 * constructor wires each repository live data into its own MediatorLiveData once. The trigger
 * methods only ask the repository to start work, and results arrive later through those mediators
 * rather than as return values. A mediator forwards from its source only while it has active
 * observers, and it picks up the source's latest value when observation starts.
 */
package com.elbetor.geek.baseui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.feature.landingpage.ProfileModel;
import com.elbetor.geek.feature.signup.SignUpRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class HgOfflineViewModel extends AndroidViewModel {

    /**
     * Declared as CommonRepository while the constructor passes a SignUpRepository, so every call
     * below goes through methods CommonRepository exposes.
     */
    private CommonRepository mRepository;
    private Application mAppContext;
    /**
     * Created once per view model and returned by the getters as-is, so every observer shares the
     * same instance.
     */
    private MediatorLiveData<Resource<HgOfflineModel>> mTokenLiveData = new MediatorLiveData<>();
    private MediatorLiveData<Resource<BaseResponseModel>> mHgOfflineLiveData = new MediatorLiveData<>();
    private MediatorLiveData<Resource<ProfileModel>> mProfileLiveData = new MediatorLiveData<>();

    @Inject
    HgOfflineViewModel(Application application, SignUpRepository signUpRepository) {
        super(application);
        this.mRepository = signUpRepository;
        this.mAppContext = application;

        // Runs in the constructor so the sources are attached before any getter hands a mediator
        // out.
        observeData();
    }

    /**
     * Observes the repository's live data and forwards the results to the live data exposed to the UI
     */
    private void observeData() {
        // Each repository source hangs off the live data it writes, so it runs while that one is
        // observed.
        mTokenLiveData.addSource(mRepository.getTokenData(), response -> {
            switch (response.mStatus) {
                case LOADING:
                    // Any data the repository attaches to a loading state is dropped here.
                    mTokenLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    // A success with null data emits nothing, leaving observers on the previous
                    // value, for example still loading.
                    if (response.mData != null) {
                        mTokenLiveData.setValue(Resource.success(response.mData));
                    }
                    break;
                case ERROR:
                    // Only the error is kept; the data is passed as null.
                    mTokenLiveData.setValue(Resource.errorData(response.mError, null));
                    break;
            }
        });

        mHgOfflineLiveData.addSource(mRepository.getHgOfflineData(), response -> {
            switch (response.mStatus) {
                case LOADING:
                    mHgOfflineLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    if (response.mData != null) {
                        mHgOfflineLiveData.setValue(Resource.success(response.mData));
                    }
                    break;
                case ERROR:
                    mHgOfflineLiveData.setValue(Resource.errorData(response.mError, null));
                    break;
            }
        });
        mProfileLiveData.addSource(mRepository.getUserProfileLiveData(), response -> {
            switch (response.mStatus) {
                case LOADING:
                    mProfileLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    // Unlike the token and offline streams, a profile success is forwarded even
                    // when its data is null.
                    mProfileLiveData.setValue(Resource.success(response.mData));
                    break;
                case ERROR:
                    mProfileLiveData.setValue(Resource.errorData(response.mError, null));
                    break;
            }
        });


    }


    /**
     * Returns nothing; the outcome shows up in getTokenData once the repository posts it.
     */
    public void getUniqueToken(int modelId) {
        mRepository.getUniqueToken(modelId);
    }

    public MutableLiveData<Resource<HgOfflineModel>> getTokenData() {
        return mTokenLiveData;
    }


    public void callHgOfflineApi(HgOfflineModel hgOfflineModel) {
        mRepository.callHgOfflineApi(hgOfflineModel);

    }

    public MutableLiveData<Resource<BaseResponseModel>> getHgOfflineData() {
        return mHgOfflineLiveData;
    }


    public void getUserProfile() {
        mRepository.getUserProfile();
    }

    public MutableLiveData<Resource<ProfileModel>> getUserProfileLiveData() {

        return mProfileLiveData;
    }
}
