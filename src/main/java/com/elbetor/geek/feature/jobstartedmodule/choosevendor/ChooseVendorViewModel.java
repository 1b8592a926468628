/*
 * Relays vendor-list results to the choose-vendor tab as one-time events. The constructor attaches
 * the repository LiveData as a source of a LiveEvent, and getVendors forwards the request. Each
 * loading, success or error value is rebuilt as a new Resource and set on the LiveEvent returned
 * by getVendorsData.
 */
package com.elbetor.geek.feature.jobstartedmodule.choosevendor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.networking.Resource;
import com.hadilq.liveevent.LiveEvent;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Re-wraps the vendor list for the choose-vendor tab.
 */
public class ChooseVendorViewModel extends AndroidViewModel {

    private ChooseVendorRepository mRepository;
    private LiveEvent<Resource<ArrayList<ChooseVendorModel>>> mData = new LiveEvent<>();

    @Inject
    ChooseVendorViewModel(Application application, ChooseVendorRepository repository) {
        super(application);
        this.mRepository = repository;
        // The source is attached before any request, so every later getVendors result reaches
        // mData once mData has an active observer.
        observeData();
    }

    private void observeData() {
        mData.addSource(mRepository.getVendorsData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    mData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    // Only the throwable is kept; any data in the source Resource is dropped.
                    mData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    public void getVendors(int jobRequestId) {
        mRepository.getVendors(jobRequestId);
    }

    public MutableLiveData<Resource<ArrayList<ChooseVendorModel>>> getVendorsData() {
        return mData;
    }
}
