/*
 * Exposes the geek's job list as a LiveEvent. allJobData() asks CommonRepository to fetch, and the
 * repository's job-list LiveData is bridged into mAllJobData. The bridge re-emits LOADING, SUCCESS
 * with the list, or ERROR with the error and no data.
 */
package com.elbetor.geek.feature.homepage.joblist;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Relays the geek's job list (ongoing job and job list screens) from CommonRepository.
 */
public class AllJobViewModel extends AndroidViewModel {

    private CommonRepository mRepository;
    private LiveEvent<Resource<ArrayList<NewJobModel>>> mAllJobData = new LiveEvent<>();

    @Inject
    AllJobViewModel(Application application, CommonRepository repository) {
        super(application);
        mRepository = repository;
        // The source is only watched while mAllJobData has an active observer, so a screen must
        // observe getAllJobData() for results to flow.
        mAllJobData.addSource(mRepository.getAllJobLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mAllJobData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mAllJobData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    // The error keeps only the error and drops any data that came with it.
                    mAllJobData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    /**
     * Returns nothing; the outcome shows up on getAllJobData().
     */
    public void allJobData() {
        mRepository.getAllJobData();
    }

    public MutableLiveData<Resource<ArrayList<NewJobModel>>> getAllJobData() {
        return mAllJobData;
    }
}
