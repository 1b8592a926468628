/*
 * Relays the bank-account fetch from CommonRepository to the UI. The constructor attaches the
 * repository's LiveData as a source of a MediatorLiveData, and each incoming Resource is rewrapped
 * as a new LOADING, SUCCESS or ERROR value. getSecretHashData only triggers the repository;
 * results reach whoever observes getSecretHashLiveData.
 */
package com.elbetor.geek.feature.myaccount.fragment;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.baseui.HgOfflineModel;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class MyAccountViewModel extends AndroidViewModel {
    /**
     * A MediatorLiveData listens to its source only while it has an active observer. A value
     * emitted while nobody is observing is picked up as the latest value once an observer becomes
     * active.
     */
    private MediatorLiveData<Resource<HgOfflineModel>> mSecretHashLiveData = new MediatorLiveData<>();
    private CommonRepository mRepository = null;
    private Application mAppContext = null;

    @Inject
    MyAccountViewModel(Application application, CommonRepository repository) {
        super(application);
        mRepository = repository;
        mAppContext = application;
        // The source is attached once per instance here rather than in the fragment, so recreated
        // views do not attach it again. Calling addSource a second time for the same source with a
        // different observer would throw.
        observeData();
    }

    private void observeData() {
        mSecretHashLiveData.addSource(mRepository.getSecretHashLiveData(), secretHashModelResource -> {
            switch (secretHashModelResource.mStatus) {
                case LOADING:
                    mSecretHashLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    // A SUCCESS with null data is dropped.
                    if (secretHashModelResource.mData != null) {
                        mSecretHashLiveData.setValue(Resource.success(secretHashModelResource.mData));
                    }
                    break;
                case ERROR:
                    // ERROR keeps only the error; any data the source carried is dropped.
                    mSecretHashLiveData.setValue(Resource.errorData(secretHashModelResource.mError, null));
                    break;
            }
        });
    }
    public void getSecretHashData() {
        mRepository.getSecretHashData();
    }

    public MutableLiveData<Resource<HgOfflineModel>> getSecretHashLiveData() {
        return mSecretHashLiveData;
    }
}
