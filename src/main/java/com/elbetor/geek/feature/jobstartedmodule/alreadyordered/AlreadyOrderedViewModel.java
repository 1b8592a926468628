/*
 * Relays the repository's ordered-parts results to the UI as one-time events. The constructor
 * attaches the repository LiveData as a source of a LiveEvent, and getOrderedParts forwards the
 * request. Each loading, success or error value is rebuilt as a new Resource and set on the
 * LiveEvent that getOrderedPartsData returns.
 */
package com.elbetor.geek.feature.jobstartedmodule.alreadyordered;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.networking.Resource;
import com.hadilq.liveevent.LiveEvent;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Re-wraps the ordered parts for the already-ordered tab.
 */
public class AlreadyOrderedViewModel extends AndroidViewModel {

    private AlreadyOrderedRepository mRepository;
    private LiveEvent<Resource<ArrayList<AlreadyOrderedModel>>> mData = new LiveEvent<>();

    @Inject
    AlreadyOrderedViewModel(Application application, AlreadyOrderedRepository repository) {
        super(application);
        this.mRepository = repository;
        // Because the source is attached here, the results of any later getOrderedParts call reach
        // mData. A MediatorLiveData pulls from its sources only while it has an active observer.
        observeData();
    }

    private void observeData() {
        mData.addSource(mRepository.getOrderedPartsData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    // Only the throwable is carried over; any data in the source Resource is
                    // dropped.
                    mData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    public void getOrderedParts(int jobRequestId) {
        mRepository.getOrderedParts(jobRequestId);
    }

    public MutableLiveData<Resource<ArrayList<AlreadyOrderedModel>>> getOrderedPartsData() {
        return mData;
    }
}
