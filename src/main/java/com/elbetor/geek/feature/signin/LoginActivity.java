/*
 * Signs a user in with credentials or a stored fingerprint, and runs the forgot-password flow
 * through an OTP dialog to ResetPasswordActivity. Clicks build LoginModel objects and pass them to
 * LoginViewModel, which answers on three LiveData streams registered in observeData. Each handler
 * switches on LOADING, SUCCESS, ERROR and VALIDATION. In the VALIDATION case the handler checks
 * the returned model and, only if it passes, calls the view model's network action. A successful
 * login writes the user into AppPreferences and sets up SendBird push, and a verified OTP opens
 * the reset screen.
 */
package com.elbetor.geek.feature.signin;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.AppValidationUtils;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.SendBirdPushUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.resetpassword.ResetPasswordActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;
import com.elbetor.geek.views.pinview.PinView;

import java.util.Objects;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnFingerPrintListener {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private LoginViewModel mViewModel;
    private EditText mEmailAddress;
    private EditText mPassword;

    /**
     * Becomes true once the user taps the fingerprint button and stays true after that.
     * onFingerPrintData needs it, so a scan logs in only after the user has picked fingerprint
     * login.
     */
    private boolean isFingerPrintVisible;

    /**
     * Built once and reused on every later open. handleSubmitOtpData dismisses it after a verified
     * OTP.
     */
    private Dialog mForgotPasswordDialog;
    private EditText mUserName;

    private Dialog mOtpVerificationDialog;
    private PinView mPinView;
    private TextView mUserNameError;
    private TextView mOtpError;

    /**
     * Assigned on every forgot-password VALIDATION result, valid or not. It is kept so the OTP
     * dialog's resend link can request a code again with the same input.
     */
    private LoginModel.ForgotPasswordModel mForgotPasswordModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Injection must come before the next line; until then mBaseViewModelFactory is unset.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(LoginViewModel.class);
        observeData();
        initViews();
    }

    private void initViews() {
        setUpToolbar(false);
        TextView label = findViewById(R.id.tv_welcome_text);

        showImageBetweenText(label, R.mipmap.ic_cap, getString(R.string.welcome_back));

        mEmailAddress = findViewById(R.id.et_email_address);
        mPassword = findViewById(R.id.et_password);
        CheckBox checkBox = findViewById(R.id.chk_hide_show_password);

        // Checked shows the password as plain text; unchecked masks it again.
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> mPassword.setTransformationMethod(isChecked ?
                HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));


        findViewById(R.id.continue_layout).setOnClickListener(this);
        findViewById(R.id.btn_login_using_fingerprint).setOnClickListener(this);
        findViewById(R.id.btn_login_using_credentials).setOnClickListener(this);
        findViewById(R.id.tv_forgot_password).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_forgot_password)).setText(Html.fromHtml(getString(R.string.forgot_password)));

        setEditTextView(((TextView) findViewById(R.id.tv_dummy_email)), mEmailAddress, (TextInputLayout) findViewById(R.id.text_input_email), getString(R.string.cell_or_email_address), R.mipmap.ic_email_active, R.mipmap.ic_email_inactive, (LinearLayout) findViewById(R.id.rl_email));
        setEditTextView(((TextView) findViewById(R.id.tv_dummy_password)), mPassword, (TextInputLayout) findViewById(R.id.text_input_password), getString(R.string.password), R.mipmap.ic_password_active, R.mipmap.ic_password_inactive, (LinearLayout) findViewById(R.id.rl_password));

        // The fingerprint button appears only when a fingerprint ID is already stored.
        if (AppPreferences.getPreferenceInstance(this).getFingerPrintID() != null) {
            findViewById(R.id.btn_login_using_fingerprint).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btn_login_using_fingerprint).setVisibility(View.GONE);
        }
        // Routes fingerprint results from BaseActivity to onFingerPrintData.
        setOnFingerPrintListener(this);
    }

    private void observeData() {
        mViewModel.getUserDetail().observe(this, this::handleData);
        mViewModel.getForgotPasswordData().observe(this, this::handleForgotPasswordData);
        mViewModel.getSubmitOtpData().observe(this, this::handleSubmitOtpData);
    }

    /**
     * Handles credential and fingerprint login results. Failures show an alert, and input problems
     * show a snackbar.
     */
    private void handleData(Resource<LoginModel> data) {
        switch (data.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A SUCCESS with no data closes the progress dialog and leaves the user on this
                // screen.
                if (data.mData == null) {
                    return;
                }
                // The whole user model is stored as JSON, and the same response is also split into
                // separate preference fields.
                String userMeDataJsonString = new Gson().toJson(data.mData);
                AppPreferences.getPreferenceInstance(this).setUserMeData(userMeDataJsonString);
                AppPreferences.getPreferenceInstance(this).setUserLogin(true);
                AppPreferences.getPreferenceInstance(this).setUserId(data.mData.id);
                AppPreferences.getPreferenceInstance(this).setEmailId(data.mData.email);
                AppPreferences.getPreferenceInstance(this).setAuthToken(data.mData.authToken);
                AppPreferences.getPreferenceInstance(this).setFirstName(data.mData.firstName);
                AppPreferences.getPreferenceInstance(this).setLastName(data.mData.lastName);
                AppPreferences.getPreferenceInstance(this).setIsGeekAvailable(data.mData.isAvailable);

                // A token from an earlier session is unregistered before the current user's token
                // is registered.
                if (data.mData.oldToken != null) {
                    SendBirdPushUtils.unregisterPushTokenForCurrentUser(data.mData.oldToken, null);
                }

                SendBirdPushUtils.registerPushTokenForCurrentUser(null);
                connectToSendBird(String.valueOf(data.mData.id), data.mData.email);
                manageUserData(data.mData);
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(null, BaseUtils.parseError(data.mError), null, getString(R.string.ok), null, null);
                break;
            // Checks run in order and only the first failure is shown. When isEmailOrMobile is
            // false the phone rule applies, and when true the email rule applies. Only input that
            // passes every check reaches loginAction. For example, an empty username stops at the
            // first check, even if the password is also empty.
            case VALIDATION:
                LoginModel validationData = data.mData;
                if (validationData == null) {
                    return;
                }
                if (validationData.isUsernameEmpty()) {
                    showSnackBar(findViewById(R.id.root_layout), getString(R.string.valid_phone_email));
                } else if (!validationData.isEmailOrMobile() && !validationData.isPhoneNumberValid()) {
                    showSnackBar(findViewById(R.id.root_layout), getString(R.string.valid_phone_number));
                } else if (validationData.isEmailOrMobile() && !validationData.isEmailValid()) {
                    showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_valid_email_address));
                } else if (!validationData.isPasswordValid()) {
                    showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_password));
                } else {
                    mViewModel.loginAction(validationData);
                }
                break;
        }
    }

    /**
     * Handles the forgot-password request. Messages go to the dialog's error text instead of a
     * snackbar, so mUserNameError must already be set by forgotPasswordDialog.
     */
    private void handleForgotPasswordData(Resource<LoginModel.ForgotPasswordModel> forgotPasswordModelResource) {
        switch (forgotPasswordModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (forgotPasswordModelResource.mData == null) {
                    return;
                }
                // The requestId and verificationToken from this response are captured by the OTP
                // dialog and sent back with the code.
                otpVerificationDialog(forgotPasswordModelResource.mData.requestId, forgotPasswordModelResource.mData.verificationToken);
                break;
            case ERROR:
                dismissProgressDialog();
                mUserNameError.setVisibility(View.VISIBLE);
                mUserNameError.setText(BaseUtils.parseError(forgotPasswordModelResource.mError));
                break;
            case VALIDATION:
                mForgotPasswordModel = forgotPasswordModelResource.mData;
                if (mForgotPasswordModel == null) {
                    return;
                }
                // The error view is cleared and shown first, so each failing branch only sets
                // text. When all checks pass it is hidden as INVISIBLE, which keeps its layout
                // space.
                mUserNameError.setText("");
                mUserNameError.setVisibility(View.VISIBLE);
                if (mForgotPasswordModel.isUsernameEmpty()) {
                    mUserNameError.setText(getString(R.string.valid_phone_email));
                } else if (!mForgotPasswordModel.isEmailOrMobile() && !mForgotPasswordModel.isPhoneNumberValid()) {
                    mUserNameError.setText(getString(R.string.valid_phone_number));
                } else if (mForgotPasswordModel.isEmailOrMobile() && !mForgotPasswordModel.isEmailValid()) {
                    mUserNameError.setText(getString(R.string.enter_email_address));
                } else {
                    // The network check happens here, after validation, through
                    // getForgotPasswordOtp.
                    if (BaseUtils.isKeyboardOpen)
                        hideKeyBoard();
                    mUserNameError.setVisibility(View.INVISIBLE);
                    getForgotPasswordOtp(mForgotPasswordModel);
                }
                break;
        }
    }

    /**
     * Handles OTP verification. Errors appear in the OTP dialog's mOtpError view.
     */
    private void handleSubmitOtpData(Resource<LoginModel.OtpModel> otpModelResource) {
        switch (otpModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (otpModelResource.mData == null) {
                    return;
                }
                // Both dialogs close before the switch, so neither is still on screen when the
                // user comes back. The reset screen receives the requestId and token from this
                // response.
                mOtpVerificationDialog.dismiss();
                mForgotPasswordDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("requestId", otpModelResource.mData.requestId);
                bundle.putString("verificationToken", otpModelResource.mData.verificationToken);
                switchActivity(ResetPasswordActivity.class, bundle);
                break;
            case ERROR:
                dismissProgressDialog();
                mOtpError.setVisibility(View.VISIBLE);
                mOtpError.setText(BaseUtils.parseError(otpModelResource.mError));
                break;
            case VALIDATION:
                LoginModel.OtpModel otpModel = otpModelResource.mData;
                if (otpModel == null) {
                    return;
                }
                // Same pattern as the username error: clear and show it, then hide it as INVISIBLE
                // when the OTP passes.
                mOtpError.setText("");
                mOtpError.setVisibility(View.VISIBLE);
                if (otpModel.isOtpInvalid()) {
                    mOtpError.setText(getString(R.string.please_enter_otp));
                } else {
                    mOtpError.setVisibility(View.INVISIBLE);
                    mViewModel.verifyPasswordOTP(otpModel);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_login_using_fingerprint:
                // Starts the fingerprint sensor and swaps to the fingerprint panel.
                initializeFingerPrintData();
                setLayoutView(false);
                break;

            case R.id.btn_login_using_credentials:
                setLayoutView(true);
                break;

            case R.id.tv_forgot_password:
                forgotPasswordDialog();
                break;

            case R.id.continue_layout:
                // Without a network connection, credential login stops here before validation
                // runs.
                if (!BaseUtils.checkNetwork(this)) {
                    showInternetError();
                    return;
                }
                LoginModel loginModel = new LoginModel();
                loginModel.emailOrCell = mEmailAddress.getText().toString().trim();
                // The password is trimmed too, so leading and trailing spaces never reach
                // validation or login.
                loginModel.password = mPassword.getText().toString().trim();
                mViewModel.validateUser(loginModel);
                break;
            default:
                break;
        }
    }

    private void initializeFingerPrintData() {
        // The sensor is started only on API 23 and above, but the flag is set on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initializeFingerPrint();
        }
        isFingerPrintVisible = true;
    }

    private void getForgotPasswordOtp(LoginModel.ForgotPasswordModel forgotPasswordModel) {
        if (!BaseUtils.checkNetwork(this)) {
            showInternetError();
        } else {
            mViewModel.forgotPassword(forgotPasswordModel);
        }
    }

    /**
     * Exactly one panel is visible: true shows the credentials panel, false shows the fingerprint
     * panel.
     */
    private void setLayoutView(boolean isVisible) {
        findViewById(R.id.rl_login_using_credentials).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_login_using_fingerprint).setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private void forgotPasswordDialog() {
        if (BaseUtils.isKeyboardOpen)
            hideKeyBoard();
        // The dialog is created once. Its views and click listeners are looked up and attached
        // again on each open, and each new listener replaces the one set by the previous open.
        if (mForgotPasswordDialog == null) {
            mForgotPasswordDialog = new Dialog(this, R.style.CustomDialogTheme);
            mForgotPasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mForgotPasswordDialog.setContentView(R.layout.alert_dialog_forgot_password);
            mForgotPasswordDialog.setCanceledOnTouchOutside(false);
        }

        mUserName = mForgotPasswordDialog.findViewById(R.id.et_username);
        mUserNameError = mForgotPasswordDialog.findViewById(R.id.tv_change_value_error);

        setEditTextView(((TextView) mForgotPasswordDialog.findViewById(R.id.tv_dummy_username)), mUserName, (TextInputLayout) mForgotPasswordDialog.findViewById(R.id.text_input_username), getString(R.string.cell_or_email_address), R.mipmap.ic_email_active, R.mipmap.ic_email_inactive, (LinearLayout) mForgotPasswordDialog.findViewById(R.id.rl_username));
        // Touching the row re-applies the field styling and consumes the touch.
        mForgotPasswordDialog.findViewById(R.id.rl_username).setOnTouchListener((view, motionEvent) -> {
            setEditTextView(((TextView) mForgotPasswordDialog.findViewById(R.id.tv_dummy_username)), mUserName, (TextInputLayout)
                    mForgotPasswordDialog.findViewById(R.id.text_input_username), getString(R.string.cell_or_email_address), R.mipmap.ic_email_active,
                    R.mipmap.ic_email_inactive, (LinearLayout) mForgotPasswordDialog.findViewById(R.id.rl_username));
            return true;
        });

        ((TextView) mForgotPasswordDialog.findViewById(R.id.positive_btn)).setOnClickListener(view -> {
            LoginModel.ForgotPasswordModel forgotPasswordModel = new LoginModel.ForgotPasswordModel();
            forgotPasswordModel.emailOrCell = mUserName.getText().toString().trim();
            // 2 when the input contains letters (e-mail), otherwise 1 (cell number)
            forgotPasswordModel.loginType = AppValidationUtils.stringContainsChar(mUserName.getText().toString().trim()) ? 2 : 1;
            mViewModel.validateForgotPasswordData(forgotPasswordModel);
        });
        if (!mForgotPasswordDialog.isShowing()) {
            mForgotPasswordDialog.show();
        }
    }

    /**
     * Unlike the forgot-password dialog, this one is rebuilt on every call. Any old one is
     * dismissed and dropped, so its listeners always capture the newest requestId and token.
     */
    private void otpVerificationDialog(int requestId, String verificationToken) {
        if (BaseUtils.isKeyboardOpen)
            hideKeyBoard();
        if (mOtpVerificationDialog != null) {
            mOtpVerificationDialog.dismiss();
            mOtpVerificationDialog = null;
        }
        mOtpVerificationDialog = new Dialog(this, R.style.CustomDialogTheme);
        mOtpVerificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mOtpVerificationDialog.setContentView(R.layout.alert_dialog_otp_verification);
        mOtpVerificationDialog.setCanceledOnTouchOutside(false);
        mPinView = mOtpVerificationDialog.findViewById(R.id.pin_view);
        mOtpError = mOtpVerificationDialog.findViewById(R.id.tv_otp_error);
        ((TextView) mOtpVerificationDialog.findViewById(R.id.positive_btn)).setOnClickListener(view -> {
            LoginModel.OtpModel otpModel = new LoginModel.OtpModel();
            // requireNonNull throws if the PinView returns null text, while empty text is passed
            // on for validation.
            otpModel.otp = Objects.requireNonNull(mPinView.getText()).toString();
            otpModel.requestId = requestId;
            otpModel.verificationToken = verificationToken;
            mViewModel.validateOTPData(otpModel);
        });
        ((TextView) mOtpVerificationDialog.findViewById(R.id.txt_resend_code)).setText(Html.fromHtml(getString(R.string.resend_code)));
        // Resend reuses mForgotPasswordModel, the last model the forgot-password VALIDATION case
        // received.
        mOtpVerificationDialog.findViewById(R.id.txt_resend_code).setOnClickListener(view -> getForgotPasswordOtp(mForgotPasswordModel));
        // This closes only the OTP dialog. The forgot-password dialog stays open behind it so the
        // user can enter a different username.
        mOtpVerificationDialog.findViewById(R.id.txt_change_phone).setOnClickListener(view -> mOtpVerificationDialog.dismiss());
        if (!mOtpVerificationDialog.isShowing()) {
            mOtpVerificationDialog.show();
        }
    }

    /**
     * Both arguments are ignored. Login runs only when a fingerprint ID is stored and the user has
     * chosen the fingerprint panel.
     */
    @Override
    public void onFingerPrintData(boolean isFingerPrintEnable, int type) {
        if (AppPreferences.getPreferenceInstance(LoginActivity.this).getFingerPrintID() != null &&
                isFingerPrintVisible) {
            updateFingerPrintData(3);
            mViewModel.loginWithFingerPrint();
        }

    }
}
