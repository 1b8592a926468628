/*
 * Connects ReSubmitRepository to the UI. At construction it adds the repository's LiveData as a
 * source of its own LiveEvent and re-emits each status. Callers can also push a validation state
 * straight into that stream. Screens observe getSaveDetailsLiveData and start work through
 * saveSignUpDetails or validateData.
 */
package com.elbetor.geek.feature.resubmitdata;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class ReSubmitViewModel extends AndroidViewModel {
    private Application mAppContext;
    private ReSubmitRepository mRepository;

    private LiveEvent<Resource<ReSubmitModel>> mDetailLiveData = new LiveEvent<>();

    @Inject
    ReSubmitViewModel(Application application, ReSubmitRepository repository) {
        super(application);
        this.mRepository = repository;
        this.mAppContext = application;
        // Runs in the constructor, so the repository source is attached before any save can emit.
        observeData();
    }

    private void observeData() {
        mDetailLiveData.addSource(mRepository.signUpDetailsLiveData(), resource -> {
            switch (resource.mStatus) {
                case LOADING:
                    mDetailLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    // A success with null data is dropped, so observers get no success for an
                    // empty reply and keep the last loading state.
                    if (resource.mData != null)
                        mDetailLiveData.setValue(Resource.success(resource.mData));
                    break;
                case ERROR:
                    // Only the Throwable is forwarded; any data on the error is discarded.
                    mDetailLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Exposes the LiveEvent typed as MutableLiveData, so callers can both observe it and set
     * values on it.
     */
    public MutableLiveData<Resource<ReSubmitModel>> getSaveDetailsLiveData() {
        return this.mDetailLiveData;
    }

    public void saveSignUpDetails(ReSubmitModel detailModel) {
        mRepository.saveSignUpDetails(detailModel);
    }

    /**
     * Does no checking itself; it only emits the model wrapped by Resource.validation on the same
     * stream as the network states.
     */
    public void validateData(ReSubmitModel detailModel) {
        mDetailLiveData.setValue(Resource.validation(detailModel));
    }
}
