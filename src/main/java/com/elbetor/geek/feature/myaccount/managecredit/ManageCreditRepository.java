/*
 * Fetches the wallet's credit list from ApiService on an IO thread and delivers the outcome on the
 * main thread into a single LiveData. getMicroCredit first sets LOADING; the subscriber then sets
 * SUCCESS with the list or ERROR with the throwable, and callers read these through
 * getMicroCreditData. The subscription is handed to BaseRepository through addSubscription.
 */
package com.elbetor.geek.feature.myaccount.managecredit;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseRepository;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.BaseNetworkSubscriber;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ManageCreditRepository extends BaseRepository {

    private ApiService mApiService;
    private Application mApplication;
    private MutableLiveData<Resource> mMicroCreditLiveData = new MutableLiveData<>();



    @Inject
    ManageCreditRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    /**
     * Fetches the wallet's credits and debits, latest first; the result arrives on getMicroCreditData.
     */
    public void getMicroCredit() {
        // setValue must be called on the main thread, so getMicroCredit must be called there too.
        // LOADING is set synchronously, before the request starts.
        mMicroCreditLiveData.setValue(Resource.loading(null));
        // observeOn the main thread is what makes the setValue calls in onNext and onError legal.
        Observable<ArrayList<ManageCreditModel>> creditObservable = mApiService.getCredits()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Each call starts a new request, and all of them write into the same LiveData, so the
        // last value to arrive wins.
        addSubscription(creditObservable.subscribeWith(new BaseNetworkSubscriber<ArrayList<ManageCreditModel>>(this.mApplication) {
            @Override
            public void onNext(ArrayList<ManageCreditModel> credits) {
                super.onNext(credits);
                mMicroCreditLiveData.setValue(Resource.success(credits));
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mMicroCreditLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource> getMicroCreditData() {
        return mMicroCreditLiveData;
    }
}
