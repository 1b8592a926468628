package com.elbetor.geek.feature.jobdetails;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.feature.landingpage.JobStatusModel;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.BaseNetworkSubscriber;
import com.elbetor.geek.networking.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * The job chat's calls. The job list, the profile and the travel update are CommonRepository's;
 * this adds the current job's status and the answer to the job request (accept, decline, remote).
 */
public class JobDetailRepository extends CommonRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    private MutableLiveData<Resource<JobStatusModel>> mJobDetailsLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<JobDetailModel>> mJobAcceptedRejectedLiveData = new MutableLiveData<>();

    @Inject
    JobDetailRepository(ApiService apiService, Application application) {
        super(apiService, application);
        this.mApiService = apiService;
        this.mApplication = application;
    }

    /**
     * The geek's current job: status and worked time.
     */
    public void getJobDetails() {
        mJobDetailsLiveData.setValue(Resource.loading(null));
        Observable<JobStatusModel> observable = mApiService.getJobStatus()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<JobStatusModel>(mApplication) {
            @Override
            public void onNext(JobStatusModel model) {
                super.onNext(model);
                mJobDetailsLiveData.setValue(Resource.success(model));
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mJobDetailsLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<JobStatusModel>> getJobDetailsLiveData() {
        return mJobDetailsLiveData;
    }

    /**
     * Accepts the job (asks the customer for the trip), declines it or offers a remote session.
     */
    public void getJobAcceptedRejected(JobDetailModel.PostAcceptOrRejectJob body) {
        mJobAcceptedRejectedLiveData.setValue(Resource.loading(null));
        Observable<JobDetailModel> observable = mApiService.acceptOrRejectJob(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<JobDetailModel>(mApplication) {
            @Override
            public void onNext(JobDetailModel model) {
                super.onNext(model);
                mJobAcceptedRejectedLiveData.setValue(Resource.success(model));
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mJobAcceptedRejectedLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<JobDetailModel>> getJobAcceptedRejectedLiveData() {
        return mJobAcceptedRejectedLiveData;
    }

    /**
     * The travel update of the body's job: its response is the travel status.
     */
    public void updateTravel(JobDetailModel.PostAcceptOrRejectJob body) {
        updateTravelRequest(body.jobRequestId, body.response);
    }
}
