/*
 * Runs the remove-skill request for MySkillsActivity. removeGeekSkillsData passes the model to
 * CommonRepository, and the repository's remove LiveData is relayed through a LiveEvent that the
 * activity observes. The relay is set up once in the constructor, so every later request reports
 * through the same stream.
 */
package com.elbetor.geek.feature.myskills;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.CommonRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class MySkillsViewModel extends AndroidViewModel {
    private CommonRepository mRepository;
    private Application mAppContext;
    /**
     * LiveEvent hands each value to observers once, so an observer that attaches again does not
     * receive an earlier success.
     */
    private LiveEvent<Resource<BaseResponseModel>> mRemoveSkillLiveData = new LiveEvent<>();

    @Inject
    MySkillsViewModel(Application application, CommonRepository repository) {
        super(application);
        this.mRepository = repository;
        mAppContext = application;
        observeData();
    }

    private void observeData() {
        // Each repository state is re-emitted as a new Resource: loading without data, success
        // with the response body, and error with the error but no data. Any other status is not
        // forwarded.
        mRemoveSkillLiveData.addSource(
                mRepository.getRemoveSkillsData(), responseData -> {
                    switch (responseData.mStatus) {
                        case LOADING:
                            mRemoveSkillLiveData.setValue(Resource.loading(null));
                            break;
                        case SUCCESS:
                            mRemoveSkillLiveData.setValue(Resource.success(responseData.mData));
                            break;
                        case ERROR:
                            mRemoveSkillLiveData.setValue(Resource.errorData(responseData.mError, null));
                            break;
                    }
                });
    }

    /**
     * Returns at once; the outcome arrives only through the LiveData relayed above.
     */
    public void removeGeekSkillsData(PostUpdateSkillModel model) {
        mRepository.removeGeekSkillsData(model);
    }

    /**
     * Typed as MutableLiveData, so callers can also set values on it.
     */
    public MutableLiveData<Resource<BaseResponseModel>> getRemoveSkillsDataData() {
        return mRemoveSkillLiveData;
    }

}
