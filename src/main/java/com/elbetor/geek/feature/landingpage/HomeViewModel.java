/*
 * Connects a HomeRepository to the home screen. Request methods forward straight to the
 * repository, and results come back through seven repository LiveData streams. observeData, run
 * once from the constructor, re-wraps each stream into one of this model's own LiveData holders,
 * and every stream is registered as a source on the single LiveEvent. Callers issue a request such
 * as getUserProfile and then observe its paired getter, such as getUserProfileLiveData, for
 * LOADING, SUCCESS or ERROR states.
 */
package com.elbetor.geek.feature.landingpage;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

public class HomeViewModel extends AndroidViewModel {

    /**
     * Serves both as the holder for rate-card results and as the mediator that keeps every
     * repository source subscribed. As a MediatorLiveData, it observes its sources only while it
     * has an active observer, so the six holders below receive nothing unless something observes
     * getGeekRateCardData. As a LiveEvent, it does not replay an existing value to an observer
     * that registers later.
     */
    private LiveEvent<Resource<RateCardModel>> mMediatorLiveData = new LiveEvent<>();

    /**
     * Each holder below receives a re-wrapped copy of one repository stream from observeData.
     * These are plain MutableLiveData, so unlike the rate-card holder they replay their last value
     * to new observers.
     */
    private MutableLiveData<Resource<BaseResponseModel>> mUpdateRateCardLiveData = new MutableLiveData<>();

    private MutableLiveData<Resource<ProfileModel>> mProfileLiveData = new MutableLiveData<>();

    private MutableLiveData<Resource<ArrayList<NewJobModel>>> mAllJobLiveData = new MutableLiveData<>();

    private MutableLiveData<Resource<JobStatusModel>> mJobStatusLiveData = new MutableLiveData<>();

    private MutableLiveData<Resource<LoginModel>> mGeekDefaultParamsData = new MutableLiveData<>();

    private MutableLiveData<Resource<BaseResponseModel>> mLogoutLiveData = new MutableLiveData<>();



    private HomeRepository mRepository;
    private Application mAppContext;

    /**
     * Dagger supplies both arguments. observeData runs here so that every source is wired before
     * any request method can make the repository emit.
     */
    @Inject
    HomeViewModel(Application application, HomeRepository repository) {
        super(application);
        mRepository = repository;
        mAppContext = application;
        observeData();
    }

    /**
     * Registers one callback per repository stream, and each callback copies only what its status
     * needs. LOADING drops any data, SUCCESS forwards mData, ERROR forwards mError with null data,
     * and any other status leaves the target unchanged. For example, an ERROR that carries profile
     * data reaches mProfileLiveData as errorData(error, null).
     */
    private void observeData() {
        // Rate-card results go into the mediator itself rather than into a separate holder, which
        // is why getGeekRateCardData returns mMediatorLiveData.
        mMediatorLiveData.addSource(mRepository.getRateCardLiveData(), response -> {
            switch (response.mStatus) {
                case LOADING:
                    mMediatorLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mMediatorLiveData.setValue(Resource.success(response.mData));
                    break;
                case ERROR:
                    mMediatorLiveData.setValue(Resource.errorData(response.mError, null));
                    break;
                default:
                    break;
            }
        });

        mMediatorLiveData.addSource(mRepository.getUpdateRateCardLiveData(), response -> {
            switch (response.mStatus) {
                case LOADING:
                    mUpdateRateCardLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mUpdateRateCardLiveData.setValue(Resource.success(response.mData));
                    break;
                case ERROR:
                    mUpdateRateCardLiveData.setValue(Resource.errorData(response.mError, null));
                    break;
                default:
                    break;
            }
        });

        mMediatorLiveData.addSource(mRepository.getUserProfileLiveData(), response -> {
            switch (response.mStatus) {
                case LOADING:
                    mProfileLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mProfileLiveData.setValue(Resource.success(response.mData));
                    break;
                case ERROR:
                    mProfileLiveData.setValue(Resource.errorData(response.mError, null));
                    break;
                default:
                    break;
            }
        });

        mMediatorLiveData.addSource(mRepository.getAllJobLiveData(), response -> {
            switch (response.mStatus) {
                case LOADING:
                    mAllJobLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mAllJobLiveData.setValue(Resource.success(response.mData));
                    break;
                case ERROR:
                    mAllJobLiveData.setValue(Resource.errorData(response.mError, null));
                    break;
                default:
                    break;
            }
        });

        // The repository's job-details stream carries a JobStatusModel and lands in
        // mJobStatusLiveData, which getJobDetailsLiveData exposes.
        mMediatorLiveData.addSource(mRepository.getJobDetailsLiveData(), response -> {
            switch (response.mStatus) {
                case LOADING:
                    mJobStatusLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mJobStatusLiveData.setValue(Resource.success(response.mData));
                    break;
                case ERROR:
                    mJobStatusLiveData.setValue(Resource.errorData(response.mError, null));
                    break;
                default:
                    break;
            }
        });

        // Geek default parameters arrive as a LoginModel and are exposed through
        // getGeekDetailsParamsData.
        mMediatorLiveData.addSource(mRepository.getGeekDetailsParamsData(), response -> {
            switch (response.mStatus) {
                case LOADING:
                    mGeekDefaultParamsData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mGeekDefaultParamsData.setValue(Resource.success(response.mData));
                    break;
                case ERROR:
                    mGeekDefaultParamsData.setValue(Resource.errorData(response.mError, null));
                    break;
                default:
                    break;
            }
        });

        mMediatorLiveData.addSource(mRepository.getLogoutData(), response -> {
            switch (response.mStatus) {
                case LOADING:
                    mLogoutLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mLogoutLiveData.setValue(Resource.success(response.mData));
                    break;
                case ERROR:
                    mLogoutLiveData.setValue(Resource.errorData(response.mError, null));
                    break;
                default:
                    break;
            }
        });

    }

    /**
     * Exposes the LiveEvent typed as MutableLiveData. Observing it also activates the sources that
     * feed every other getter here.
     */
    public MutableLiveData<Resource<RateCardModel>> getGeekRateCardData() {
        return mMediatorLiveData;
    }
    public MutableLiveData<Resource<BaseResponseModel>> getUpdateGeekRateCardData() {
        return mUpdateRateCardLiveData;
    }
    public MutableLiveData<Resource<ProfileModel>> getUserProfileLiveData() {
        return mProfileLiveData;
    }

    /**
     * Package-private, unlike the other request methods. The result arrives on
     * getGeekRateCardData, not as a return value.
     */
    void getRateCardData() {
        mRepository.getRateCardData();
    }
    /**
     * Passes the id along unchanged with the posted costs. The outcome arrives on
     * getUpdateGeekRateCardData.
     */
    public void updateRateCard(RateCardModel.PostRateCardModel postRateCardModel, int id) {
        mRepository.updateRateCardData(postRateCardModel, id);
    }
    public void getUserProfile() { mRepository.getUserProfile(); }


    public MutableLiveData<Resource<ArrayList<NewJobModel>>> getAllJobData() {
        return mAllJobLiveData;
    }
    public void allJobData() { mRepository.getAllJobData(); }
    public MutableLiveData<Resource<JobStatusModel>> getJobDetailsLiveData() {
        return mJobStatusLiveData;
    }
    public void getJobDetails() {
        mRepository.getJobDetails();
    }

    public void getGeekDetailsParams() {
        mRepository.getGeekDetailsParams();
    }

    public MutableLiveData<Resource<LoginModel>> getGeekDetailsParamsData() {
        return mGeekDefaultParamsData;
    }

    /**
     * The outcome arrives on getLogoutData as a BaseResponseModel.
     */
    public void logoutUser() { mRepository.logoutUser(); }
    public MutableLiveData<Resource<BaseResponseModel>> getLogoutData() { return mLogoutLiveData; }

}
