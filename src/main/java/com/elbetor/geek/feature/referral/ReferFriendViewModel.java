/*
 * Forwards an invitation to ReferFriendRepository and republishes the repository's results as
 * one-shot events for the screen.
 */
package com.elbetor.geek.feature.referral;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Relays an invitation to the repository and its answer to the screen.
 */
public class ReferFriendViewModel extends AndroidViewModel {

    private ReferFriendRepository mRepository;
    private LiveEvent<Resource<BaseResponseModel>> mReferFriendData = new LiveEvent<>();

    @Inject
    ReferFriendViewModel(Application application, ReferFriendRepository repository) {
        super(application);
        mRepository = repository;
        // Registered in the constructor so the relay exists before the first referFriend call.
        // Each state becomes a fresh Resource, and statuses other than LOADING, SUCCESS and ERROR
        // are not passed on.
        mReferFriendData.addSource(mRepository.getReferFriendLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mReferFriendData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mReferFriendData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mReferFriendData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    public void referFriend(ReferFriendModel model) {
        mRepository.referFriend(model);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getReferFriendData() {
        return mReferFriendData;
    }
}
