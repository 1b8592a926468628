package com.elbetor.geek.feature.updatelocation;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseRepository;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.BaseNetworkSubscriber;
import com.elbetor.geek.networking.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Sends the geek's position to the backend; the answer tells whether the geek is available.
 */
public class UpdateLocationRepository extends BaseRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    private MutableLiveData<Resource<UpdateLocationModel>> mUpdateLocationLiveData = new MutableLiveData<>();

    @Inject
    UpdateLocationRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void updateLocation(double latitude, double longitude) {
        mUpdateLocationLiveData.setValue(Resource.loading(null));
        Observable<UpdateLocationModel> observable = mApiService.updateLocation(latitude, longitude)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<UpdateLocationModel>(mApplication) {
            @Override
            public void onNext(UpdateLocationModel model) {
                super.onNext(model);
                mUpdateLocationLiveData.setValue(Resource.success(model));
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mUpdateLocationLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<UpdateLocationModel>> getUpdateLocationLiveData() {
        return mUpdateLocationLiveData;
    }
}
