/*
 * Bridges NewJobRepository's two LiveData into the screen-facing ones. newJobData() and
 * respondToClientData(id) start the calls, and observeData() maps each result to LOADING, SUCCESS
 * with data, or ERROR without data. The new-job stream is a LiveEvent, handed out once per value.
 * The answer stream is a plain MutableLiveData that keeps its last value for observers that attach
 * later.
 */
package com.elbetor.geek.feature.homepage.newjob;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Relays the new-job request and the answer to it. The request LiveEvent hosts both sources, so
 * the answer is delivered only while the request is observed.
 */
public class NewJobViewModel extends AndroidViewModel {

    private NewJobRepository mRepository;
    private LiveEvent<Resource<NewJobModel>> mNewJobLiveData = new LiveEvent<>();
    private MutableLiveData<Resource<BaseResponseModel>> mRespondToClientLiveData = new MutableLiveData<>();

    @Inject
    NewJobViewModel(Application application, NewJobRepository repository) {
        super(application);
        mRepository = repository;
        // Wiring runs in the constructor so both bridges exist before any call can post a result.
        observeData();
    }

    private void observeData() {
        // An error drops the data and keeps only the error.
        mNewJobLiveData.addSource(mRepository.getNewJobLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mNewJobLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mNewJobLiveData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mNewJobLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });

        mNewJobLiveData.addSource(mRepository.getRespondToClientLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    // These writes go to a plain MutableLiveData, so the last answer is replayed
                    // to any observer that subscribes later, unlike the new-job events.
                    mRespondToClientLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mRespondToClientLiveData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mRespondToClientLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    public void newJobData() {
        mRepository.newJobData();
    }

    public MutableLiveData<Resource<NewJobModel>> getNewJobLiveData() {
        return mNewJobLiveData;
    }

    /**
     * Returns nothing; the answer's outcome appears on getRespondToClientLiveData().
     */
    public void respondToClientData(int jobRequestId) {
        mRepository.respondToClient(jobRequestId);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getRespondToClientLiveData() {
        return mRespondToClientLiveData;
    }
}
