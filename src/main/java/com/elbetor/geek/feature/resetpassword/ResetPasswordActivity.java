/*
 * Runs the screen where a user sets a new password, with ResetPasswordViewModel acting as a relay.
 * A click on continue packs both fields into a ResetPasswordModel and passes it to validateData.
 * That model comes back through the observed LiveData as a VALIDATION event, and handleData checks
 * it locally. If it passes, handleData sends the new password with the request id and token read
 * from the launching intent. Later LOADING, SUCCESS and ERROR events on the same LiveData drive
 * the progress dialog, the move to WelcomeActivity or an error alert.
 */
package com.elbetor.geek.feature.resetpassword;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.welcome.WelcomeActivity;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    String mVerificationToken;
    private int mRequestId;
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private EditText mPassword;
    private EditText mConfirmPassword;
    private ResetPasswordViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        // Injection has to run before the next line, which reads mBaseViewModelFactory; without it
        // that field is still unset when the ViewModel is looked up.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);

        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(ResetPasswordViewModel.class);
        observeData();
        initializeView();
    }

    private void initializeView() {
        // Both values come from a nested Bundle stored under "bundle_data", not from top-level
        // extras; if it is missing, the request id stays 0 and the token stays null.
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        if (bundle != null) {
            mRequestId = bundle.getInt("requestId", 0);
            mVerificationToken = bundle.getString("verificationToken");
        }
        mPassword = findViewById(R.id.et_password);
        // Each field gets its own checkbox below: checked shows that field's text plainly,
        // unchecked masks it again, and the two toggle independently.
        mConfirmPassword = findViewById(R.id.et_con_password);

        ((CheckBox) findViewById(R.id.chk_hide_show_password)).setOnCheckedChangeListener((compoundButton, isChecked)
                -> mPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));

        ((CheckBox) findViewById(R.id.chk_hide_show_con_password)).setOnCheckedChangeListener((compoundButton, isChecked)
                -> mConfirmPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance()));
        setUpToolbar(false);
        findViewById(R.id.continue_layout).setOnClickListener(this);

    }

    private void observeData() {
        // The activity is the lifecycle owner, so events arrive only while it is at least started,
        // and the observer is dropped when it is destroyed.
        mViewModel.getResetPasswordLiveData().observe(this, this::handleData);
    }

    /**
     * Single handler for every state on the LiveData, including the VALIDATION event that this
     * activity raises itself through validateData.
     */
    private void handleData(Resource<ResetPasswordModel> resetPasswordModelResource) {
        switch (resetPasswordModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // With null data the handler stops here after the dialog is dismissed, showing no
                // message and not navigating.
                if (resetPasswordModelResource.mData == null) return;
                showSnackBar(findViewById(R.id.root_layout), resetPasswordModelResource.mData.description);
                switchActivity(WelcomeActivity.class);
                break;
            case VALIDATION:
                ResetPasswordModel resetPasswordModel = resetPasswordModelResource.mData;
                if (resetPasswordModel != null && checkValidation(resetPasswordModel)) {
                    // Only the new password goes into the request body, since the confirmation
                    // serves just the local check; requestId and token are sent exactly as read
                    // from the intent.
                    ResetPasswordModel.PostResetPasswordModel postResetPasswordModel = new ResetPasswordModel.PostResetPasswordModel();
                    postResetPasswordModel.newPassword = resetPasswordModel.mPassword;
                    postResetPasswordModel.requestId = mRequestId;
                    postResetPasswordModel.verificationToken = mVerificationToken;
                    mViewModel.resetPassword(postResetPasswordModel);
                }
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resetPasswordModelResource.mError),
                        null, getString(R.string.ok), null, null);
                break;
        }
    }

    private boolean checkValidation(ResetPasswordModel resetPasswordModel) {
        // Stops at the first failure, so only one snackbar shows; the confirmation check runs only
        // once the password itself is valid.
        if (!resetPasswordModel.isPasswordValid()) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_valid_password));
            return false;
        }

        if (!resetPasswordModel.isValidConfirmPassword()) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_valid_confirm_password));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.continue_layout) {
            // Without a network, nothing is validated or sent.
            if (!BaseUtils.checkNetwork(this)) {
                showInternetError();
                return;
            }
            // A fresh model is built on each click, so earlier input never carries over.
            ResetPasswordModel resetPasswordModel = new ResetPasswordModel();
            resetPasswordModel.mPassword = mPassword.getText().toString();
            resetPasswordModel.mConfirmPassword = mConfirmPassword.getText().toString();
            mViewModel.validateData(resetPasswordModel);
        }
    }
}
