/*
 * Collects a bank account holder name, routing number and account number, then submits them
 * through a chain of steps: a token request, a GET to an outside service carrying the account
 * number, a second token request and GET carrying the routing number, and finally a save of the
 * name plus hashed numbers through the view model. The field apiCall holds the chain's position
 * and is read both when a token arrives and when each GET finishes, so one token observer serves
 * both steps. Profile data loaded at start fills the wallet labels, which also refresh on wallet
 * updates. On a successful save the activity finishes with RESULT_OK.
 */
package com.elbetor.geek.feature.myaccount.addaccount;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.NotificationUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.HgOfflineModel;
import com.elbetor.geek.baseui.HgOfflineViewModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.feature.landingpage.ProfileModel;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.UserMessage;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AddAccountActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnMessageReceivedListener, BaseActivity.OnWalletUpdateListener {

    /**
     * Shared source of the token, save and profile LiveData streams; it can only be built after
     * injection has set the factory.
     */
    private HgOfflineViewModel mViewModel;
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private EditText mFullName;
    private EditText mRoutingNumber;
    private EditText mAccountNo;
    /**
     * Unmodified token from the latest token response; the save step sends only its first 20
     * characters.
     */
    private String mToken;
    private String mName;
    private String mRouting;
    private String mAccount;
    // 1: account number is being sent, 2: routing number is being sent
    private int apiCall = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);

        // Injection must run before the next line, since mBaseViewModelFactory stays null until
        // then.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(HgOfflineViewModel.class);
        // Observers are attached before the profile request so its LOADING and SUCCESS states
        // reach handleUserProfileData.
        observeData();
        mViewModel.getUserProfile();

        initializeView();

        setOnMessageReceivedListener(this);
        setOnWalletUpdateListener(this);
    }

    public void observeData() {
        mViewModel.getTokenData().observe(this, tokenResource -> handleData(tokenResource));
        mViewModel.getHgOfflineData().observe(this, saveResource -> handleHgOfflineData(saveResource));
        mViewModel.getUserProfileLiveData().observe(this, profileModelResource -> handleUserProfileData(profileModelResource));

    }

    /**
     * Token results drive the outside GET: with apiCall 1 the type is "A" and num is the account
     * number, otherwise "R" with the routing number. Every character outside letters and digits
     * becomes an underscore, so a token "ab-12/c" is sent as "ab_12_c".
     */
    private void handleData(Resource<HgOfflineModel> tokenResource) {
        switch (tokenResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                if (null == tokenResource.mData)
                    return;

                // The raw token is kept for the save step, while the URL gets the sanitized copy
                // built below.
                mToken = tokenResource.mData.uniqueToken;
                String token = tokenResource.mData.uniqueToken.replaceAll("[^a-zA-Z0-9]", "_");
                new CallHgOfflineApi().execute(String.format("https://ovs3.offline-service.example/ds5x/ts1/s.htm?token=%1$s&type=%2$s&num=%3$s", token, apiCall == 1 ? "A" : "R", apiCall == 1 ? mAccountNo.getText().toString().trim() : mRoutingNumber.getText().toString().trim()));
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(tokenResource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Final step of the chain; no LOADING case is handled, as the dialog shown for the token
     * request is still up and is dismissed here.
     */
    private void handleHgOfflineData(Resource<BaseResponseModel> saveResource) {
        switch (saveResource.mStatus) {
            case SUCCESS:
                dismissProgressDialog();
                if (null == saveResource.mData) {
                    return;
                }
                setResult(RESULT_OK);
                finish();
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(saveResource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }


    /**
     * Stores the fetched profile, then redraws the wallet labels through setUserName.
     */
    private void handleUserProfileData(Resource<ProfileModel> profileModelResource) {
        switch (profileModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (null == profileModelResource.mData) {
                    return;
                }
                saveUserProfileInPreference(profileModelResource.mData);
                setUserName();
                break;
            case ERROR:
                dismissProgressDialog();
                break;
        }
    }

    /**
     * Fields are prefilled from the optional "bundle_data" extra; without it they start empty.
     */
    private void initializeView() {
        setUpToolbar(false);
        mFullName = findViewById(R.id.edtv_fullname);
        mRoutingNumber = findViewById(R.id.edtv_bankname);
        mAccountNo = findViewById(R.id.edtv_accountnumber);
        findViewById(R.id.continue_layout).setOnClickListener(this);
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        if (bundle != null) {
            mFullName.setText(bundle.getString("fullName"));
            mAccountNo.setText(bundle.getString("accountNumber"));
            mRoutingNumber.setText(bundle.getString("routingNumber"));
        }
        // Labels are drawn from the stored profile at once, before the fresh profile request
        // returns.
        setUserName();
    }

    /**
     * Each amount is first formatted with parse_float, then wrapped in the amount_dollor string.
     */
    private void setUserName() {
        ProfileModel mModel = parseUserProfileData();
        ((TextView) findViewById(R.id.txt_credit_earned)).setText(String.format(getString(R.string.amount_dollor), String.format(getString(R.string.parse_float), mModel.wallet.amount)));
        ((TextView) findViewById(R.id.txt_credit_balance)).setText(String.format(getString(R.string.amount_dollor), String.format(getString(R.string.parse_float), mModel.wallet.lastPayOutAmount)));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.continue_layout) {
            if (checkValidation()) {
                // Starts the chain at the account-number step; token request kind 2 belongs to
                // that step.
                apiCall = 1;
                mName = mFullName.getText().toString().trim();
                mRouting = mRoutingNumber.getText().toString().trim();
                mAccount = mAccountNo.getText().toString().trim();
                mViewModel.getUniqueToken(2);
            }
        }
    }

    /**
     * Fields are checked in order name, routing, account, and only the first empty one is
     * reported; the length is taken before trimming, so a field of only spaces passes.
     */
    private boolean checkValidation() {
        if (0 == mFullName.getText().toString().length()) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_full_name));
            return false;
        } else if (0 == mRoutingNumber.getText().toString().length()) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_routing_number));
            return false;
        } else if (0 == mAccountNo.getText().toString().length()) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_account_no));
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers chat message handling each time the screen returns to the foreground.
        sendbirdOnMessageReceived();
    }

    @Override
    public void onMessageReceived(BaseMessage message) {
        // Location messages notify with their address text, other messages with their body; both
        // use the stored customer name.
        final ChatModel mChatModel = parseChatModelData(((UserMessage) message).getMessage());
        if (mChatModel.messageType == MessageType.MESSAGE_LOCATION) {
            NotificationUtils.sendNotification(this, mChatModel.locationAddress, AppPreferences.getPreferenceInstance(this).getCustomerName());
        } else {
            NotificationUtils.sendNotification(this, mChatModel.message, AppPreferences.getPreferenceInstance(this).getCustomerName());
        }
    }

    @Override
    public void onWalletUpdate() {
        setUserName();
    }

    /**
     * Runs one GET off the main thread, then on the main thread either reports the failure or
     * moves the chain to its next step.
     */
    private class CallHgOfflineApi extends AsyncTask<String, Void, Response> {

        @Override
        protected Response doInBackground(String... urls) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            Request request = new Request.Builder()
                    .url(urls[0])
                    .method("GET", null)
                    .build();
            OkHttpClient client = builder.build();

            // The response is null when the call throws IOException; onPostExecute then stops the
            // chain, as it does for an error status.
            Response response = null;
            try {
                response = client.newCall(request).execute();
                response.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response response) {
            // A null response shows the network error text; a non-2xx status shows the server
            // error with the HTTP code, for example 500.
            if (response == null || !response.isSuccessful()) {
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), response == null ? getString(R.string.error_network) : getString(R.string.error_server, response.code()), null, getString(R.string.ok), null, null);
                return;
            }
            // After the account number, send the routing number; after that, save the hashed account
            if (apiCall == 1) {
                // Advances to the routing-number step; the kind-3 token response makes handleData
                // send the routing number.
                apiCall = 2;
                mViewModel.getUniqueToken(3);
            } else if (apiCall == 2) {
                // Built from the current field text: user id from preferences, the name,
                // createSecretKey hashes of both numbers and type 3.
                HgOfflineModel model = new HgOfflineModel();
                model.id = AppPreferences.getPreferenceInstance(AddAccountActivity.this).getUserId();
                model.BankAccountName = mFullName.getText().toString().trim();
                model.accountNumberHash = createSecretKey(mAccountNo.getText().toString().trim());
                model.routingNumberHash = createSecretKey(mRoutingNumber.getText().toString().trim());
                model.uniqueToken = mToken.substring(0, 20);
                model.type = 3;

                mViewModel.callHgOfflineApi(model);
            }
        }
    }
}
