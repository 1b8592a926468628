/*
 * Password-change form that sends every submit through ChangePasswordViewModel. A tap on the
 * continue layout packs the trimmed field texts into a ChangePasswordModel and posts it as a
 * VALIDATION resource. The activity's own observer then checks that model: it either reports the
 * first failing rule in a snackbar, or builds a PostChangePasswordModel with the stored user id
 * and asks the view model to send it. Progress, errors and success from the repository come back
 * on the same LiveData. A successful response with data ends with RESULT_OK and finish. Injection
 * must run before the view model is fetched.
 */
package com.elbetor.geek.feature.changepassword;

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
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import javax.inject.Inject;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in initializeView and read only when the continue layout is clicked.
     */
    private EditText mCurrentPassword, mNewPassword, mConNewPassword;
    /**
     * Filled by provideIn in onCreate.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private ChangePasswordViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initializeView, so that its findViewById calls can find
        // the fields.
        setContentView(R.layout.activity_change_password);

        // Must come before the ViewModelProviders call, which reads this injected factory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);


        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(ChangePasswordViewModel.class);
        // Observation starts before initializeView wires the click listener, so the first submit
        // already has an observer.
        observeData();

        initializeView();
    }

    private void observeData() {

        // Uses the activity as lifecycle owner, so delivery stops once the activity is destroyed.
        mViewModel.getChangePasswordData().observe(this, this::handleChangePasswordData);
    }


    private void handleChangePasswordData(Resource<ChangePasswordModel> changePasswordModelResource) {
        switch (changePasswordModelResource.mStatus) {
            case SUCCESS:
                dismissProgressDialog();
                // A success with no data dismisses the dialog but leaves the screen open and sets
                // no result.
                if (changePasswordModelResource.mData == null) {
                    return;
                }
                // The result is set before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                break;
            case VALIDATION:
                // VALIDATION carries the unsent form that onClick posted; nothing has reached the
                // network at this point.
                ChangePasswordModel passwords = changePasswordModelResource.mData;
                if (passwords == null) {
                    return;
                }

                // Checks run in this order, and only the first failing one is reported.
                if (!passwords.isCurrentPasswordValid()) {
                    showSnackBar(findViewById(R.id.root_layout), (getString(R.string.enter_current_password)));
                } else if (!passwords.hasNewPassword()) {
                    showSnackBar(findViewById(R.id.root_layout), (getString(R.string.enter_new_password)));
                } else if (!passwords.isNewPasswordValid()) {
                    showSnackBar(findViewById(R.id.root_layout), (getString(R.string.new_password_validation_text)));
                } else if (!passwords.hasReTypePassword()) {
                    showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_re_type_password));
                } else if (passwords.isConfirmNewPasswordMismatched()) {
                    showSnackBar(findViewById(R.id.root_layout), (getString(R.string.password_not_match)));
                } else {

                    // Reached only when all five checks pass, e.g. current "a" with new and
                    // confirm both equal and accepted by isValidPassword. Only the old and new
                    // passwords are sent; the confirmation stays on the device.
                    ChangePasswordModel.PostChangePasswordModel mPostChangePasswordModel = new ChangePasswordModel.PostChangePasswordModel();
                    // The id comes from stored preferences, not from the form.
                    mPostChangePasswordModel.id = AppPreferences.getPreferenceInstance(this).getUserId();
                    mPostChangePasswordModel.oldPassword = passwords.mCurrentPassword;
                    mPostChangePasswordModel.newPassword = passwords.mNewPassword;
                    // The network outcome then arrives on this same LiveData as LOADING, SUCCESS
                    // or ERROR.
                    mViewModel.changePasswordAction(mPostChangePasswordModel);

                }
                break;
            case ERROR:
                dismissProgressDialog();
                // ERROR resources arrive with null data, so the message is parsed from mError.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(changePasswordModelResource.mError), null, getString(R.string.ok), null, null);
                break;
            case LOADING:
                // Stays up while the repository request runs; both SUCCESS and ERROR dismiss it.
                showProgressDialog();
                break;

        }
    }

    private void initializeView() {
        setUpToolbar(false);

        // The activity itself handles the click, and onClick switches on the view id.
        findViewById(R.id.continue_layout).setOnClickListener(this);
        mCurrentPassword = findViewById(R.id.et_current_password);
        mNewPassword = findViewById(R.id.et_new_password);
        mConNewPassword = findViewById(R.id.et_con_new_password);
        ((CheckBox) findViewById(R.id.chk_current_hide_show_password)).setOnCheckedChangeListener((buttonView, isChecked) ->
                mCurrentPassword.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance()));
        ((CheckBox) findViewById(R.id.chk_new_hide_show_password)).setOnCheckedChangeListener((buttonView, isChecked) ->
                mNewPassword.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance()));
        ((CheckBox) findViewById(R.id.chk_con_new_hide_show_password)).setOnCheckedChangeListener((buttonView, isChecked) ->
                mConNewPassword.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance()));
    }

    @Override
    public void onClick(View v) {
        // Only the continue layout is registered with this listener, so no other id reaches a
        // case.
        switch (v.getId()) {
            case R.id.continue_layout:
                ChangePasswordModel mChangePasswordModel = new ChangePasswordModel();
                // Trimming makes a field of only spaces count as empty, e.g. "  " becomes "" and
                // fails isCurrentPasswordValid.
                mChangePasswordModel.mCurrentPassword = mCurrentPassword.getText().toString().trim();
                mChangePasswordModel.mNewPassword = mNewPassword.getText().toString().trim();
                mChangePasswordModel.mConfirmNewPassword = mConNewPassword.getText().toString().trim();
                // Does not call the repository; it only posts the form back for the observer above
                // to check.
                mViewModel.changePasswordValidation(mChangePasswordModel);

                break;
        }

    }

}
