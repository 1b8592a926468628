/*
 * Sends one ReduceWorkTimeModel to ApiService.reduceWorkTime and reports progress through a single
 * LiveData. It posts loading first, then success with the response or an error with null data,
 * delivered on the main thread.
 */
package com.elbetor.geek.feature.jobstartedmodule.reducework;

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
 * Asks for the estimated work time of the job to be reduced.
 */
public class ReduceWorkTimeRepository extends BaseRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    /**
     * Created once and returned as the same instance by getReduceWorkTimeData, so an observer
     * attached before the first request sees its loading state.
     */
    private MutableLiveData<Resource<BaseResponseModel>> mReduceWorkTimeLiveData = new MutableLiveData<>();

    @Inject
    ReduceWorkTimeRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void reduceWorkTime(ReduceWorkTimeModel model) {
        // Set on the caller's thread, and setValue only accepts the main thread, so this method
        // must be called from it.
        mReduceWorkTimeLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.reduceWorkTime(model)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                super.onNext(response);
                mReduceWorkTimeLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // No data on error; only the Throwable is passed on.
                mReduceWorkTimeLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getReduceWorkTimeData() {
        return mReduceWorkTimeLiveData;
    }
}
