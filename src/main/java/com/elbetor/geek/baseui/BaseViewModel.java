/*
 * Holds four LiveData streams that re-publish results from CommonRepository for the UI. The
 * constructor creates the streams and at once subscribes each one to its repository source in
 * observeData. The trigger methods (raiseQuery, getDefaultGeekAction, getUserProfile,
 * updateTravelRequest) only call the repository and return nothing, so results reach the caller
 * only through the LiveData of the matching getter. Callers must observe that stream to see
 * loading, success or error.
 */
package com.elbetor.geek.baseui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.feature.landingpage.ProfileModel;
import com.elbetor.geek.feature.splash.SplashModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class BaseViewModel extends AndroidViewModel {
    private Application mAppContext;
    private CommonRepository mRepository;
    private MediatorLiveData<Resource<SplashModel>> mSplashLiveData;
    private LiveEvent<Resource<BaseResponseModel>> mRaiseQueryLiveData;
    private MediatorLiveData<Resource<ProfileModel>> mProfileLiveData;
    private MediatorLiveData<Resource<BaseResponseModel>> mUpdateTravelRequestData;

    @Inject
    BaseViewModel(Application application, CommonRepository repository) {
        super(application);
        // LiveEvent delivers each value once. The MediatorLiveData fields below instead replay
        // their latest value to new observers.
        mRaiseQueryLiveData = new LiveEvent<>();
        mSplashLiveData = new MediatorLiveData<>();
        mProfileLiveData = new MediatorLiveData<>();
        mUpdateTravelRequestData = new MediatorLiveData<>();

        this.mRepository = repository;
        this.mAppContext = application;
        // observeData must run after the fields and mRepository are set, because it reads both.
        observeData();
    }

    /**
     * Each source is relayed the same way: LOADING carries null data, SUCCESS keeps the data, and
     * ERROR keeps only the error with null data. As with any MediatorLiveData source, relaying
     * happens only while the mediator has an active observer.
     */
    private void observeData() {
        // Because this target is a LiveEvent, a recreated screen that observes again will not
        // re-show the last raise-query result.
        mRaiseQueryLiveData.addSource(mRepository.getRaiseQueryData(), result -> {
            switch (result.mStatus) {
                case LOADING:
                    mRaiseQueryLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mRaiseQueryLiveData.setValue(Resource.success(result.mData));
                    break;
                case ERROR:
                    mRaiseQueryLiveData.setValue(Resource.errorData(result.mError, null));
                    break;
            }
        });

        // Splash data is replayed to late observers, so a screen that subscribes after the request
        // finished still gets the last result.
        mSplashLiveData.addSource(mRepository.getDefaultGeekData(), result -> {
            switch (result.mStatus) {
                case LOADING:
                    mSplashLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mSplashLiveData.setValue(Resource.success(result.mData));
                    break;
                case ERROR:
                    mSplashLiveData.setValue(Resource.errorData(result.mError, null));
                    break;
            }
        });

        mProfileLiveData.addSource(mRepository.getUserProfileLiveData(), result -> {
            switch (result.mStatus) {
                case LOADING:
                    mProfileLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mProfileLiveData.setValue(Resource.success(result.mData));
                    break;
                case ERROR:
                    mProfileLiveData.setValue(Resource.errorData(result.mError, null));
                    break;
            }
        });

        mUpdateTravelRequestData.addSource(mRepository.getUpdateTravelRequestData(), result -> {
            switch (result.mStatus) {
                case LOADING:
                    mUpdateTravelRequestData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mUpdateTravelRequestData.setValue(Resource.success(result.mData));
                    break;
                case ERROR:
                    mUpdateTravelRequestData.setValue(Resource.errorData(result.mError, null));
                    break;
            }
        });
    }

    public void raiseQuery(String message) {
        mRepository.raiseQuery(message);
    }

    /**
     * The return type is MutableLiveData, so a caller could push values into the stream; the next
     * repository result overwrites them.
     */
    public MutableLiveData<Resource<BaseResponseModel>> getRaiseQueryData() {
        return mRaiseQueryLiveData;
    }

    public MutableLiveData<Resource<SplashModel>> getDefaultGeekData() {
        return mSplashLiveData;
    }

    public void getDefaultGeekAction() {
        mRepository.getDefaultGeekAction();
    }

    public void getUserProfile() {
        mRepository.getUserProfile();
    }

    public MutableLiveData<Resource<ProfileModel>> getUserProfileLiveData() {
        return mProfileLiveData;
    }

    /**
     * The result arrives later through getUpdateTravelRequestData, not as a return value.
     */
    public void updateTravelRequest(int jobRequestId, int status) {
        mRepository.updateTravelRequest(jobRequestId, status);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getUpdateTravelRequestData() {
        return mUpdateTravelRequestData;
    }
}
