/*
 * Issues the two calls of the incoming-job flow through CommonRepository.request. One fetches the
 * geek's pending job request and the other answers a request by its id. Each call writes its
 * progress and result into its own MutableLiveData. Callers reach these through the getters and
 * must observe them to see an outcome.
 */
package com.elbetor.geek.feature.homepage.newjob;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.Resource;


import javax.inject.Inject;

/**
 * Fetches the pending job request of the logged-in geek and answers it.
 */
public class NewJobRepository extends CommonRepository {

    private final ApiService mApiService;
    /**
     * The same LiveData object is reused for every call, so observers see each new request's
     * states on it in turn.
     */
    private MutableLiveData<Resource<NewJobModel>> mNewJobLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mRespondToClientLiveData = new MutableLiveData<>();

    @Inject
    NewJobRepository(ApiService apiService, Application application) {
        super(apiService, application);
        this.mApiService = apiService;
    }

    public MutableLiveData<Resource<NewJobModel>> getNewJobLiveData() {
        return mNewJobLiveData;
    }

    public MutableLiveData<Resource<BaseResponseModel>> getRespondToClientLiveData() {
        return mRespondToClientLiveData;
    }

    /**
     * Returns nothing; the result arrives on mNewJobLiveData.
     */
    public void newJobData() {
        request(mApiService.getNewJobRequest(), mNewJobLiveData);
    }

    /**
     * Tells the customer that the geek takes the request.
     */
    public void respondToClient(int jobRequestId) {
        // Returns nothing; the outcome of answering arrives on mRespondToClientLiveData.
        request(mApiService.respondToClient(jobRequestId), mRespondToClientLiveData);
    }
}
