/*
 * Relays a reduce-work-time request from the screen to ReduceWorkTimeRepository and republishes
 * the repository's results on a LiveEvent. The constructor registers the repository's LiveData as
 * a source, so reduceWorkTime only starts the call, and its outcome arrives through
 * getReduceWorkTimeData.
 */
package com.elbetor.geek.feature.jobstartedmodule.reducework;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.Resource;
import com.hadilq.liveevent.LiveEvent;

import javax.inject.Inject;

/**
 * Re-wraps the reduce-work-time request.
 */
public class ReduceWorkTimeViewModel extends AndroidViewModel {

    private ReduceWorkTimeRepository mRepository;
    private LiveEvent<Resource<BaseResponseModel>> mData = new LiveEvent<>();

    @Inject
    ReduceWorkTimeViewModel(Application application, ReduceWorkTimeRepository repository) {
        super(application);
        this.mRepository = repository;
        observeData();
    }

    private void observeData() {
        // Each repository state is rebuilt as a fresh Resource with the same status. A status
        // other than LOADING, SUCCESS or ERROR is not forwarded. The source is followed only while
        // the LiveEvent has an active observer.
        mData.addSource(mRepository.getReduceWorkTimeData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    mData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    public void reduceWorkTime(ReduceWorkTimeModel model) {
        mRepository.reduceWorkTime(model);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getReduceWorkTimeData() {
        return mData;
    }
}
