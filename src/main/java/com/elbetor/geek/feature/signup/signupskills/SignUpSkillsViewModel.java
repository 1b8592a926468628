/*
 * Relays the repository's skill-list and skill-update results to the UI, and forwards fetch and
 * update requests to the repository. The constructor attaches both repository LiveData sources to
 * mSkillsLiveData. Each callback re-wraps the incoming resource as loading, success or error. A
 * MediatorLiveData observes its sources only while it has an active observer. Because the update
 * source is attached to mSkillsLiveData, update results reach mUpdateSkillLiveData only while
 * something is observing the skills LiveData.
 */
package com.elbetor.geek.feature.signup.signupskills;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.feature.myskills.PostUpdateSkillModel;
import com.elbetor.geek.feature.signup.SignUpRepository;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

public class SignUpSkillsViewModel extends AndroidViewModel {
    private SignUpRepository mRepository;
    private Application mAppContext;
    private MediatorLiveData<Resource<ArrayList<SignUpSkillsModel.SkillsModel>>> mSkillsLiveData = new MediatorLiveData<>();
    private MutableLiveData<Resource<BaseResponseModel>> mUpdateSkillLiveData = new MutableLiveData<>();

    @Inject
    SignUpSkillsViewModel(Application application, SignUpRepository repository) {
        super(application);
        this.mRepository = repository;
        mAppContext = application;
        // Wiring happens once at construction, and the view model outlives configuration changes,
        // so the sources are never added twice.
        observeData();
    }

    private void observeData() {
        mSkillsLiveData.addSource(mRepository.getSkillsLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mSkillsLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    // A SUCCESS with null data emits nothing, so observers keep the previous value
                    // (typically LOADING).
                    if (resource.mData != null) {
                        mSkillsLiveData.setValue(Resource.success(resource.mData));
                    }
                    break;
                case ERROR:
                    // The error is passed on with no data.
                    mSkillsLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });

        mSkillsLiveData.addSource(mRepository.getUpdateSkillsLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mUpdateSkillLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    if (resource.mData != null) {
                        mUpdateSkillLiveData.setValue(Resource.success(resource.mData));
                    }
                    break;
                case ERROR:
                    mUpdateSkillLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    /**
     * Exposes the MediatorLiveData under its MutableLiveData supertype.
     */
    public MutableLiveData<Resource<ArrayList<SignUpSkillsModel.SkillsModel>>> getSkillsLiveData() {
        return mSkillsLiveData;
    }

    /**
     * Returns nothing; the outcome arrives later through the repository source observed above.
     */
    public void fetchSkillsData() {
        mRepository.fetchSkillsData();
    }

    public void updateSkillsData(ArrayList<PostUpdateSkillModel> list) {
        mRepository.updateSkillsData(list);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getUpdateSkillsLiveData() {
        return mUpdateSkillLiveData;
    }
}
