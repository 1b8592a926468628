/*
 * Holds the home screen's network calls. Each call hands its ApiService observable to
 * CommonRepository's request() together with that call's own MutableLiveData, which the matching
 * getter exposes. Keeping one LiveData per call keeps observers of one call apart from those of
 * the others.
 */
package com.elbetor.geek.feature.landingpage;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;


/**
 * The home screen's calls: rate card, current job status, logout and the background-check
 * confirmation, beside the profile, job list and geek details inherited from CommonRepository.
 */
public class HomeRepository extends CommonRepository {

    /**
     * Kept next to the reference given to the superclass, so this class's own calls can reach the
     * API.
     */
    private final ApiService mApiService;

    private MutableLiveData<Resource<RateCardModel>> mRateCardLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mUpdateRateCardLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<JobStatusModel>> mJobDetailsLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mLogoutLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mSaveScreenStateLiveData = new MutableLiveData<>();

    @Inject
    HomeRepository(ApiService apiService, Application application) {
        super(apiService, application);
        this.mApiService = apiService;
    }

    public void getRateCardData() {
        request(mApiService.getRateCard(), mRateCardLiveData);
    }

    /**
     * Getters return the same instance for the repository's lifetime, so view models can register
     * them as sources once, in their constructors.
     */
    public MutableLiveData<Resource<RateCardModel>> getRateCardLiveData() {
        return mRateCardLiveData;
    }

    /**
     * The argument order flips here: ApiService.updateRateCard takes the rate card id first and
     * the body second.
     */
    public void updateRateCardData(RateCardModel.PostRateCardModel body, int rateCardId) {
        request(mApiService.updateRateCard(rateCardId, body), mUpdateRateCardLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getUpdateRateCardLiveData() {
        return mUpdateRateCardLiveData;
    }

    /**
     * The geek's current job: status, worked time, break and estimate (jobRequestId 0: none).
     */
    public void getJobDetails() {
        request(mApiService.getJobStatus(), mJobDetailsLiveData);
    }

    public MutableLiveData<Resource<JobStatusModel>> getJobDetailsLiveData() {
        return mJobDetailsLiveData;
    }

    public void logoutUser() {
        request(mApiService.logoutUser(), mLogoutLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getLogoutData() {
        return mLogoutLiveData;
    }

    /**
     * Marks the background-check confirmation screen as seen.
     */
    public void saveScreenState() {
        request(mApiService.saveScreenState(), mSaveScreenStateLiveData);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getSaveScreenStateData() {
        return mSaveScreenStateLiveData;
    }
}
