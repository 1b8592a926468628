/*
 * Sends a push token to the backend by handing ApiService.updateFcmToken and
 * mUpdateFcmTokenLiveData to the inherited request(); UpdateFcmTokenService observes that LiveData
 * for the outcome.
 */
package com.elbetor.geek.feature.common.updatetoken;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Sends the device's push token to the backend, which pushes job events to it.
 */
public class UpdateFcmTokenRepository extends CommonRepository {

    private final ApiService mApiService;
    /**
     * One LiveData per repository instance, shared by every updateFcmToken call on it, so an
     * observer sees the results of all those calls in turn.
     */
    private MutableLiveData<Resource<BaseResponseModel>> mUpdateFcmTokenLiveData = new MutableLiveData<>();

    @Inject
    UpdateFcmTokenRepository(ApiService apiService, Application application) {
        super(apiService, application);
        this.mApiService = apiService;
    }

    public void updateFcmToken(String token) {
        request(mApiService.updateFcmToken(token), mUpdateFcmTokenLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getUpdateFcmTokenLiveData() {
        return mUpdateFcmTokenLiveData;
    }
}
