/*
 * Connects SignUpRepository's change-password stream to the activity through one LiveEvent. The
 * constructor subscribes that LiveEvent to the repository's LiveData and relays LOADING, SUCCESS
 * and ERROR. changePasswordValidation posts a VALIDATION resource on the same LiveEvent, and
 * changePasswordAction starts the repository call. So the activity receives both its own form and
 * the network outcome on one stream.
 */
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
     * Both the repository relay and validation requests write here with setValue, so both must run
     * on the main thread.
     */
    private LiveEvent<Resource<ChangePasswordModel>> mChangePasswordLiveData = new LiveEvent<>();

    @Inject
    ChangePasswordViewModel(Application application, SignUpRepository repository) {
        super(application);
        this.mRepository = repository;
        this.mAppContext = application;

        // Subscribing in the constructor means the relay is in place before the activity observes;
        // as a MediatorLiveData, the source stays active only while there is an active observer.
        observeData();
    }

    private void observeData() {
        mChangePasswordLiveData.addSource(mRepository.getChangePasswordLiveData(), changePasswordModelResource -> {
            // Any status other than these three, such as VALIDATION, is not relayed.
            switch (changePasswordModelResource.mStatus) {
                case SUCCESS:

                    mChangePasswordLiveData.setValue(Resource.success(changePasswordModelResource.mData));
                    break;
                case ERROR:
                    // Keeps the repository's error but drops any data.
                    mChangePasswordLiveData.setValue(Resource.errorData(changePasswordModelResource.mError, null));
                    break;
                case LOADING:
                    mChangePasswordLiveData.setValue(Resource.loading(null));
                    break;

            }
        });
    }

    public MutableLiveData<Resource<ChangePasswordModel>> getChangePasswordData() {
        return mChangePasswordLiveData;
    }

    void changePasswordValidation(ChangePasswordModel model) {
        // Runs no checks here; the resource only carries the model back for the activity to
        // validate.
        mChangePasswordLiveData.setValue(Resource.validation(model));
    }

    public void changePasswordAction(ChangePasswordModel.PostChangePasswordModel postChangePasswordModel) {
        mRepository.changePasswordAction(postChangePasswordModel);
    }
}
