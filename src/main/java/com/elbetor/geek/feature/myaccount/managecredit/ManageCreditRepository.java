package com.elbetor.geek.feature.myaccount.managecredit;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseRepository;
import com.elbetor.geek.networking.ApiService;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Holds the LiveData that ManageCreditViewModel attaches to as its source.
 */
public class ManageCreditRepository extends BaseRepository {

    private ApiService mApiService;
    private Application mApplication;
    private MutableLiveData<Resource> mMicroCreditLiveData = new MutableLiveData<>();



    @Inject
    ManageCreditRepository(ApiService apiService, Application application) {
        this.mApiService = apiService;
        this.mApplication = application;
    }

    /**
     * Always returns the same instance, which the ViewModel registers once.
     */
    public MutableLiveData<Resource> getMicroCreditData() {
        return mMicroCreditLiveData;
    }
}
