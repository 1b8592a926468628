/*
 * Shows the terms page in a web view and records the user's acceptance once they type a name that
 * matches the stored first name, last name or both. On create it injects the view-model factory
 * and obtains TermsAndConditionViewModel. It then attaches observers for the user-details and
 * acceptance results, loads the page and asks for the user details. The details result is saved as
 * JSON in AppPreferences. Tapping the continue layout sends a TermsAndConditionModel through the
 * view model, and a successful reply updates user state and closes the screen.
 */
package com.elbetor.geek.feature.signup.terms;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import javax.inject.Inject;

public class TermsAndConditionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by the component's provideIn call, so it is null until onCreate reaches that line.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private WebView mCustomWebView;
    private WebSettings mWebSettings;
    private EditText mUserName;

    private TermsAndConditionViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        // Injection must run before the next line, which passes mBaseViewModelFactory to
        // ViewModelProviders; with the order reversed the provider would get a null factory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(TermsAndConditionViewModel.class);
        // Observers are attached before the details request at the end of onCreate, so its result
        // is routed to handleGeekDefaultParamsData.
        observeData();
        initializeView();
        mViewModel.getGeekDetailsParams();
    }

    private void initializeView() {
        setUpToolbar(false);
        ((TextView) findViewById(R.id.txt_continue)).setText(getString(R.string.i_agree));
        findViewById(R.id.continue_layout).setOnClickListener(this);
        mUserName = findViewById(R.id.et_name);
        mCustomWebView = findViewById(R.id.web_view);
        // The dialog stays up until the web view client's onPageFinished dismisses it.
        showProgressDialog();
        urlLoadOnTheWebView();
    }

    /**
     * Load terms and condition In web view
     */
    private void urlLoadOnTheWebView() {
        mCustomWebView.setVerticalScrollBarEnabled(true);
        mCustomWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }
        });

        mCustomWebView.loadUrl("https://api.company.example/Terms/Terms%20and%20Condition-2.html");
        mWebSettings = mCustomWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
    }

    private void observeData() {
        mViewModel.getGeekDetailsParamsData().observe(this, geekDefaultParamsModelResource -> handleGeekDefaultParamsData(geekDefaultParamsModelResource));
        mViewModel.getTermsAndConditionLiveData().observe(this, termsAndConditionResource -> handleData(termsAndConditionResource));
    }

    /**
     * Only SUCCESS acts here; loading and error states leave the screen unchanged, and a null
     * payload returns early so nothing is stored.
     */
    private void handleGeekDefaultParamsData(Resource<LoginModel> geekDefaultParamsModelResource) {
        switch (geekDefaultParamsModelResource.mStatus) {
            case LOADING: {
                break;
            }
            case SUCCESS: {
                if (geekDefaultParamsModelResource.mData == null) {
                    return;
                }

                if (geekDefaultParamsModelResource.mData.criminalBackgroundCheck) {
                    updateUserData(6);
                }

                // Serializes the whole LoginModel with Gson and overwrites the stored user JSON
                // with it.
                String userMe = new Gson().toJson(geekDefaultParamsModelResource.mData);
                AppPreferences.getPreferenceInstance(this).setUserMeData(userMe);

                break;
            }

            case ERROR: {
                break;
            }
        }
    }

    /**
     * Drives the progress dialog from the acceptance request: loading shows it, and success and
     * error dismiss it. On success with a body, logged-in users get updateUserData(3) before
     * manageUserData runs on the parsed user data and the activity finishes. An error shows the
     * parsed message in an alert with a single OK button.
     */
    private void handleData(Resource<BaseResponseModel> termsAndConditionModelResource) {
        switch (termsAndConditionModelResource.mStatus) {
            case LOADING: {
                showProgressDialog();
                break;
            }
            case SUCCESS: {
                dismissProgressDialog();
                if (termsAndConditionModelResource.mData == null) {
                    return;
                }
                if (AppPreferences.getPreferenceInstance(this).getIsUserLogin()) {
                    updateUserData(3);
                }
                manageUserData(parseUserData());
                finish();
                break;
            }

            case ERROR: {
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(termsAndConditionModelResource.mError)
                        , null, getString(R.string.ok), null, null);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The typed name is trimmed and lower-cased for matching, but the length check counts the
        // raw text, spaces included. For stored names Ann and Lee, the input " Ann Lee " becomes
        // "ann lee", which equals the joined full name, so it is accepted; "Annie" matches none of
        // the three forms and shows the mismatch snackbar.
        if (view.getId() == R.id.continue_layout) {
            String userName = mUserName.getText().toString().trim().toLowerCase();
            // With no network the request is never sent and only the internet error is shown.
            if (!BaseUtils.checkNetwork(this)) {
                showInternetError();
            } else {
                String firstName = AppPreferences.getPreferenceInstance(this).getFirstName();
                String lastName = AppPreferences.getPreferenceInstance(this).getLastName();
                if (mUserName.getText().toString().length() < 2) {
                    showSnackBar(findViewById(R.id.root_layout), R.string.enter_first_name);
                } else if (!userName.equals(firstName.toLowerCase()) && !userName.equals(lastName.toLowerCase())
                        && !userName.equals((firstName + " " + lastName).toLowerCase())) {
                    showSnackBar(findViewById(R.id.root_layout), R.string.geek_name_not_match);
                } else {
                    TermsAndConditionModel termsAndConditionModel = new TermsAndConditionModel();
                    termsAndConditionModel.isTermsAccepted = true;
                    // The text is sent exactly as typed, not the trimmed, lower-cased form used
                    // for matching.
                    termsAndConditionModel.termsAcceptionText = mUserName.getText().toString();
                    mViewModel.acceptedTermsAndCondition(termsAndConditionModel);
                }
            }
        }
    }
}
