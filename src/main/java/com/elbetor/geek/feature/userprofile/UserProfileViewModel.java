/*
 * Starts HomeRepository's profile fetch and republishes each state through a LiveEvent, which
 * extends MediatorLiveData. The constructor wires the repository's profile LiveData as a source.
 * Every loading, success or error value is rebuilt into a new Resource before the profile screen
 * observes it. getUserProfile only triggers the fetch; results arrive through getUserProfileData.
 */
package com.elbetor.geek.feature.userprofile;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.feature.landingpage.HomeRepository;
import com.elbetor.geek.feature.landingpage.ProfileModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Relays the profile fetch of HomeRepository to the profile screen.
 */
public class UserProfileViewModel extends AndroidViewModel {

    private HomeRepository mRepository;
    private LiveEvent<Resource<ProfileModel>> mUserProfileData = new LiveEvent<>();

    @Inject
    UserProfileViewModel(Application application, HomeRepository repository) {
        super(application);
        mRepository = repository;
        // Each state is rebuilt rather than passed through. Loading and error carry null data, so
        // an earlier profile never travels with them. Success passes mData along, even when it is
        // null.
        mUserProfileData.addSource(mRepository.getUserProfileLiveData(), resource -> {
            // A status with no case here leaves the relay's value unchanged.
            switch (resource.mStatus) {
                case LOADING:
                    mUserProfileData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mUserProfileData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mUserProfileData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    public void getUserProfile() {
        mRepository.getUserProfile();
    }

    /**
     * The same LiveEvent is returned on every call.
     */
    public MutableLiveData<Resource<ProfileModel>> getUserProfileData() {
        return mUserProfileData;
    }
}
