/*
 * Loads the parts ordered for a job request and publishes the outcome through one LiveData.
 * getOrderedParts first sets a loading Resource, then runs the API call on the IO scheduler and
 * delivers the list or the error on the main thread. getOrderedPartsData hands out that same
 * LiveData for a view model to observe. Because setValue is used, getOrderedParts must be called
 * on the main thread.
 */
package com.elbetor.geek.feature.jobstartedmodule.alreadyordered;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseRepository;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.BaseNetworkSubscriber;
import com.elbetor.geek.networking.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Fetches the parts already ordered for the job.
 */
public class AlreadyOrderedRepository extends BaseRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    /**
     * Holds only the latest result; each new request replaces the earlier success or error with
     * loading.
     */
    private MutableLiveData<Resource<ArrayList<AlreadyOrderedModel>>> mOrderedPartsLiveData = new MutableLiveData<>();

    @Inject
    AlreadyOrderedRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void getOrderedParts(int jobRequestId) {
        mOrderedPartsLiveData.setValue(Resource.loading(null));
        Observable<ArrayList<AlreadyOrderedModel>> observable = mApiService.getOrderedParts(jobRequestId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // The subscription is registered with the base repository. On both success and error the
        // base subscriber's handling runs before the LiveData is set.
        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<ArrayList<AlreadyOrderedModel>>(mApplication) {
            @Override
            public void onNext(ArrayList<AlreadyOrderedModel> response) {
                super.onNext(response);
                mOrderedPartsLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error Resource carries the throwable and no list, so an observer reading the
                // data on ERROR gets null.
                mOrderedPartsLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<ArrayList<AlreadyOrderedModel>>> getOrderedPartsData() {
        return mOrderedPartsLiveData;
    }
}
