/*
 * Connects five repository LiveData streams to five LiveEvent fields, one per screen result:
 * accept or decline, travel update, job list, current job status and profile. observeData() runs
 * once in the constructor and hands each pair to the generic relay, which is the only place
 * statuses are mapped. The request methods just forward to JobDetailRepository. Their results
 * appear on the matching getter's LiveEvent, so a caller should observe before calling.
 */
package com.elbetor.geek.feature.jobdetails;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.landingpage.JobStatusModel;
import com.elbetor.geek.feature.landingpage.ProfileModel;
import com.elbetor.geek.networking.Resource;
import com.hadilq.liveevent.LiveEvent;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Relays the job chat's results to ChatActivity as one-shot events: LOADING, then SUCCESS with the
 * answer or ERROR.
 */
public class JobDetailViewModel extends AndroidViewModel {

    /**
     * LiveEvent hands each value out once, so an observer that subscribes after a value was set,
     * as after a rotation, does not get an old result again.
     */
    private LiveEvent<Resource<JobDetailModel>> mJobAcceptedRejectedLiveData = new LiveEvent<>();
    private LiveEvent<Resource<BaseResponseModel>> mUpdateTravelLiveData = new LiveEvent<>();
    private LiveEvent<Resource<ArrayList<NewJobModel>>> mAllJobLiveData = new LiveEvent<>();
    private LiveEvent<Resource<JobStatusModel>> mJobStatusLiveData = new LiveEvent<>();
    private LiveEvent<Resource<ProfileModel>> mUserProfileLiveData = new LiveEvent<>();

    private JobDetailRepository mRepository;

    @Inject
    JobDetailViewModel(Application application, JobDetailRepository repository) {
        super(application);
        mRepository = repository;
        observeData();
    }

    private void observeData() {
        relay(mRepository.getJobAcceptedRejectedLiveData(), mJobAcceptedRejectedLiveData);
        // The travel, job-list and profile sources come from CommonRepository; the job-details and
        // accept/reject sources are JobDetailRepository's own.
        relay(mRepository.getUpdateTravelRequestData(), mUpdateTravelLiveData);
        relay(mRepository.getAllJobLiveData(), mAllJobLiveData);
        relay(mRepository.getJobDetailsLiveData(), mJobStatusLiveData);
        relay(mRepository.getUserProfileLiveData(), mUserProfileLiveData);
    }

    /**
     * Loading and error carry no data; success passes the answer through.
     */
    private <T> void relay(LiveData<Resource<T>> source, LiveEvent<Resource<T>> target) {
        // The source is watched only while the target has an active observer. Each pair is added
        // once here; adding the same source again with another observer would throw.
        target.addSource(source, response -> {
            switch (response.mStatus) {
                case LOADING:
                    target.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    target.setValue(Resource.success(response.mData));
                    break;
                case ERROR:
                    target.setValue(Resource.errorData(response.mError, null));
                    break;
                // Any other status leaves the target unchanged.
                default:
                    break;
            }
        });
    }

    /**
     * Returned as MutableLiveData though it is a LiveEvent, so observers still get once-per-value
     * delivery.
     */
    public MutableLiveData<Resource<JobDetailModel>> getJobAcceptedRejectedLiveData() {
        return mJobAcceptedRejectedLiveData;
    }

    public MutableLiveData<Resource<BaseResponseModel>> getUpdateTravelData() {
        return mUpdateTravelLiveData;
    }

    public MutableLiveData<Resource<ArrayList<NewJobModel>>> getAllJobData() {
        return mAllJobLiveData;
    }

    /**
     * The current job's status and worked time (JobStatusModel).
     */
    public MutableLiveData<Resource<JobStatusModel>> getJobStatusLiveData() {
        return mJobStatusLiveData;
    }

    public MutableLiveData<Resource<ProfileModel>> getUserProfileLiveData() {
        return mUserProfileLiveData;
    }

    /**
     * Returns nothing; the status arrives on getJobStatusLiveData().
     */
    public void getJobDetails() {
        mRepository.getJobDetails();
    }

    public void allJobData() {
        mRepository.getAllJobData();
    }

    public void getUserProfile() {
        mRepository.getUserProfile();
    }

    /**
     * The outcome arrives on getJobAcceptedRejectedLiveData().
     */
    public void getJobAcceptedRejected(JobDetailModel.PostAcceptOrRejectJob body) {
        mRepository.getJobAcceptedRejected(body);
    }

    /**
     * The outcome arrives on getUpdateTravelData().
     */
    public void updateTravel(JobDetailModel.PostAcceptOrRejectJob body) {
        mRepository.updateTravel(body);
    }
}
