/*
 * Every event for the screen flows through one MediatorLiveData that the activity observes.
 * validateData posts the form model as a VALIDATION event. The activity answers that event by
 * calling saveBusinessDetails, and the repository's LOADING, SUCCESS or ERROR result comes back
 * into the same mediator. The mediator re-wraps each result before passing it on.
 */
package com.elbetor.geek.feature.signup.businessdetails;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.feature.signup.SignUpRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Single LiveData stream for this screen. It carries repository results and also the VALIDATION
 * requests the activity pushes through validateData.
 */
public class BusinessDetailViewModel extends AndroidViewModel {

    private MediatorLiveData<Resource<BusinessDetailModel>> mBusinessDetailLiveData = new MediatorLiveData<>();
    private SignUpRepository mRepository;
    private Application mAppContext;

    @Inject
    BusinessDetailViewModel(Application application, SignUpRepository repository) {
        super(application);
        mRepository = repository;
        mAppContext = application;
        // The source is added once per ViewModel instance; the mediator only follows it while it
        // has an active observer of its own.
        observeData();
    }

    private void observeData() {
        mBusinessDetailLiveData.addSource(mRepository.getBusinessDetailsLiveData(), resource -> {
            switch (resource.mStatus){
                case LOADING:
                    mBusinessDetailLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    // A SUCCESS with null data is dropped, so observers never receive a success
                    // without a model.
                    if (resource.mData != null) {
                        mBusinessDetailLiveData.setValue(Resource.success(resource.mData));
                    }
                    break;
                case ERROR:
                    // Only the error is forwarded; any data in the repository resource is replaced
                    // by null.
                    mBusinessDetailLiveData.setValue(Resource.errorData(resource.mError, null));
                    break;
            }
        });
    }

    /**
     * The return type is MutableLiveData, so callers can also set values on the stream directly.
     */
    public MutableLiveData<Resource<BusinessDetailModel>> getBusinessDetailsLiveData() {
        return mBusinessDetailLiveData;
    }

    public void saveBusinessDetails(BusinessDetailModel model) {
        mRepository.saveBusinessDetails(model);
    }

    public void validateData(BusinessDetailModel detailModel) {
        // setValue must run on the main thread. It replaces the current value, and an active
        // observer gets this VALIDATION event before setValue returns.
        mBusinessDetailLiveData.setValue(Resource.validation(detailModel));
    }
}
