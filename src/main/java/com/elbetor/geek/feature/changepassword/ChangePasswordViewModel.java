package com.elbetor.geek.feature.changepassword;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.hadilq.liveevent.LiveEvent;
import com.elbetor.geek.feature.signup.SignUpRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class ChangePasswordViewModel extends AndroidViewModel {
    private SignUpRepository mRepository;

    private Application mAppContext;

    /**
     * A LiveEvent hands each value to an observer once. A VALIDATION or result is not replayed to
     * a new observer.
     */
    private LiveEvent<Resource<ChangePasswordModel>> mMediatorLiveData = new LiveEvent<>();

    @Inject
    ChangePasswordViewModel(Application application, SignUpRepository repository) {
        super(application);
        this.mRepository = repository;
        this.mAppContext = application;

        // The repository is subscribed in the constructor, so server results are forwarded for the
        // whole life of the view model.
        observeData();
    }

    private void observeData() {
        // Only SUCCESS, ERROR and LOADING are forwarded; any other repository status is dropped.
        mMediatorLiveData.addSource(mRepository.getChangePasswordLiveData(), mChangePasswordModelResource -> {
            switch (mChangePasswordModelResource.mStatus) {
                case SUCCESS:

                    mMediatorLiveData.setValue(Resource.success(mChangePasswordModelResource.mData));
                    break;
                case ERROR:
                    mMediatorLiveData.setValue(Resource.errorData(mChangePasswordModelResource.mError, null));
                    break;
                case LOADING:
                    mMediatorLiveData.setValue(Resource.loading(null));
                    break;

            }
        });
    }

    /**
     * Exposed as MutableLiveData, so callers can also post values into it.
     */
    public MutableLiveData<Resource<ChangePasswordModel>> getChangePasswordData() {
        return mMediatorLiveData;
    }

    /**
     * No checks happen here. The model is echoed back as VALIDATION for the activity to check.
     */
    void changePasswordValidation(ChangePasswordModel model) {
        mMediatorLiveData.setValue(Resource.validation(model));
    }

    public void changePasswordAction(ChangePasswordModel.PostChangePasswordModel postChangePasswordModel) {
        mRepository.changePasswordAction(postChangePasswordModel);
    }
}
