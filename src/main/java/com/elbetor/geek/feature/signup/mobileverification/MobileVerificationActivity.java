/*
 * Drives the cell-number step of signup. It asks the server to send a code to the phone and lets
 * the user type it in, resend it or switch to another number; once the code is accepted, it moves
 * on to email verification. Every server call goes through MobileVerificationViewModel, whose
 * three observable streams feed the handle methods here. Each handler shows a progress dialog on
 * LOADING, dismisses it on SUCCESS or ERROR, and on ERROR shows an alert with the parsed error.
 * Changing the number first updates it on the server and only after that succeeds requests a new
 * code.
 */
package com.elbetor.geek.feature.signup.mobileverification;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.AppConstants;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.signup.emailverification.EmailVerificationActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import javax.inject.Inject;

public class MobileVerificationActivity extends BaseActivity implements View.OnClickListener, AppConstants, BaseActivity.OnChangeValueListener {

    /**
     * Set by MobileVerificationActivity_MembersInjector during the provideIn call in onCreate, and
     * null until then.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private EditText mOtp;
    private MobileVerificationViewModel mViewModel;
    /**
     * Shown in the "code sent" label; it comes from the launching intent and is replaced whenever
     * the user submits a new number.
     */
    private String mMobileNumber;
    /**
     * Only carried through to EmailVerificationActivity, under the same "emailOrCell" key it
     * arrived with.
     */
    private String mEmailAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_verification);
        // Injection must run before the next line, which hands the injected factory to
        // ViewModelProviders.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(MobileVerificationViewModel.class);
        // Observers attach before any request is made, so the LOADING state of the first code
        // request reaches the progress dialog.
        observeData();
        initializeView();
        // start fetching otp; a recreated screen keeps the code already sent
        if (savedInstanceState == null) getOtp();

    }

    private void initializeView() {
        // Both number fields stay null when the launching intent has no "bundle_data" bundle.
        Bundle data = getIntent().getBundleExtra("bundle_data");
        if (data != null) {
            mMobileNumber = data.getString("mobileNumber");
            mEmailAddress = data.getString("emailOrCell");
        }
        setUpToolbar(false);
        ((TextView) findViewById(R.id.txt_resend_code)).setText(Html.fromHtml(getString(R.string.resend_code)));
        ((TextView) findViewById(R.id.txt_enter_verification_code)).setText(String.format(getString(R.string.a_4_digit_code_has_been_sent_to_your_mobile), mMobileNumber));
        ((TextView) findViewById(R.id.txt_verification_sent)).setText(String.format(getString(R.string.enter_4_digit_code_sent_to_your_cell), getString(R.string.cell_number)));

        mOtp = findViewById(R.id.et_otp);
        findViewById(R.id.continue_layout).setOnClickListener(this);
        findViewById(R.id.txt_change_phone).setOnClickListener(this);
        findViewById(R.id.txt_resend_code).setOnClickListener(this);
        // Registers this activity to receive the number typed into the change dialog, which
        // arrives through onChangeValue.
        setChangeValueListener(this);
    }

    private void getOtp() {
        // Connectivity is checked before every code request, resends included; without a
        // connection only the internet error is shown and the view model is not called.
        if (!BaseUtils.checkNetwork(this)) {
            showInternetError();
        } else {
            mViewModel.getVerificationOtp("getMobileVerificationOtp");
        }
    }


    private void observeData() {
        mViewModel.getOtpData().observe(this, this::handleGetOtpData);
        mViewModel.getSubmitOtpData().observe(this, this::handleVerificationOtpData);
        mViewModel.updateMobileNumberData().observe(this, this::handleUpdateMobileData);
    }

    private void handleGetOtpData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // Progress is dismissed before the null-data check, so a success without a body
                // does not leave the dialog on screen.
                if (resource.mData == null) return;
                showSnackBar(findViewById(R.id.root_layout), R.string.mobile_otp_successfully_sent);
                break;
            case ERROR:
                dismissProgressDialog();
                // show input response message
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }


    private void handleVerificationOtpData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (resource.mData == null) return;
                // For a user who is already logged in, updateUserData(1) runs before this screen
                // is left.
                if (AppPreferences.getPreferenceInstance(this).getIsUserLogin()) {
                    updateUserData(1);
                }
                Bundle bundle = new Bundle();
                bundle.putString("emailOrCell", mEmailAddress);
                switchActivity(EmailVerificationActivity.class, bundle);
                // Finishing takes this screen off the back stack, so pressing back from email
                // verification does not return to code entry.
                finish();
                break;
            case ERROR:
                dismissProgressDialog();
                // show input response message
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

    private void handleUpdateMobileData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (resource.mData == null) return;
                ((TextView) findViewById(R.id.txt_enter_verification_code)).setText(String.format(getString(R.string.a_4_digit_code_has_been_sent_to_your_mobile), mMobileNumber));
                getOtp();
                break;
            case ERROR:
                dismissProgressDialog();
                // show input response message
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_layout:
                if (!BaseUtils.checkNetwork(this)) {
                    showInternetError();
                } else {
                    // Fewer than four typed characters are rejected locally; the length counts the
                    // untrimmed text, while the value sent is trimmed.
                    if (mOtp.getText().toString().length() < 4) {
                        showSnackBar(findViewById(R.id.root_layout), getString(R.string.please_enter_otp));
                    } else {
                        mViewModel.doSubmitVerificationOtp(mOtp.getText().toString().trim(), "verifyCell");
                    }
                }
                break;

            case R.id.txt_change_phone:
                if (!BaseUtils.checkNetwork(this)) {
                    showInternetError();
                } else {
                    // show mobile number change dialog
                    showChangeEmailMobileDialog(getString(R.string.re_enter_cell), getString(R.string.enter_phone_number), true);
                }
                break;

            case R.id.txt_resend_code:
                // No connectivity check here, because getOtp does its own.
                getOtp();
                break;
        }
    }


    @Override
    public void onChangeValue(String value) {
        // The number is stored before the connectivity check, so it is kept even when no request
        // is sent; the label only changes after a successful update.
        mMobileNumber = value;
        if (!BaseUtils.checkNetwork(this)) {
            showInternetError();
        } else {
            mViewModel.updateMobileNumber(value);
        }
    }
}
