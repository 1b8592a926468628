/*
 * Loads the vendors for a job request and publishes the outcome through one LiveData. getVendors
 * sets a loading Resource, runs the API call on the IO scheduler and delivers the list or the
 * error on the main thread. getVendorsData returns that same LiveData for ChooseVendorViewModel to
 * use as a source. Since setValue is used, getVendors must run on the main thread.
 */
package com.elbetor.geek.feature.jobstartedmodule.choosevendor;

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
 * Fetches the vendors the geek can buy the parts of the job from.
 */
public class ChooseVendorRepository extends BaseRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    /**
     * Holds only the latest result; each new getVendors call replaces it with loading first.
     */
    private MutableLiveData<Resource<ArrayList<ChooseVendorModel>>> mVendorsLiveData = new MutableLiveData<>();

    @Inject
    ChooseVendorRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void getVendors(int jobRequestId) {
        mVendorsLiveData.setValue(Resource.loading(null));
        Observable<ArrayList<ChooseVendorModel>> observable = mApiService.getVendors(jobRequestId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // The subscription is registered with the base repository, and the base subscriber's
        // handling runs before each LiveData update.
        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<ArrayList<ChooseVendorModel>>(mApplication) {
            @Override
            public void onNext(ArrayList<ChooseVendorModel> response) {
                super.onNext(response);
                mVendorsLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error carries no list, so an observer reading the data on ERROR gets null.
                mVendorsLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<ArrayList<ChooseVendorModel>>> getVendorsData() {
        return mVendorsLiveData;
    }
}
