package com.elbetor.geek.feature.jobstartedmodule.startparttrip;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Start parts trip view model, it updates data
 * based on response of parts trip request
 */
public class StartTripViewModel extends AndroidViewModel {

    /**
     * A LiveEvent, so each result goes to the observer once and is not replayed after a
     * configuration change.
     */
    private LiveEvent<Resource<BaseResponseModel>> mUpdatePartsRequestData;
    private CommonRepository mRepository;
    private Application mAppContext;

    @Inject
    StartTripViewModel(Application application, CommonRepository repository) {
        super(application);
        mUpdatePartsRequestData = new LiveEvent<>();
        mRepository = repository;
        mAppContext = application;
        // The repository source is wired once, in the constructor, before any request can be made.
        observeData();
    }

    /**
     * Response handlers and settings value in data to pass back to activity according to response of API's
     * Start parts request start trip and equipment
     */
    private void observeData() {
        // Repository states are passed through again; loading and error carry null data and
        // VALIDATION sends nothing.
        mUpdatePartsRequestData.addSource(mRepository.updatePartsTripRequestData(), resp -> {
            switch (resp.mStatus) {
                case LOADING:
                    mUpdatePartsRequestData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mUpdatePartsRequestData.setValue(Resource.success(resp.mData));
                    break;
                case ERROR:
                    mUpdatePartsRequestData.setValue(Resource.errorData(resp.mError, null));
                    break;
                case VALIDATION:
                    break;
            }
        });
    }

    /**
     * API call to update start parts trip
     *
     * @param orderId      orderId
     * @param isStartTrip  boolean for further status of job
     */
    public void updatePartsTripRequest(int orderId, boolean isStartTrip) {
        // The result comes back through the repository source wired in observeData, not as a
        // return value.
        mRepository.updatePartsTripRequest(orderId, isStartTrip);
    }

    /**
     * Getting data to activity
     *
     * @return mUpdatePartsRequestData
     */
    public MutableLiveData<Resource<BaseResponseModel>> updatePartsTripRequestData() {
        // Returns the LiveEvent typed as MutableLiveData.
        return mUpdatePartsRequestData;
    }
}
