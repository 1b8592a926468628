/*
 * Attaches once, in the constructor, to the three LiveData of JobNotesRepository and copies each
 * status into its own output. Notes go into the LiveEvent, and raise-request and add-note results
 * go into two MutableLiveData. The request methods pass straight to the repository and return
 * nothing; results arrive only through the getters' LiveData.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobnotes;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Re-wraps JobNotesRepository's results. The notes LiveEvent is the mediator that holds all three
 * repository sources.
 */
public class JobNotesViewModel extends AndroidViewModel {

    private JobNotesRepository mRepository;
    private LiveEvent<Resource<JobNotesModel>> mJobNotesData = new LiveEvent<>();
    private MutableLiveData<Resource<BaseResponseModel>> mRaiseNotesRequestData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mAddJobNotesData = new MutableLiveData<>();

    @Inject
    JobNotesViewModel(Application application, JobNotesRepository repository) {
        super(application);
        this.mRepository = repository;
        // Runs once per view model, so each repository source gets exactly one listener.
        observeData();
    }

    private void observeData() {
        // A mediator observes its sources only while it has an active observer. So all three
        // listeners, including the raise and add ones, run only while something observes
        // getJobNotesData.
        mJobNotesData.addSource(mRepository.getJobNotesData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    // Data is dropped on LOADING and ERROR, so an observer cannot read a previous
                    // list from these states; SUCCESS copies the response as is.
                    mJobNotesData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mJobNotesData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mJobNotesData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });

        mJobNotesData.addSource(mRepository.getRaiseNotesRequestData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    // Writes into mRaiseNotesRequestData, not the mediator, so observers of the
                    // notes data see nothing from this source.
                    mRaiseNotesRequestData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mRaiseNotesRequestData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mRaiseNotesRequestData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });

        mJobNotesData.addSource(mRepository.getAddJobNotesData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    // Same copy for add-note results; observing getAddJobNotesData alone receives
                    // nothing unless the notes data is observed too.
                    mAddJobNotesData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mAddJobNotesData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mAddJobNotesData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    public void getJobNotes(int jobRequestId) {
        mRepository.getJobNotes(jobRequestId);
    }

    public MutableLiveData<Resource<JobNotesModel>> getJobNotesData() {
        return mJobNotesData;
    }

    public void raiseJobNotesRequest(int jobRequestId) {
        mRepository.raiseJobNotesRequest(jobRequestId);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getRaiseNotesRequestData() {
        return mRaiseNotesRequestData;
    }

    public void addJobNotes(JobNotesModel.AddJobNotesModel model) {
        mRepository.addJobNotes(model);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getAddJobNotesData() {
        return mAddJobNotesData;
    }
}
