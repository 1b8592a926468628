/*
 * Bridges the job-control screen to JobControlRepository: each action method passes its arguments
 * to the repository call of the same name, and the outcome comes back through the repository's
 * LiveData. observeData runs once from the constructor. It registers one observer per repository
 * stream on mStartWorkData, and each observer re-wraps the Resource into the field that the
 * matching getter exposes. Because every source is attached to mStartWorkData, MediatorLiveData
 * rules apply: the repository streams are only followed while mStartWorkData has an active
 * observer. So the other getters only receive updates while getBeginWorkData is being observed.
 * Callers observe a getter first and then call its action.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobcontrol;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakModel;
import com.elbetor.geek.feature.landingpage.JobStatusModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Holds one output LiveData per job action, each fed by the repository stream for that action.
 */
public class JobControlViewModel extends AndroidViewModel {

    /**
     * Source of every request and of every LiveData that observeData listens to.
     */
    private JobControlRepository mRepository;
    private Application mAppContext;
    /**
     * A LiveEvent, which is a MediatorLiveData that hands a value only to the observers registered
     * when it was set, so a begin-work result is not replayed to an observer that subscribes
     * later, as after rotation; it also hosts every repository source in observeData.
     */
    private LiveEvent<Resource<JobControlModel>> mStartWorkData =  new LiveEvent<>();
    /**
     * This and the fields below are plain MutableLiveData, so unlike mStartWorkData a new observer
     * immediately receives the last stored result.
     */
    private MutableLiveData<Resource<TakeBreakModel>> mStartBreakData = new MutableLiveData<>();
    private MutableLiveData<Resource<TakeBreakModel>> mUpdateBreakData = new MutableLiveData<>();
    private MutableLiveData<Resource<JobStatusModel>> mEndBreakData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mJobFinishedData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mUpdatePartsRequestData  = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mReturnTripData  = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mShowOnMapData  = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mRaiseTravelRequestData  = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mUpdateTravelRequestData  = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mResumeJobData  = new MutableLiveData<>();


    /**
     * Dagger supplies both arguments; observeData must run exactly once, because adding the same
     * source to a MediatorLiveData again with a new observer throws, and each call here builds new
     * anonymous observers.
     */
    @Inject
    JobControlViewModel(Application application, JobControlRepository repository) {
        super(application);
        this.mRepository = repository;
        this.mAppContext = application;
        observeData();
    }

    /**
     * Every observer applies the same mapping: LOADING becomes a loading Resource with null data,
     * SUCCESS keeps only the repository's data, and ERROR keeps the error but drops any data; a
     * status outside these cases is ignored and the field keeps its last value.
     */
    private void observeData() {

        // The begin-work stream is the only one whose values go back into mStartWorkData itself; a
        // SUCCESS carrying a JobControlModel is re-set as Resource.success of that same model.
        mStartWorkData.addSource(mRepository.getBeginWorkData(), new Observer<Resource<JobControlModel>>() {
            @Override
            public void onChanged(final Resource<JobControlModel> resource) {
                switch (resource.mStatus) {
                    case LOADING:
                        mStartWorkData.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        mStartWorkData.setValue(Resource.success(resource.mData));
                        break;
                    case ERROR:
                        mStartWorkData.setValue(Resource.errorData(resource.mError, null));
                        break;

                }
            }
        });
        // From here on mStartWorkData only hosts the source; this observer writes into
        // mStartBreakData and never into mStartWorkData.
        mStartWorkData.addSource(mRepository.getBeginBreakData(), new Observer<Resource<TakeBreakModel>>() {
            @Override
            public void onChanged(final Resource<TakeBreakModel> resource) {
                switch (resource.mStatus) {
                    case LOADING:
                        mStartBreakData.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        mStartBreakData.setValue(Resource.success(resource.mData));
                        break;
                    case ERROR:
                        mStartBreakData.setValue(Resource.errorData(resource.mError, null));
                        break;

                }
            }
        });

        mStartWorkData.addSource(mRepository.getUpdateBreakData(), new Observer<Resource<TakeBreakModel>>() {
            @Override
            public void onChanged(final Resource<TakeBreakModel> resource) {
                switch (resource.mStatus) {
                    case LOADING:
                        mUpdateBreakData.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        mUpdateBreakData.setValue(Resource.success(resource.mData));
                        break;
                    case ERROR:
                        mUpdateBreakData.setValue(Resource.errorData(resource.mError, null));
                        break;

                }
            }
        });

        // End-break results are typed as JobStatusModel, unlike the begin and update break
        // streams, which carry TakeBreakModel.
        mStartWorkData.addSource(mRepository.getEndBreakData(), new Observer<Resource<JobStatusModel>>() {
            @Override
            public void onChanged(final Resource<JobStatusModel> resource) {
                switch (resource.mStatus) {
                    case LOADING:
                        mEndBreakData.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        mEndBreakData.setValue(Resource.success(resource.mData));
                        break;
                    case ERROR:
                        mEndBreakData.setValue(Resource.errorData(resource.mError, null));
                        break;

                }
            }
        });

        mStartWorkData.addSource(mRepository.getJobFinishedData(), new Observer<Resource<BaseResponseModel>>() {
            @Override
            public void onChanged(final Resource<BaseResponseModel> resource) {
                switch (resource.mStatus) {
                    case LOADING:
                        mJobFinishedData.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        mJobFinishedData.setValue(Resource.success(resource.mData));
                        break;
                    case ERROR:
                        mJobFinishedData.setValue(Resource.errorData(resource.mError, null));
                        break;

                }
            }
        });

        // The repository accessor here has no get prefix, and the getter below keeps the same
        // name, updatePartsTripRequestData.
        mStartWorkData.addSource(mRepository.updatePartsTripRequestData(), new Observer<Resource<BaseResponseModel>>() {
            @Override
            public void onChanged(final Resource<BaseResponseModel> resource) {
                switch (resource.mStatus) {
                    case LOADING:
                        mUpdatePartsRequestData.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        mUpdatePartsRequestData.setValue(Resource.success(resource.mData));
                        break;
                    case ERROR:
                        mUpdatePartsRequestData.setValue(Resource.errorData(resource.mError, null));
                        break;

                }
            }
        });

        mStartWorkData.addSource(mRepository.getNotifyReturnTripData(), new Observer<Resource<BaseResponseModel>>() {
            @Override
            public void onChanged(final Resource<BaseResponseModel> resource) {
                switch (resource.mStatus) {
                    case LOADING:
                        mReturnTripData.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        mReturnTripData.setValue(Resource.success(resource.mData));
                        break;
                    case ERROR:
                        mReturnTripData.setValue(Resource.errorData(resource.mError, null));
                        break;

                }
            }
        });

        mStartWorkData.addSource(mRepository.getShowOnMapData(), new Observer<Resource<BaseResponseModel>>() {
            @Override
            public void onChanged(final Resource<BaseResponseModel> resource) {
                switch (resource.mStatus) {
                    case LOADING:
                        mShowOnMapData.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        mShowOnMapData.setValue(Resource.success(resource.mData));
                        break;
                    case ERROR:
                        mShowOnMapData.setValue(Resource.errorData(resource.mError, null));
                        break;

                }
            }
        });

        mStartWorkData.addSource(mRepository.getRaiseTravelRequestData(), new Observer<Resource<BaseResponseModel>>() {
            @Override
            public void onChanged(final Resource<BaseResponseModel> resource) {
                switch (resource.mStatus) {
                    case LOADING:
                        mRaiseTravelRequestData.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        mRaiseTravelRequestData.setValue(Resource.success(resource.mData));
                        break;
                    case ERROR:
                        mRaiseTravelRequestData.setValue(Resource.errorData(resource.mError, null));
                        break;

                }
            }
        });

        mStartWorkData.addSource(mRepository.getUpdateTravelRequestData(), new Observer<Resource<BaseResponseModel>>() {
            @Override
            public void onChanged(final Resource<BaseResponseModel> resource) {
                switch (resource.mStatus) {
                    case LOADING:
                        mUpdateTravelRequestData.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        mUpdateTravelRequestData.setValue(Resource.success(resource.mData));
                        break;
                    case ERROR:
                        mUpdateTravelRequestData.setValue(Resource.errorData(resource.mError, null));
                        break;

                }
            }
        });

        // Resume results land in mResumeJobData, which getResumeWorkData exposes.
        mStartWorkData.addSource(mRepository.getResumeWorkData(), new Observer<Resource<BaseResponseModel>>() {
            @Override
            public void onChanged(final Resource<BaseResponseModel> resource) {
                switch (resource.mStatus) {
                    case LOADING:
                        mResumeJobData.setValue(Resource.loading(null));
                        break;
                    case SUCCESS:
                        mResumeJobData.setValue(Resource.success(resource.mData));
                        break;
                    case ERROR:
                        mResumeJobData.setValue(Resource.errorData(resource.mError, null));
                        break;

                }
            }
        });


    }

    /**
     * Returns nothing; the result appears on getBeginWorkData, which must already be observed,
     * since mStartWorkData delivers a value only to observers present when it is set.
     */
    public void beginWork(int jobId, boolean showOnMap){
        mRepository.beginWork( jobId,showOnMap);
    }
    /**
     * Observing this also keeps every other repository source connected, because all of them hang
     * on this mediator.
     */
    public MutableLiveData<Resource<JobControlModel>> getBeginWorkData(){
        return mStartWorkData;
    }

    /**
     * The break request model goes to the repository unchanged; the outcome shows on
     * getBeginBreakData.
     */
    public void beginBreak(TakeBreakModel.PostTakeBreak model){
        mRepository.beginBreak( model);
    }
    public MutableLiveData<Resource<TakeBreakModel>> getBeginBreakData(){
        return mStartBreakData;
    }

    public void updateBreak(TakeBreakModel.PostTakeBreak takeBreakModel){
        mRepository.updateBreak( takeBreakModel);
    }
    public MutableLiveData<Resource<TakeBreakModel>> getUpdateBreakData(){
        return mUpdateBreakData;
    }

    /**
     * Takes the same arguments as beginWork; the result is read from getEndBreakData as a
     * JobStatusModel.
     */
    public void endBreak(int jobId, boolean showOnMap){
        mRepository.endBreak( jobId,showOnMap);
    }
    public MutableLiveData<Resource<JobStatusModel>> getEndBreakData(){
        return mEndBreakData;
    }

    /**
     * The boolean goes to the repository as status, and its meaning is decided there; the outcome
     * shows on getJobFinishedData.
     */
    public void jobFinished(int jobId, boolean status){
        mRepository.jobFinished( jobId,status);
    }
    public MutableLiveData<Resource<BaseResponseModel>> getJobFinishedData(){
        return mJobFinishedData;
    }



    /**
     * Keyed by an order id rather than a job id, unlike the other actions.
     */
    public void updatePartsTripRequest(int orderId, boolean status){
        mRepository.updatePartsTripRequest( orderId,status);
    }
    public MutableLiveData<Resource<BaseResponseModel>> updatePartsTripRequestData(){
        return mUpdatePartsRequestData;
    }

    /**
     * The outcome shows on getNotifyReturnTripData.
     */
    public void notifyReturnTrip(int jobId){
        mRepository.notifyReturnTrip( jobId);
    }
    public MutableLiveData<Resource<BaseResponseModel>> getNotifyReturnTripData(){
        return mReturnTripData;
    }

    /**
     * The outcome of the map flag change shows on getShowOnMapData.
     */
    public void showOnMap(int jobId, boolean showOnMap){
        mRepository.showOnMap( jobId,showOnMap);
    }
    public MutableLiveData<Resource<BaseResponseModel>> getShowOnMapData(){
        return mShowOnMapData;
    }

    /**
     * The outcome shows on getRaiseTravelRequestData.
     */
    public void raiseTravelRequest(int jobId){
        mRepository.raiseTravelRequest( jobId);
    }
    public MutableLiveData<Resource<BaseResponseModel>> getRaiseTravelRequestData(){
        return mRaiseTravelRequestData;
    }

    /**
     * The outcome shows on getResumeWorkData.
     */
    public void resumeWork(int jobId){
        mRepository.resumeWork( jobId);
    }
    public MutableLiveData<Resource<BaseResponseModel>> getResumeWorkData(){
        return mResumeJobData;
    }

}
