/*
 * Wraps three ApiService calls, each reported through its own MutableLiveData. Every call first
 * posts loading, subscribes on the io scheduler, delivers on the main thread and then sets success
 * with the response or error with the Throwable and no data. Callers read results only through the
 * getters, which always return the same LiveData instance, so an observer attached once sees every
 * later request.
 */
package com.elbetor.geek.feature.jobestimation;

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
 * Fetches the estimation data of a job, sends the geek's estimate (or declines the job) and
 * re-sends the backup agreement terms to the customer.
 */
public class JobEstimationRepository extends BaseRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    /**
     * One holder per call, so an estimation fetch and a send in flight at once never overwrite
     * each other's status.
     */
    private MutableLiveData<Resource<JobEstimationModel>> mJobEstimationLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mSendJobEstimationLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mResendTermsLiveData = new MutableLiveData<>();

    @Inject
    JobEstimationRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    /**
     * setValue is main-thread only, so this must be called on the main thread; observers see
     * loading before the request leaves.
     */
    public void getJobEstimation(int jobRequestId) {
        mJobEstimationLiveData.setValue(Resource.loading(null));
        // Delivering on the main thread is what lets onNext and onError below call setValue.
        Observable<JobEstimationModel> observable = mApiService.getJobEstimation(jobRequestId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<JobEstimationModel>(mApplication) {
            @Override
            public void onNext(JobEstimationModel model) {
                // The base subscriber's handling runs before the result is published.
                super.onNext(model);
                mJobEstimationLiveData.setValue(Resource.success(model));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Data is null on error, so observers must not read the previous model from this
                // resource.
                mJobEstimationLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    /**
     * Handing out the MutableLiveData itself lets any holder post to it as well.
     */
    public MutableLiveData<Resource<JobEstimationModel>> getJobEstimationData() {
        return mJobEstimationLiveData;
    }

    /**
     * Sends the estimate; with isAccepted false the same call declines the job.
     */
    public void sendJobEstimation(JobEstimationModel.SendJobEstimation model) {
        // Same loading, success, error sequence as getJobEstimation, on a separate LiveData.
        mSendJobEstimationLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.sendJobEstimation(model)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                super.onNext(response);
                // A decline reports success through this same LiveData as an estimate does.
                mSendJobEstimationLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mSendJobEstimationLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getSendJobEstimationLiveData() {
        return mSendJobEstimationLiveData;
    }

    public void resendTerms(int jobRequestId) {
        mResendTermsLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.resendTerms(jobRequestId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                super.onNext(response);
                // Success carries the server's BaseResponseModel unchanged.
                mResendTermsLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mResendTermsLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getResendTermsLiveData() {
        return mResendTermsLiveData;
    }
}
