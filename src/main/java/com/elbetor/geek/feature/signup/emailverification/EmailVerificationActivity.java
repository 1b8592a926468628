/*
 * Runs the email step of signup. It asks the server to email a code, checks and submits the code
 * the user types, and lets the user change the address and get a new code. onCreate injects the
 * factory, builds the view model, registers three observers, sets up the views and, on first
 * creation only, asks for a code. Each request goes through the view model, and each result comes
 * back as a Resource to one of three handlers. These show or hide progress, show errors in an
 * alert, and on success confirm the send, open the next screen or request a new code.
 */
package com.elbetor.geek.feature.signup.emailverification;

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
import com.elbetor.geek.feature.signup.businessdetails.BusinessDetailsActivity;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import javax.inject.Inject;

/**
 * Screen for Verifying Email address.
 */
public class EmailVerificationActivity extends BaseActivity implements View.OnClickListener, AppConstants, BaseActivity.OnChangeValueListener {

    /**
     * Built in onCreate. Every request goes through it, and observeData listens to its three
     * streams.
     */
    private EmailVerificationViewModel mViewModel;
    /**
     * Comes from the intent bundle, and onChangeValue replaces it. It is null when the bundle is
     * missing, and String.format then prints "null" in the label.
     */
    private String mEmailAddress;
    private EditText mOtp;

    /**
     * Filled by the members injector that runs at the injection call in onCreate. It must be set
     * before the view model is built.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // This must come before the next line, which reads the factory that this call sets.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        // ViewModelProviders keeps the same instance across a configuration change, so a recreated
        // screen keeps its pending requests and results.
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(EmailVerificationViewModel.class);
        observeData();
        initializeView();
        // A recreated screen keeps the code already sent.
        if (savedInstanceState == null) getOtp();
    }

    /**
     * Initialize general views
     */
    private void initializeView() {
        // Both keys are read as written. If the bundle is missing, mEmailAddress keeps its earlier
        // value, which is null on first creation.
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        if (bundle != null) {
            mEmailAddress = bundle.getString("emailOrCell");
        }
        setUpToolbar(false);
        mOtp = findViewById(R.id.et_otp);
        ((TextView) findViewById(R.id.txt_resend_code)).setText(Html.fromHtml(getString(R.string.resend_code)));
        ((TextView) findViewById(R.id.txt_verification_type)).setText(getString(R.string.email_address_verification));
        ((TextView) findViewById(R.id.txt_verification_sent)).setText(String.format(getString(R.string.enter_4_digit_code_sent_to_your_cell), getString(R.string.mail)));
        ((TextView) findViewById(R.id.txt_enter_verification_code)).setText(String.format(getString(R.string.email_verification_text_1), mEmailAddress));
        ((TextView) findViewById(R.id.txt_verification_text)).setText(getString(R.string.email_verification_text_2));
        ((TextView) findViewById(R.id.txt_change_phone)).setText(getString(R.string.change_email));
        // Continue, change-address and resend taps all go to onClick.
        findViewById(R.id.continue_layout).setOnClickListener(this);
        findViewById(R.id.txt_change_phone).setOnClickListener(this);
        findViewById(R.id.txt_resend_code).setOnClickListener(this);
        // Registers this screen so the base activity's change-address dialog can call
        // onChangeValue with the new address.
        setChangeValueListener(this);
    }

    /**
     * method to request for email otp
     */
    private void getOtp() {
        // With no connection, it only shows the error and sends no request, so the observers get
        // nothing.
        if (!BaseUtils.checkNetwork(this)) {
            showInternetError();
        } else {
            // The service method name passed here is what the repository uses to pick the request.
            mViewModel.getVerificationOtp("getEmailVerificationOtp");
        }
    }

    /**
     * Observing the live data changes.
     */
    private void observeData() {
        mViewModel.getOtpData().observe(this, this::handleGetOtpData);
        mViewModel.getSubmitOtpData().observe(this, this::handleVerificationOtpData);
        mViewModel.updateMobileNumberData().observe(this, this::handleUpdateMobileData);
    }

    /**
     * Handling otp related data
     *
     * @param resource updated with the status (ie..LOADING, SUCCESS and ERROR) and
     *                 optional data
     */
    private void handleGetOtpData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A success with no data only hides the progress and shows no confirmation.
                if (resource.mData == null) {
                    return;
                }
                showSnackBar(findViewById(R.id.root_layout), R.string.email_otp_successfully_sent);
                break;
            case ERROR:
                dismissProgressDialog();
                // The error is turned into text by BaseUtils.parseError and shown in an alert with
                // a single OK button.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Handling submit otp related data
     *
     * @param resource updated with the status (ie..LOADING, SUCCESS and ERROR) and
     *                 optional data
     */
    private void handleVerificationOtpData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (resource.mData == null) {
                    return;
                }
                // If user is logged in, update the stored user data status.
                if (AppPreferences.getPreferenceInstance(this).getIsUserLogin()) {
                    // Passes the fixed value 2 to the base activity's updateUserData. This runs
                    // only for a logged-in user and before the next screen opens.
                    updateUserData(2);
                }
                // if its business account, so next screen should be business details page.
                if (AppPreferences.getPreferenceInstance(this).getIsBusinessAccount()) {
                    switchActivity(BusinessDetailsActivity.class);
                } else {
                    switchActivity(TermsAndConditionActivity.class);
                }
                // Closing this screen keeps back navigation from returning to an address that is
                // already verified.
                finish();
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null, getString(R.string.ok), null, null);

                break;
        }
    }

    /**
     * Handling update mobile data
     *
     * @param resource updated with the status (ie..LOADING, SUCCESS and ERROR) and
     *                 optional data
     */
    private void handleUpdateMobileData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (resource.mData == null) {
                    return;
                }

                ((TextView) findViewById(R.id.txt_enter_verification_code)).setText(String.format(getString(R.string.email_verification_text_1), mEmailAddress));
                // After the address changes, a new code is requested through the same
                // network-checked path as the first request.
                getOtp();
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Checks run in order: network, then length, then submit. Length is checked on the
        // untrimmed text but the trimmed text is sent. For example, " 123" has length 4, passes,
        // and is sent as "123"; "12 " has length 3 and is rejected.
        if (id == R.id.continue_layout) {
            if (!BaseUtils.checkNetwork(this)) {
                showInternetError();
            } else if (mOtp.getText().toString().length() < 4) {
                showSnackBar(findViewById(R.id.root_layout), getString(R.string.please_enter_otp));
            } else {
                mViewModel.doSubmitVerificationOtp(mOtp.getText().toString().trim(), "verifyEmail");
            }
        } else if (id == R.id.txt_change_phone) {
            if (!BaseUtils.checkNetwork(this)) {
                showInternetError();
            } else {
                // The dialog reports its result through onChangeValue, which is registered in
                // initializeView.
                showChangeEmailMobileDialog(getString(R.string.change_email), getString(R.string.enter_email_address), false);

            }
        } else if (id == R.id.txt_resend_code) {
            // No check is needed here, because getOtp does its own network check.
            getOtp();
        }
    }

    /**
     * Callback method from the base activity with the change email address
     *
     * @param emailAddress updated address
     */
    @Override
    public void onChangeValue(String emailAddress) {
        // The new address is stored before the network check, so it stays in this field even when
        // no update request is sent.
        mEmailAddress = emailAddress;
        if (!BaseUtils.checkNetwork(this)) {
            showInternetError();
        } else {
            mViewModel.updateEmailAddress(emailAddress);
        }
    }
}
