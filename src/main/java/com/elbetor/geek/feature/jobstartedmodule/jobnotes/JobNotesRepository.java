/*
 * Runs three job-note calls against ApiService: fetch the notes, ask for earlier notes, and add a
 * note. Each goes through the same path: post a loading Resource, run the request on the io
 * scheduler, deliver on the main thread, then post success with the response or an error with null
 * data. Each call has its own MutableLiveData, created once and returned by its getter, so an
 * observer attached once sees every later result. Subscriptions are handed to addSubscription from
 * BaseRepository.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobnotes;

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
 * Lists, adds and requests the notes of the current job.
 */
public class JobNotesRepository extends BaseRepository {

    private final ApiService mApiService;
    private final Application mApplication;
    /**
     * The same instance lives as long as the repository; getJobNotesData returns it rather than a
     * copy, and its MutableLiveData type lets callers write to it as well.
     */
    private MutableLiveData<Resource<JobNotesModel>> mJobNotesLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mRaiseNotesRequestLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mAddJobNotesLiveData = new MutableLiveData<>();

    @Inject
    JobNotesRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    public void getJobNotes(int jobRequestId) {
        // setValue is called on the caller's thread here, and MutableLiveData.setValue only
        // accepts the main thread, so the public request methods must be called from it.
        mJobNotesLiveData.setValue(Resource.loading(null));
        // observeOn brings onNext and onError back to the main thread, which is what lets the
        // callbacks below use setValue.
        Observable<JobNotesModel> observable = mApiService.getJobNotes(jobRequestId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<JobNotesModel>(mApplication) {
            @Override
            public void onNext(JobNotesModel response) {
                super.onNext(response);
                mJobNotesLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error Resource carries no data, so on failure an observer gets only the
                // Throwable and no notes list.
                mJobNotesLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<JobNotesModel>> getJobNotesData() {
        return mJobNotesLiveData;
    }

    /**
     * Asks the customer for access to the notes of earlier jobs.
     */
    public void raiseJobNotesRequest(int jobRequestId) {
        mRaiseNotesRequestLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.raiseJobNotesRequest(jobRequestId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                super.onNext(response);
                mRaiseNotesRequestLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRaiseNotesRequestLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getRaiseNotesRequestData() {
        return mRaiseNotesRequestLiveData;
    }

    public void addJobNotes(JobNotesModel.AddJobNotesModel model) {
        // The body is sent as given; jobRequestId, geekId and note are all filled in by the
        // caller.
        mAddJobNotesLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.addJobNotes(model)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                super.onNext(response);
                mAddJobNotesLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mAddJobNotesLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getAddJobNotesData() {
        return mAddJobNotesLiveData;
    }
}
