/*
 * Reloads the user details until the vouched step is marked complete, then tells the user whether
 * the check passed or needs resubmission. Each onResume, and each notification with job status 36,
 * asks the view model to reload. The observer shows a progress dialog while loading and saves the
 * returned LoginModel as JSON in AppPreferences. Once the step is complete, it shows an alert
 * whose OK button either opens IdResubmitActivity or hands the data to manageUserData; errors show
 * the parsed message in an alert.
 */
package com.elbetor.geek.feature.signup.vouchedverification;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.FirebaseModel;
import com.elbetor.geek.baseui.ReceivedNotificationModel;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.signup.idresubmit.IdResubmitActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VouchedVerificationActivity extends BaseActivity {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private VouchedVerificationViewModel mViewModel;
    /**
     * Holds the alert text chosen in the success branch and is overwritten on each completed
     * result.
     */
    private String message = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouched_verification);
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        // Injection on the line above must come first, or the factory passed here would still be
        // null.
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(VouchedVerificationViewModel.class);

        observeData();
        initializeView();
    }

    /**
     * Method for observing the live data values
     */
    private void observeData() {
        mViewModel.getGeekDetailsParamsData().observe(this, geekDefaultParamsModelResource -> handleGeekDefaultParamsData(geekDefaultParamsModelResource));
    }

    /**
     * Method for handle Geek default params response data
     *
     * @param geekDefaultParamsModelResource resource data
     */
    private void handleGeekDefaultParamsData(Resource<LoginModel> geekDefaultParamsModelResource) {
        switch (geekDefaultParamsModelResource.mStatus) {
            case LOADING: {
                showProgressDialog();
                break;
            }
            case SUCCESS: {
                dismissProgressDialog();
                // A success without data ends here, after the dialog is dismissed, so nothing is
                // saved and no alert appears.
                if (geekDefaultParamsModelResource.mData == null) {
                    return;
                }

                if (geekDefaultParamsModelResource.mData.criminalBackgroundCheck) {
                    updateUserData(6);
                }

                String userMe = new Gson().toJson(geekDefaultParamsModelResource.mData);
                AppPreferences.getPreferenceInstance(VouchedVerificationActivity.this).setUserMeData(userMe);

                // The flags are read through parseUserData after the new JSON is saved. While
                // isVouchedCompleted is false nothing is shown, and the next onResume or status-36
                // notification checks again.
                if (parseUserData().isVouchedCompleted){
                    View.OnClickListener onClickListener;
                    // Any one of the four resubmit flags routes to IdResubmitActivity; the passed
                    // message appears only when all four are false.
                    if (parseUserData().isPhotoResubmit || parseUserData().isIdResubmit || parseUserData().isDobResubmit || parseUserData().isNameResubmit) {
                        message = getString(R.string.id_verification_failed);
                        onClickListener = view -> {
                            dismissMessageAlertDialog();
                            switchActivity(IdResubmitActivity.class);
                        };
                    } else {
                        message = getString(R.string.id_verification_passed);
                        onClickListener = view -> {
                            dismissMessageAlertDialog();
                            // Uses the LoginModel captured from this response, not a re-parsed
                            // copy.
                            manageUserData(geekDefaultParamsModelResource.mData);
                        };
                    }
                    showAlertMessageDialog(getString(R.string.alert), message,
                            onClickListener, getString(R.string.ok), null, null);
                }

                break;
            }

            case ERROR: {
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(geekDefaultParamsModelResource.mError)
                        , null, getString(R.string.ok), null, null);
                break;
            }
        }
    }


    private void initializeView() {
        setUpToolbar(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the result is refreshed after the user comes
        // back from another screen.
        mViewModel.getGeekDetailsParams();
    }

    /**
     * Listen the Event bus notification
     *
     * @param event received notification event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(ReceivedNotificationModel event) {
        // The payload is cast without a check, so a payload of any other type throws
        // ClassCastException. EventBus delivers this on the main thread, and only status 36
        // triggers a reload.
        FirebaseModel notificationData = (FirebaseModel) event.mReceivedData;
        if (notificationData.mJobStatus == 36)
            mViewModel.getGeekDetailsParams();
    }
}
