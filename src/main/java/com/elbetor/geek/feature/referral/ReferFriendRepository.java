/*
 * Sends a refer-a-friend request and reports its progress on one MutableLiveData. LOADING is set
 * before the call, then SUCCESS with the response or ERROR with the throwable. The network call
 * runs on an I/O thread, and its results are delivered on the Android main thread, where
 * LiveData.setValue is allowed.
 */
package com.elbetor.geek.feature.referral;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.BaseNetworkSubscriber;
import com.elbetor.geek.networking.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Sends the geek's invitation to a friend.
 */
public class ReferFriendRepository extends CommonRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    private MutableLiveData<Resource<BaseResponseModel>> mReferFriendLiveData = new MutableLiveData<>();

    @Inject
    ReferFriendRepository(ApiService apiService, Application application) {
        super(apiService, application);
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void referFriend(ReferFriendModel model) {
        // This setValue runs on the caller's thread, so referFriend must be called from the main
        // thread.
        mReferFriendLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.referFriend(model)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The subscription is handed to addSubscription from CommonRepository. In both handlers,
        // the base subscriber's method runs before the LiveData update.
        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                super.onNext(response);
                mReferFriendLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mReferFriendLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getReferFriendLiveData() {
        return mReferFriendLiveData;
    }
}
