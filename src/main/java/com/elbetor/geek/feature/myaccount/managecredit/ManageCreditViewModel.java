/*
 * Relays the credit fetch from ManageCreditRepository to the activity. The constructor attaches
 * the repository's LiveData as a source of a MediatorLiveData, and each LOADING, SUCCESS or ERROR
 * value is rewrapped in a new Resource. getMicroCredit only triggers the repository. The type
 * stays raw Resource throughout, so the list type is checked only by the observer's cast.
 */
package com.elbetor.geek.feature.myaccount.managecredit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class ManageCreditViewModel extends AndroidViewModel {
    private MediatorLiveData<Resource> mManageCreditLiveData = new MediatorLiveData<>();
    private ManageCreditRepository mRepository = null;
    private Application mAppContext = null;

    @Inject
    ManageCreditViewModel(Application application, ManageCreditRepository repository) {
        super(application);
        mRepository = repository;
        mAppContext = application;
        // Attaching in the constructor adds the source once per instance; a second addSource for
        // the same source with another observer would throw.
        observeData();
    }

    private void observeData() {
        mManageCreditLiveData.addSource(mRepository.getMicroCreditData(), microCreditModelResource -> {
            switch (microCreditModelResource.mStatus) {
                case LOADING:
                    mManageCreditLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    // A success without data is not forwarded, so observers never see SUCCESS with
                    // a null list.
                    if (microCreditModelResource.mData != null) {
                        mManageCreditLiveData.setValue(Resource.success(microCreditModelResource.mData));
                    }
                    break;
                case ERROR:
                    // Only the error is kept; any data the source carried is dropped.
                    mManageCreditLiveData.setValue(Resource.errorData(microCreditModelResource.mError, null));
                    break;
            }
        });
    }

    /**
     * Only starts the fetch. Results arrive through getManageCreditLiveData.
     */
    public void getMicroCredit() {
        mRepository.getMicroCredit();
    }

    public MutableLiveData<Resource> getManageCreditLiveData() {
        return mManageCreditLiveData;
    }
}
