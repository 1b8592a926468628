package com.elbetor.geek.feature.common.updatetoken;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseRepository;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.BaseNetworkSubscriber;
import com.elbetor.geek.networking.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Sends the device's push token to the backend, which pushes job events to it.
 */
public class UpdateFcmTokenRepository extends BaseRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    private MutableLiveData<Resource<BaseResponseModel>> mUpdateFcmTokenLiveData = new MutableLiveData<>();

    @Inject
    UpdateFcmTokenRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void updateFcmToken(String token) {
        mUpdateFcmTokenLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.updateFcmToken(token)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel model) {
                super.onNext(model);
                mUpdateFcmTokenLiveData.setValue(Resource.success(model));
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mUpdateFcmTokenLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getUpdateFcmTokenLiveData() {
        return mUpdateFcmTokenLiveData;
    }
}
