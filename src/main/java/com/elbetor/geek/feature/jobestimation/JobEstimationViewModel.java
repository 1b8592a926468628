/*
 * Sits between the estimation screen and JobEstimationRepository: the three request methods just
 * forward to the repository, and observeData, run once from the constructor, copies each
 * repository LiveData into a view-model field as a fresh Resource of the same status. All three
 * copies hang off mJobEstimationData as sources, so the send and resend fields only update while
 * something observes getJobEstimationData.
 */
package com.elbetor.geek.feature.jobestimation;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Re-wraps JobEstimationRepository's results for the estimation screen. The estimation data
 * LiveEvent is the mediator that holds all three repository sources.
 */
public class JobEstimationViewModel extends AndroidViewModel {

    private JobEstimationRepository mRepository;
    /**
     * A LiveEvent, so each estimation result goes to observers once and is not replayed to an
     * observer attached later.
     */
    private LiveEvent<Resource<JobEstimationModel>> mJobEstimationData = new LiveEvent<>();
    private MutableLiveData<Resource<BaseResponseModel>> mSendJobEstimationData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mResendTermsData = new MutableLiveData<>();

    @Inject
    JobEstimationViewModel(Application application, JobEstimationRepository repository) {
        super(application);
        this.mRepository = repository;
        // Sources are hooked in the constructor, before any request method can be called.
        observeData();
    }

    private void observeData() {
        mJobEstimationData.addSource(mRepository.getJobEstimationData(), resource -> {
            // Loading and error drop the data; success keeps the repository's model.
            switch (resource.mStatus) {
                case LOADING:
                    mJobEstimationData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mJobEstimationData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mJobEstimationData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });

        // Attached to the estimation mediator but writes to mSendJobEstimationData, a plain
        // MutableLiveData that keeps its last value for new observers.
        mJobEstimationData.addSource(mRepository.getSendJobEstimationLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mSendJobEstimationData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mSendJobEstimationData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mSendJobEstimationData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });

        mJobEstimationData.addSource(mRepository.getResendTermsLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mResendTermsData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mResendTermsData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mResendTermsData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    public void getJobEstimation(int jobRequestId) {
        mRepository.getJobEstimation(jobRequestId);
    }

    /**
     * Returned typed as MutableLiveData; the object is still the LiveEvent.
     */
    public MutableLiveData<Resource<JobEstimationModel>> getJobEstimationData() {
        return mJobEstimationData;
    }

    public void sendJobEstimation(JobEstimationModel.SendJobEstimation model) {
        mRepository.sendJobEstimation(model);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getSendJobEstimationLiveData() {
        return mSendJobEstimationData;
    }

    /**
     * Like the other request methods, nothing is done here beyond forwarding.
     */
    public void resendTerms(int jobRequestId) {
        mRepository.resendTerms(jobRequestId);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getResendTermsLiveData() {
        return mResendTermsData;
    }
}
