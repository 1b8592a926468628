/*
 * Hands add-part requests to AddRequirePartsRepository and, from the constructor on, copies each
 * repository status into the LiveEvent mData as a fresh Resource, dropping data on loading and
 * error. The activity observes getAddPartData; the repository LiveData is followed only while that
 * observer is active.
 */
package com.elbetor.geek.feature.jobstartedmodule.AddRequirePart;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.networking.Resource;
import com.hadilq.liveevent.LiveEvent;

import javax.inject.Inject;

/**
 * Re-wraps the add-part request.
 */
public class AddRequirePartsViewModel extends AndroidViewModel {

    private AddRequirePartsRepository mRepository;
    /**
     * A LiveEvent, so a result already handled is not delivered again to an observer attached
     * later, such as after the activity is recreated.
     */
    private LiveEvent<Resource<BaseResponseModel>> mData = new LiveEvent<>();

    @Inject
    AddRequirePartsViewModel(Application application, AddRequirePartsRepository repository) {
        super(application);
        this.mRepository = repository;
        observeData();
    }

    private void observeData() {
        mData.addSource(mRepository.getAddPartData(), resource -> {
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

    public void addRequirePart(AddRequirePartsModel model) {
        mRepository.addRequirePart(model);
    }

    public MutableLiveData<Resource<BaseResponseModel>> getAddPartData() {
        return mData;
    }
}
