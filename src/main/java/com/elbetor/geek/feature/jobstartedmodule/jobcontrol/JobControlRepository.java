/*
 * Runs the network calls of a job in progress, one method per call, each with its own LiveData
 * that a view model reads through the matching getter. Every call follows the same steps: set a
 * loading Resource, run the ApiService call on the IO scheduler, and switch to the main thread. It
 * then registers the subscription with the base repository and sets success with the response, or
 * an error Resource with the throwable and null data. Because loading is set with setValue, each
 * call must start on the main thread.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobcontrol;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakModel;
import com.elbetor.geek.feature.landingpage.JobStatusModel;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.BaseNetworkSubscriber;
import com.elbetor.geek.networking.Resource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * The calls of a running job: begin work, breaks, finish, return trip, show on map, end of the
 * remote job and resume. The parts-trip and travel-status pairs are CommonRepository's. Shared by
 * JobControlViewModel and TakeBreakViewModel.
 */
public class JobControlRepository extends CommonRepository {

    /**
     * Used directly by this class's calls; the same instance also goes to CommonRepository.
     */
    private final ApiService mApiService;
    /**
     * Passed to every BaseNetworkSubscriber created here.
     */
    private final Application mApplication;
    /**
     * Each call has its own LiveData, so an observer of one call never sees another call's
     * results. Each holds only its latest Resource, and a new request replaces it with loading.
     */
    private MutableLiveData<Resource<JobControlModel>> mBeginWorkLiveData = new MutableLiveData<>();
    /**
     * beginBreak and updateBreak answer with the same TakeBreakModel type but write to separate
     * LiveData, so a screen can tell a new break from an edited one.
     */
    private MutableLiveData<Resource<TakeBreakModel>> mBeginBreakLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<TakeBreakModel>> mUpdateBreakLiveData = new MutableLiveData<>();
    /**
     * Holds the nested BreakDataModel type, not the outer TakeBreakModel.
     */
    private MutableLiveData<Resource<TakeBreakModel.BreakDataModel>> mBreakTimingsLiveData = new MutableLiveData<>();
    /**
     * Ending a break answers with the job status model rather than a break model.
     */
    private MutableLiveData<Resource<JobStatusModel>> mEndBreakLiveData = new MutableLiveData<>();
    /**
     * Finish, return trip, show-on-map, travel request and resume all answer with the plain
     * BaseResponseModel.
     */
    private MutableLiveData<Resource<BaseResponseModel>> mJobFinishedLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mReturnTripLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mShowOnMapLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mRaiseTravelRequestLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mResumeWorkLiveData = new MutableLiveData<>();

    @Inject
    JobControlRepository(ApiService apiService, Application application) {
        // CommonRepository receives the same service and application for its own calls.
        super(apiService, application);
        this.mApiService = apiService;
        this.mApplication = application;
    }

    /**
     * Begins work on the job; the answer carries the job's new status.
     */
    public void beginWork(int jobId, boolean showOnMap) {
        // Set first. Results are delivered through observeOn(mainThread), which posts them to a
        // later main-thread message, so success or error always follows this loading value.
        mBeginWorkLiveData.setValue(Resource.loading(null));
        Observable<JobControlModel> observable = mApiService.beginWork(jobId, showOnMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // The base subscriber's onNext and onError run before the LiveData is set, so its handling
        // of the response or error happens first.
        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<JobControlModel>(mApplication) {
            @Override
            public void onNext(JobControlModel response) {
                super.onNext(response);
                mBeginWorkLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // No data goes with the error, so an observer that reads the data on ERROR gets
                // null.
                mBeginWorkLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    /**
     * Returns the field itself, typed as MutableLiveData, so callers could also set values on it.
     */
    public MutableLiveData<Resource<JobControlModel>> getBeginWorkData() {
        return mBeginWorkLiveData;
    }

    /**
     * Starts a break, or replaces the running one; the answer carries the job status and break id.
     */
    public void beginBreak(TakeBreakModel.PostTakeBreak model) {
        // A failing beginBreak changes only this LiveData; earlier begin-work, update or end-break
        // results stay as they were.
        mBeginBreakLiveData.setValue(Resource.loading(null));
        Observable<TakeBreakModel> observable = mApiService.beginBreak(model)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<TakeBreakModel>(mApplication) {
            @Override
            public void onNext(TakeBreakModel response) {
                // The response is handed on unread; reading the job status and break id is left to
                // the observer.
                super.onNext(response);
                mBeginBreakLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mBeginBreakLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<TakeBreakModel>> getBeginBreakData() {
        return mBeginBreakLiveData;
    }

    /**
     * Sends the edited break settings. The result goes to mUpdateBreakLiveData, never to
     * mBeginBreakLiveData, even though both carry a TakeBreakModel.
     */
    public void updateBreak(TakeBreakModel.PostTakeBreak model) {
        mUpdateBreakLiveData.setValue(Resource.loading(null));
        Observable<TakeBreakModel> observable = mApiService.updateBreak(model)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<TakeBreakModel>(mApplication) {
            @Override
            public void onNext(TakeBreakModel response) {
                super.onNext(response);
                mUpdateBreakLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mUpdateBreakLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<TakeBreakModel>> getUpdateBreakData() {
        return mUpdateBreakLiveData;
    }

    /**
     * Fetches the settings of a break to prefill the take-break form.
     */
    public void getBreakTimings(int breakId) {
        // Each call replaces any earlier timings with loading, so a form prefilled from an earlier
        // break sees loading before the new break's data arrives.
        mBreakTimingsLiveData.setValue(Resource.loading(null));
        Observable<TakeBreakModel.BreakDataModel> observable = mApiService.getBreakTimings(breakId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<TakeBreakModel.BreakDataModel>(mApplication) {
            @Override
            public void onNext(TakeBreakModel.BreakDataModel response) {
                super.onNext(response);
                mBreakTimingsLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mBreakTimingsLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<TakeBreakModel.BreakDataModel>> getBreakTimingsData() {
        return mBreakTimingsLiveData;
    }

    /**
     * Ends the running break for jobId, sending the show-on-map choice with it, and publishes the
     * JobStatusModel the API answers with.
     */
    public void endBreak(int jobId, boolean showOnMap) {
        mEndBreakLiveData.setValue(Resource.loading(null));
        Observable<JobStatusModel> observable = mApiService.endBreak(jobId, showOnMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<JobStatusModel>(mApplication) {
            @Override
            public void onNext(JobStatusModel response) {
                super.onNext(response);
                mEndBreakLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mEndBreakLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<JobStatusModel>> getEndBreakData() {
        return mEndBreakLiveData;
    }

    /**
     * Marks the job finished. status is passed to the API as given, and the answer is a plain
     * BaseResponseModel.
     */
    public void jobFinished(int jobId, boolean status) {
        mJobFinishedLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.jobFinished(jobId, status)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                super.onNext(response);
                // The response is passed on unread; any check of its contents is up to the
                // observer.
                mJobFinishedLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mJobFinishedLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getJobFinishedData() {
        return mJobFinishedLiveData;
    }

    /**
     * Tells the customer that the geek is on the way back from the break.
     */
    public void notifyReturnTrip(int jobId) {
        mReturnTripLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.notifyReturnTrip(jobId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                super.onNext(response);
                mReturnTripLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mReturnTripLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getNotifyReturnTripData() {
        return mReturnTripLiveData;
    }

    /**
     * Lets the customer see the geek on the map, or not.
     */
    public void showOnMap(int jobId, boolean showOnMap) {
        mShowOnMapLiveData.setValue(Resource.loading(null));
        // The flag is sent as given; the same show-on-map choice can also travel with beginWork
        // and endBreak.
        Observable<BaseResponseModel> observable = mApiService.showOnMap(jobId, showOnMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                super.onNext(response);
                // The returned BaseResponseModel is published without inspection.
                mShowOnMapLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mShowOnMapLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getShowOnMapData() {
        return mShowOnMapLiveData;
    }

    /**
     * Ends the remote job and asks the customer to approve a visit on site.
     */
    public void raiseTravelRequest(int jobId) {
        // Each method call runs its own request, so calling twice starts two requests. The
        // LiveData then ends on whichever answer arrives last.
        mRaiseTravelRequestLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.raiseTravelRequest(jobId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                super.onNext(response);
                mRaiseTravelRequestLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRaiseTravelRequestLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    public MutableLiveData<Resource<BaseResponseModel>> getRaiseTravelRequestData() {
        return mRaiseTravelRequestLiveData;
    }

    /**
     * Resumes work after arriving at the customer's location.
     */
    public void resumeWork(int jobId) {
        mResumeWorkLiveData.setValue(Resource.loading(null));
        Observable<BaseResponseModel> observable = mApiService.resumeWork(jobId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        addSubscription(observable.subscribeWith(new BaseNetworkSubscriber<BaseResponseModel>(mApplication) {
            @Override
            public void onNext(BaseResponseModel response) {
                super.onNext(response);
                mResumeWorkLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber gets the error first. Nothing here retries, so a failed
                // resume stays ERROR until resumeWork is called again.
                super.onError(e);
                mResumeWorkLiveData.setValue(Resource.errorData(e, null));
            }
        }));
    }

    /**
     * Like the other getters, hands out the field itself, so a view model observing it sees each
     * later resumeWork result as it is set.
     */
    public MutableLiveData<Resource<BaseResponseModel>> getResumeWorkData() {
        return mResumeWorkLiveData;
    }
}
