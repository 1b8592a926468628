/*
 * Lets the user start a trip to a vendor for parts. It reads the order id and vendor address from
 * the launching intent's bundle and shows the address, which copies to the clipboard when tapped.
 * The begin-trip tap asks StartTripViewModel to update the parts trip request, and the view
 * model's LiveData drives the result: a progress dialog while loading, then on success the order
 * id is saved and HomeActivity opens. Chat messages that arrive while the screen is open become
 * notifications.
 */
package com.elbetor.geek.feature.jobstartedmodule.startparttrip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.NotificationUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.feature.jobstartedmodule.reducework.ReduceWorkTimeActivity;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.UserMessage;

import javax.inject.Inject;

/**
 * Starts the trip to the vendor to buy parts and equipment
 */
public class StartPartTripActivity extends BaseActivity implements BaseActivity.OnMessageReceivedListener {

    /**
     * Filled in by StartPartTripActivity_MembersInjector during provideIn, and it must be set
     * before the view model is requested.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private StartTripViewModel mViewModel;
    private String mVendorAddress;
    /**
     * Comes from the intent bundle and stays 0 when the bundle or the key is missing; both the
     * trip request and the saved order id use it.
     */
    private int mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_part_trip);
        // Injection must come before the next line, which needs mBaseViewModelFactory to build the
        // view model.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(StartTripViewModel.class);
        // The observer is attached before initializeView sets the click listeners, so it is in
        // place before any request can start.
        observeData();
        initializeView();
        setOnMessageReceivedListener(this);
    }

    /**
     * Start trip observer, takes action according to changes in data
     * Parts and equipment in case of equipment and parts type of job
     */
    private void observeData() {
        mViewModel.updatePartsTripRequestData()
                .observe(this, this::handleUpdateTripData);
    }

    /**
     *
     * @param baseResponseModelResource Start trip response for equipment and parts
     */
    private void handleUpdateTripData(Resource<BaseResponseModel> baseResponseModelResource) {
        switch (baseResponseModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A success with no body stops here, without saving the order id or leaving the
                // screen.
                if (baseResponseModelResource.mData == null)
                    return;
                // The order id is stored only after the server accepts the trip start.
                AppPreferences.getPreferenceInstance(this).setOrderId(mOrderId);
                switchActivity(HomeActivity.class);
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(baseResponseModelResource.mError),
                        null, getString(R.string.ok), null, null);
            case VALIDATION:
                break;
        }
    }

    /**
     * Parts and equipment view by adding parts and equipment msg and on click listener from bundle
     */
    private void initializeView() {
        setUpToolbar(false);
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        if (bundle != null) {
            // Falls back to 0 when the bundle has no orderId.
            mOrderId = bundle.getInt("orderId", 0);
            mVendorAddress = bundle.getString("vendorAddress");
            if (mVendorAddress != null) {
                ((TextView) findViewById(R.id.txt_address)).setText(mVendorAddress);
            }
        }
        ((TextView)findViewById(R.id.txt_parts_request_msg)).setText(Html.fromHtml(getString(R.string.parts_request_msg)));
        ((TextView)findViewById(R.id.txt_start_trip)).setText(Html.fromHtml(getString(R.string.start_trip_msg)));
        findViewById(R.id.img_begin_trip_start).setOnClickListener(view -> {
            // A stored job status of 9 blocks the trip start and shows a message asking the user
            // to end the break first.
            if(AppPreferences.getPreferenceInstance(this).getJobStatus() == 9){
                showSnackBar(findViewById(R.id.root_layout),"Please end break first");
            }
            else{
                mViewModel.updatePartsTripRequest(mOrderId, true);
            }
        });
        findViewById(R.id.btn_reduce_work_parts).setOnClickListener(view -> {
            Bundle reduceWorkBundle = new Bundle();
            reduceWorkBundle.putString("estimatedTime", AppPreferences.getPreferenceInstance(StartPartTripActivity.this).getEstimatedTime());
            reduceWorkBundle.putString("totalTime", AppPreferences.getPreferenceInstance(StartPartTripActivity.this).getTotalTime());
            // The estimated and total times come from stored preferences, and the activity is
            // opened for a result with request code 1110.
            switchActivityForResult(ReduceWorkTimeActivity.class, reduceWorkBundle, 1110);
        });
        findViewById(R.id.address_layout).setOnClickListener(v -> copyToClipBoard());
    }

    /**
     * Copy to clipboard
     */
    private void copyToClipBoard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", ((TextView) findViewById(R.id.txt_address)).getText().toString());
        if (clipboard == null)
            return;
        clipboard.setPrimaryClip(clip);
        showSnackBar(findViewById(R.id.root_layout), getString(R.string.copy_to_clipboard));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers for chat messages each time the screen resumes; onMessageReceived below
        // handles them.
        sendbirdOnMessageReceived();
    }

    @Override
    public void onMessageReceived(BaseMessage baseMessage) {
        // Each delivered message is cast to UserMessage, and its text is parsed into a ChatModel.
        String message = ((UserMessage) baseMessage).getMessage();
        ChatModel chatModel = parseChatModelData(message);
        // Location messages notify with the address and all other types with the message text,
        // each alongside the stored customer name.
        if (chatModel.messageType == MessageType.MESSAGE_LOCATION) {
            NotificationUtils.sendNotification(this, chatModel.locationAddress, AppPreferences.getPreferenceInstance(this).getCustomerName());
        } else {
            NotificationUtils.sendNotification(this, chatModel.message, AppPreferences.getPreferenceInstance(this).getCustomerName());
        }

    }
}
