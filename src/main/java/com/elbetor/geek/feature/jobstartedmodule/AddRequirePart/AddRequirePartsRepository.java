/*
 * Sends one add-part request and reports it through mAddPartLiveData: loading is set at once on
 * the caller's thread, the call runs on the io scheduler, and the result comes back on the main
 * thread as success with the response or error with the Throwable and no data. getAddPartData
 * always returns that same LiveData.
 */
package com.elbetor.geek.feature.jobstartedmodule.AddRequirePart;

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
 * Sends the request for a part needed by the job, to be bought from the chosen vendor once the customer approves it.
 */
public class AddRequirePartsRepository extends BaseRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    private MutableLiveData<Resource<BaseResponseModel>> mAddPartLiveData = new MutableLiveData<>();

    @Inject
    AddRequirePartsRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void addRequirePart(AddRequirePartsModel model) {
        // setValue is main-thread only, so addRequirePart must be called from the main thread.
        mAddPartLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.addRequirePart(model)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                // The base subscriber runs first, then observers get success.
                super.onNext(response);
                mAddPartLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Error carries no data, so observers must not read a response from it.
                mAddPartLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getAddPartData() {
        return mAddPartLiveData;
    }
}
