package com.elbetor.geek.feature.jobdetails;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.feature.landingpage.JobStatusModel;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * The job chat's calls. The job list, the profile and the travel update are CommonRepository's;
 * this adds the current job's status and the answer to the job request (accept, decline, remote).
 */
public class JobDetailRepository extends CommonRepository {

    private final ApiService mApiService;
    private MutableLiveData<Resource<JobStatusModel>> mJobDetailsLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<JobDetailModel>> mJobAcceptedRejectedLiveData = new MutableLiveData<>();

    @Inject
    JobDetailRepository(ApiService apiService, Application application) {
        super(apiService, application);
        this.mApiService = apiService;
    }

    /**
     * The geek's current job: status and worked time.
     */
    public void getJobDetails() {
        request(mApiService.getJobStatus(), mJobDetailsLiveData);
    }

    public MutableLiveData<Resource<JobStatusModel>> getJobDetailsLiveData() {
        return mJobDetailsLiveData;
    }

    /**
     * Accepts the job (asks the customer for the trip), declines it or offers a remote session.
     */
    public void getJobAcceptedRejected(JobDetailModel.PostAcceptOrRejectJob body) {
        request(mApiService.acceptOrRejectJob(body), mJobAcceptedRejectedLiveData);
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
