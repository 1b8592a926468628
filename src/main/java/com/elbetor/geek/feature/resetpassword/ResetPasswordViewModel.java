/*
 * Sits between the reset-password screen and SignUpRepository, merging two event streams into one
 * MediatorLiveData. One stream is the locally raised VALIDATION events from validateData. The
 * other is the repository's reset results, re-wrapped as LOADING, SUCCESS or ERROR. resetPassword
 * only starts the repository call; its outcome arrives later through that same LiveData.
 */
package com.elbetor.geek.feature.resetpassword;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.elbetor.geek.feature.signup.SignUpRepository;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class ResetPasswordViewModel extends AndroidViewModel {

    private SignUpRepository mRepository;
    private MediatorLiveData<Resource<ResetPasswordModel>> mResetPasswordLiveData = new MediatorLiveData<>();
    private Application mAppContext;

    @Inject
    ResetPasswordViewModel(Application application,
                           SignUpRepository repository) {
        super(application);
        mRepository = repository;
        this.mAppContext = application;
        // The repository source is attached once, in the constructor, so screens that get this
        // same ViewModel share one subscription.
        observeData();
    }

    private void observeData() {
        mResetPasswordLiveData.addSource(mRepository.getResetPasswordLiveData(), resetPasswordResource -> {
            switch (resetPasswordResource.mStatus) {
                case LOADING:
                    mResetPasswordLiveData.setValue(Resource.loading(null));
                    break;
                case SUCCESS:
                    // A SUCCESS without data emits nothing, and statuses other than the three
                    // handled here are not forwarded.
                    if (resetPasswordResource.mData != null)
                        mResetPasswordLiveData.setValue(Resource.success((ResetPasswordModel) resetPasswordResource.mData));
                    break;
                case ERROR:
                    mResetPasswordLiveData.setValue(Resource.errorData(resetPasswordResource.mError, null));
                    break;
            }
        });
    }

    public MutableLiveData<Resource<ResetPasswordModel>> getResetPasswordLiveData() {
        return mResetPasswordLiveData;
    }

    public void resetPassword(ResetPasswordModel.PostResetPasswordModel param) {
        mRepository.resetPasswordAction(param);
    }

    /**
     * setValue must be called on the main thread and notifies active observers synchronously, so
     * the screen's VALIDATION branch runs before this returns.
     */
    public void validateData(ResetPasswordModel model) {
        mResetPasswordLiveData.setValue(Resource.validation(model));
    }
}
