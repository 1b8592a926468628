/*
 * Collects an SSN and, for business accounts, an EIN, then verifies them in a chain. A unique
 * token is requested from HgOfflineViewModel. An OkHttp GET carrying the token and number then
 * runs from an AsyncTask. On a successful response the fragment either submits the details through
 * callHgOfflineApi or, in business mode, repeats the token-and-GET step for the EIN first. The
 * counter apiCall tracks the business step and is shared by the click handler, the token observer
 * and onPostExecute. A final success updates user data and asks HomeActivity to reload default
 * params.
 */
package com.elbetor.geek.feature.savessn;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.HgOfflineModel;
import com.elbetor.geek.baseui.HgOfflineViewModel;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SSNFragment extends BaseFragment implements View.OnClickListener
        {
    /**
     * Filled by SSNFragment_MembersInjector when provideIn(this) runs in onViewCreated, which must
     * happen before the ViewModelProviders lookup reads it.
     */
    @Inject

    BaseViewModelFactory mBaseViewModelFactory;

    private View mView;
    private EditText mSsnNumber, mEinNumber;
    private HgOfflineViewModel mViewModel;
    private RadioButton mIndividual, mBusiness;
    /**
     * True while the Individual radio is checked; only setRadioButtonView changes it.
     */
    private boolean mIsIndividual;
    /**
     * Raw token from the latest token success; the GET uses a sanitized copy, while the submitted
     * model uses this raw value.
     */
    private String mToken;
    /**
     * 0 before the first Continue, 1 while the SSN step runs, 2 after a business SSN check passes
     * and the EIN step starts.
     */
    private int apiCall = 0;
    private LoginModel mLoginModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_s_s_n, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede the next line, which reads mBaseViewModelFactory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(HgOfflineViewModel.class);
        mView = view;
        // Needs mViewModel and getViewLifecycleOwner, so it follows the view model lookup;
        // observers stop with the view's lifecycle.
        observeData();
        mIndividual = view.findViewById(R.id.radio_individual);
        mBusiness = view.findViewById(R.id.radio_business);
        mSsnNumber = view.findViewById(R.id.et_ssn);
        mEinNumber = view.findViewById(R.id.et_ein);
        mIndividual.setOnClickListener(this);
        mBusiness.setOnClickListener(this);
        view.findViewById(R.id.continue_layout).setOnClickListener(this);
        mLoginModel = parseUserData();
        // Both radios are enabled only when isBuisnessExists is true; otherwise the user stays in
        // the individual mode set below.
        enableRadioButton(mLoginModel.isBuisnessExists);
        // The EIN and business rows start visible only for business accounts, but
        // setRadioButtonView(true) then hides ein_layout again until Business is tapped.
        view.findViewById(R.id.ein_layout).setVisibility(mLoginModel.isBuisnessExists ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.business_layout).setVisibility(!mLoginModel.isBuisnessExists ? View.GONE : View.VISIBLE);
        setRadioButtonView(true);
    }

    public void observeData() {
        mViewModel.getTokenData().observe(getViewLifecycleOwner(), this::handleData);
        mViewModel.getHgOfflineData().observe(getViewLifecycleOwner(), this::handleHgOfflineData);

    }

    /**
     * Token observer. Loading opens the progress dialog, which stays up through the GET and is
     * closed by onPostExecute on failure or by handleHgOfflineData.
     */
    private void handleData(Resource<HgOfflineModel> ssnModelResource) {
        switch (ssnModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:

                if (ssnModelResource.mData == null)
                    return;
                mToken = ssnModelResource.mData.uniqueToken;
                // Every character outside letters and digits becomes an underscore, so a token
                // "ab-12=" is sent as "ab_12_".
                String token = ssnModelResource.mData.uniqueToken.replaceAll("[^a-zA-Z0-9]", "_");
                // Individual mode sends type S with the SSN. Business mode sends S with the SSN
                // when apiCall is 1, and E with the EIN when apiCall is 2.
                if (mIsIndividual) {
                    // execute runs doInBackground off the main thread and onPostExecute back on
                    // it, which carries the chain on.
                    new CallHgOfflineApi().execute(String.format("https://verify.example/ds5x/ts1/s.htm?token=%1$s&type=%2$s&num=%3$s",
                            token,"S", mSsnNumber.getText().toString().trim()));
                } else {
                    new CallHgOfflineApi().execute(String.format("https://verify.example/ds5x/ts1/s.htm?token=%1$s&type=%2$s&num=%3$s",
                            token,apiCall == 1 ? "S":"E", apiCall == 1 ? mSsnNumber.getText().toString().trim() : mEinNumber.getText().toString().trim()));
                }
                break;
            case ERROR:
                dismissProgressDialog();
                // On a token error the chain stops here with the parsed message; the next Continue
                // starts it again.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(ssnModelResource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Observer of the final submission; it closes the progress dialog on success or error.
     */
    private void handleHgOfflineData(Resource<BaseResponseModel> ssnModelResource) {
        switch (ssnModelResource.mStatus) {
            case SUCCESS:
                dismissProgressDialog();
                if (ssnModelResource.mData == null)
                    return;
                // A statusCode of 400 in the body keeps the user on this screen with the server's
                // description; any other code counts as success.
                if (ssnModelResource.mData.statusCode == 400)
                    showAlertMessageDialog(getString(R.string.alert), ssnModelResource.mData.description, null, getString(R.string.ok), null, null);
                else {
                    // Casting getActivity() requires HomeActivity as the host, otherwise a
                    // ClassCastException is thrown.
                    updateUserData(7);
                    ((HomeActivity) getActivity()).getDefaultParamsNew();
                }
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(ssnModelResource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

            /**
             * Both radios always share one enabled state.
             */
            private void enableRadioButton(boolean isBusinessExists) {
        mIndividual.setEnabled(isBusinessExists);
        mBusiness.setEnabled(isBusinessExists);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.radio_individual:
                setRadioButtonView(true);
                break;
            case R.id.radio_business:
                setRadioButtonView(false);
                break;
            case R.id.continue_layout:
                // Continue always restarts the chain at step 1, even after a partly finished run.
                apiCall = 1;
                // The SSN is required in both modes; the EIN is required only when business mode
                // is selected.
                if (mSsnNumber.getText().toString().length() == 0)
                    showSnackBar(mView.findViewById(R.id.root_layout), getString(R.string.enter_ssn_number));
                else if (!mIsIndividual && mEinNumber.getText().toString().length() == 0)
                    showSnackBar(mView.findViewById(R.id.root_layout), getString(R.string.enter_ein_number));
                else
                    mViewModel.getUniqueToken(1);

                break;

        }
    }

    /**
     * Switches mode: sets mIsIndividual, flips both radios, recolours both labels, rebuilds both
     * prompts and toggles the EIN field.
     */
    private void setRadioButtonView(boolean isIndividual) {
        mIsIndividual = isIndividual;
        mIndividual.setChecked(isIndividual);
        mBusiness.setChecked(!isIndividual);
        ((TextView) mView.findViewById(R.id.txt_individual)).setTextColor(isIndividual ?
                getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.text_color));
        ((TextView) mView.findViewById(R.id.txt_business)).setTextColor(!isIndividual ?
                getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.text_color));
        // Both prompts use the same format string, filled with the ssn or ein resource.
        String individualString = String.format(getString(R.string.please_enter_your_ssn), getString(R.string.ssn));
        String businessString = String.format(getString(R.string.please_enter_your_ssn), getString(R.string.ein));
        // spannableString from BaseFragment gets the marker "our " and a colour; both prompts get
        // green in individual mode and colorPrimaryDark in business mode.
        spannableString(individualString, ((TextView) mView.findViewById(R.id.txt_ssn)), "our ",
                isIndividual ? getResources().getColor(R.color.green) : getResources().getColor(R.color.colorPrimaryDark));
        spannableString(businessString, ((TextView) mView.findViewById(R.id.txt_ein)), "our ",
                isIndividual ? getResources().getColor(R.color.green) : getResources().getColor(R.color.colorPrimaryDark));
        // The EIN field is visible only in business mode; this overrides the visibility set in
        // onViewCreated.
        mView.findViewById(R.id.ein_layout).setVisibility(mIsIndividual ? View.GONE : View.VISIBLE);
    }


    /**
     * Inner AsyncTask that reads the fragment's fields and calls its view model in onPostExecute,
     * so it runs with the fragment it was created from.
     */
    private class CallHgOfflineApi extends AsyncTask<String, Void, Response> {
        @Override
        protected Response doInBackground(String... url) {
            Request.Builder builder = null;
            Request request;
            builder = new Request.Builder();
            builder.url(url[0]);
            // GET with no request body; only url[0] is used.
            builder.method("GET", null);
            request = builder.build();

            Response response = null;
            try {
                // A new OkHttpClient with default settings is built for each request.
                OkHttpClient client = new OkHttpClient.Builder()
                        .build();
                response = client.newCall(request).execute();
                // The body is closed right away; onPostExecute reads only isSuccessful and code,
                // which stay readable after close.
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response result) {
            // Null means no response, shown as a network error; a non-2xx response shows a server
            // error with its code, for example 503.
            if (result == null || !result.isSuccessful()) {
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), result == null ? getString(R.string.error_network) : getString(R.string.error_server, result.code()), null, getString(R.string.ok), null, null);
                return;
            }
            HgOfflineModel hgOfflineModel = new HgOfflineModel();
            hgOfflineModel.id = AppPreferences.getPreferenceInstance(getActivity()).getUserId();
            hgOfflineModel.geekName = AppPreferences.getPreferenceInstance(getActivity()).getFirstName();
            // Default secret is the untrimmed SSN; each branch that submits overwrites it with the
            // trimmed value.
            hgOfflineModel.ssnOrEinSecret = mSsnNumber.getText().toString();

            // Individual mode needs one GET, then submits type 1 with the SSN and raw token.
            if (mIsIndividual) {
                hgOfflineModel.uniqueToken = mToken;
                hgOfflineModel.ssnOrEinSecret = mSsnNumber.getText().toString().trim();
                hgOfflineModel.type = 1;
                mViewModel.callHgOfflineApi(hgOfflineModel);
            } else if (apiCall == 1) {
                apiCall = 2;
                mViewModel.getUniqueToken(4);
            } else if (apiCall == 2) {
                hgOfflineModel.uniqueToken = mToken;
                hgOfflineModel.einSecret = mEinNumber.getText().toString().trim();
                hgOfflineModel.ssnOrEinSecret = mSsnNumber.getText().toString().trim();
                hgOfflineModel.type = 2;
                mViewModel.callHgOfflineApi(hgOfflineModel);
            }
        }
    }

}
