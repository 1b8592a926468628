package com.elbetor.geek.feature.jobstartedmodule.takebreak;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.NotificationUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.UserMessage;

import javax.inject.Inject;

/**
 * Takes a break at any time, break date, hour, minute, break id update gets set in this class
 */
public class TakeBreakActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnMessageReceivedListener {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private TakeBreakViewModel mViewModel;
    private TextView mDate;
    private TextView mTime;
    private EditText mHour;
    private EditText mMinute;
    private RadioButton mLengthBreak;
    private RadioButton mReturnDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be inflated before initializeView looks up its fields.
        setContentView(R.layout.activity_take_break);
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(TakeBreakViewModel.class);
        initializeView();
        // The observers are attached before the break timings request below, so its loading and
        // result states reach the handlers.
        observeData();
        // The stored break id decides which break is loaded to prefill the screen.
        mViewModel.getBreakTimings(AppPreferences.getPreferenceInstance(this).getJobBreakId());
        setOnMessageReceivedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendbirdOnMessageReceived();
    }

    /**
     * Getting Live data from viewmodel to take action as per response
     */
    private void observeData() {
        mViewModel.getBeginBreakData().observe(this, this::handleBeginBreakData);
        mViewModel.getBreakTimingsData().observe(this, this::handleGetBreakData);
    }

    /**
     * @param breakDataResource prefilled data of the take break view, with break id,
     *                                 hours and minutes or return date and time
     */
    private void handleGetBreakData(Resource<TakeBreakModel.BreakDataModel> breakDataResource) {
        switch (breakDataResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (breakDataResource.mData == null)
                    return;
                setUpdateBreakView(breakDataResource.mData);
                break;
            case ERROR:
                dismissProgressDialog();
                break;
            case VALIDATION:
                break;
        }
    }

    /**
     * Stores the break and job status on success and goes home, validates fields on validation
     *
     * @param takeBreakModelResource break time with id and status of job
     */

    private void handleBeginBreakData(Resource<TakeBreakModel> takeBreakModelResource) {
        // SUCCESS saves the trip and break state and goes home. VALIDATION receives the model back
        // from the view model and checks it here, posting only if it passes.
        switch (takeBreakModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (takeBreakModelResource.mData == null)
                    return;
                // The return trip flag is cleared and the job status and break id from the
                // response are stored before leaving.
                AppPreferences.getPreferenceInstance(this).setIsReturnTrip(false);
                AppPreferences.getPreferenceInstance(this).setJobStatus(takeBreakModelResource.mData.statusOfJob);
                AppPreferences.getPreferenceInstance(this).setJobBreakId(takeBreakModelResource.mData.breakId);
                setResult(RESULT_OK);
                switchActivity(HomeActivity.class);
                break;
            case ERROR:
                dismissProgressDialog();
                break;
            case VALIDATION:
                // fromDateOrHours is 1 for a fixed break length and 2 for a return date and time,
                // as set in onClick.
                TakeBreakModel takeBreakModel = takeBreakModelResource.mData;
                if (takeBreakModel == null)
                    return;
                if (takeBreakModel.fromDateOrHours == 1) {
                    /**
                     * validating length of break selection
                     */
                    if (!takeBreakModel.isMinuteValid())
                        showSnackBar(findViewById(R.id.root_layout), getString(R.string.valid_time));
                    else startBreakAction(takeBreakModel);
                } else {
                    //Validating Flexible Date
                    if (takeBreakModel.date.equals(getString(R.string.select_date)))
                        showSnackBar(findViewById(R.id.root_layout), getString(R.string.valid_date));
                    else if (takeBreakModel.time.equals(getString(R.string.select_time)))
                        showSnackBar(findViewById(R.id.root_layout), getString(R.string.valid_time));
                    else startBreakAction(takeBreakModel);
                }
                break;
        }
    }

    /**
     * @param breakData prefilled break data
     *
     * set as per changes in data like if selected break prefilled then length of break hour and minute
     * if date is gone then set date and time
     * break id not zero then set update btn
     */
    private void setUpdateBreakView(TakeBreakModel.BreakDataModel breakData) {
        // Any value other than 1 or 2 leaves the radio buttons and fields as they are.
        if (breakData.fromDateOrHours == 1) {
            mLengthBreak.setChecked(true);
            mReturnDate.setChecked(false);
            mHour.setText(String.valueOf(breakData.hours));
            mMinute.setText(String.valueOf(breakData.minutes));
        } else if (breakData.fromDateOrHours == 2) {
            mLengthBreak.setChecked(false);
            mReturnDate.setChecked(true);
            // The same return timestamp fills both fields; only the flag differs.
            mDate.setText(utcTimeToLocalWithoutDay(breakData.breakReturnTime, true));
            mTime.setText(utcTimeToLocalWithoutDay(breakData.breakReturnTime, false));
        }
        // A non-zero break id means an existing break is loaded, so the button label switches to
        // updating it.
        if (breakData.breakId != 0) {
            ((TextView) findViewById(R.id.txt_continue)).setText(R.string.update_break);
        }
    }

    /**
     * @param takeBreakModel takeBreak after validation on fields
     */
    private void startBreakAction(TakeBreakModel takeBreakModel) {
        TakeBreakModel.PostTakeBreak postTakeBreak = new TakeBreakModel.PostTakeBreak();
        // Only the chosen mode's values are posted. The other mode's fields are sent as 0 or an
        // empty string.
        postTakeBreak.hours = takeBreakModel.fromDateOrHours == 1 ? takeBreakModel.hours : 0;
        postTakeBreak.minutes = takeBreakModel.fromDateOrHours == 1 ? takeBreakModel.minutes : 0;
        postTakeBreak.date = takeBreakModel.fromDateOrHours == 1 ? "" : takeBreakModel.date;
        postTakeBreak.time = takeBreakModel.fromDateOrHours == 1 ? "" : takeBreakModel.time;
        // Anything other than 1 is posted as 2.
        postTakeBreak.fromDateOrHours = takeBreakModel.fromDateOrHours == 1 ? 1 : 2;
        postTakeBreak.showOnMap = AppPreferences.getPreferenceInstance(this).getIsShowOnMap();
        postTakeBreak.jobRequestId = AppPreferences.getPreferenceInstance(this).getJobRequestId();
        if (takeBreakModel.fromDateOrHours == 2) {
            // The stored break time joins the displayed local date and time text with "T", not the
            // converted values posted.
            AppPreferences.getPreferenceInstance(this).setBreakTime(mDate.getText().toString() + "T" + mTime.getText().toString());
        }
        // The result arrives in handleBeginBreakData as SUCCESS or ERROR.
        mViewModel.beginBreak(postTakeBreak);
    }

    /**
     * View is initialized, date and time pickers and radio selectors get click listeners
     */
    private void initializeView() {
        setUpToolbar(false);
        mDate = findViewById(R.id.tv_date);
        mTime = findViewById(R.id.tv_time);
        mHour = findViewById(R.id.et_hours);
        mMinute = findViewById(R.id.et_minute);
        mDate.setOnClickListener(this);
        mTime.setOnClickListener(this);
        mLengthBreak = findViewById(R.id.radio_fix_length);
        mReturnDate = findViewById(R.id.radio_fexible_date);
        mLengthBreak.setOnClickListener(this);
        mReturnDate.setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_continue)).setText(R.string.begin_work);
        findViewById(R.id.txt_continue).setOnClickListener(this);
    }

    /**
     * @param isLength is checked then length fields are enabled else date and time fields are enabled
     */
    public void setRadioButtonView(boolean isLength) {
        mLengthBreak.setChecked(isLength);
        mReturnDate.setChecked(!isLength);
        // The selected option is shown in the primary dark color and the other in the normal text
        // color.
        mLengthBreak.setTextColor(isLength ? getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.text_color));
        mReturnDate.setTextColor(!isLength ? getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.text_color));
        // Only the selected mode's inputs can be edited: date and time for a return date, hours
        // and minutes for a length.
        mDate.setEnabled(!isLength);
        mTime.setEnabled(!isLength);
        mHour.setEnabled(isLength);
        mMinute.setEnabled(isLength);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_date:
                openDatePicker(mDate, true);
                break;
            case R.id.tv_time:
                openTimePicker(mTime);
                break;
            case R.id.txt_continue:
                /**
                 * Builds the break model from the fields and sends it for validation
                 */
                if (!BaseUtils.checkNetwork(this)) {
                    showInternetError();
                    return;
                }
                TakeBreakModel takeBreakModel = new TakeBreakModel();
                // An empty hours or minutes field counts as 0.
                takeBreakModel.hours = Integer.parseInt(mHour.getText().toString().isEmpty() ? "0" : mHour.getText().toString());
                takeBreakModel.minutes = Integer.parseInt(mMinute.getText().toString().isEmpty() ? "0" : mMinute.getText().toString());
                // The local date, with slashes turned into dashes, and the 24 hour time are
                // converted together. The date is the part before "T" and the time the part after
                // it. In length mode the date is null and the time is "0". A date or time still
                // unset keeps its placeholder text, which the validation detects.
                boolean isUnset = mDate.getText().toString().equals(getString(R.string.select_date)) || mTime.getText().toString().equals(getString(R.string.select_time));
                takeBreakModel.date = !mLengthBreak.isChecked() ? isUnset ? mDate.getText().toString() : localTimeToGmt(mDate.getText().toString().trim().replaceAll("/", "-"),
                        amTo24Hour(mTime.getText().toString().trim())).split("T")[0] : null;
                takeBreakModel.time = !mLengthBreak.isChecked() ? isUnset ? mTime.getText().toString() : localTimeToGmt(mDate.getText().toString().trim().replaceAll("/", "-"),
                        amTo24Hour(mTime.getText().toString().trim())).split("T")[1] : "0";
                // 2 when the return date option is chosen, otherwise 1.
                takeBreakModel.fromDateOrHours = !mLengthBreak.isChecked() ? 2 : 1;
                // The outcome comes back through getBeginBreakData as VALIDATION.
                mViewModel.takeBreakValidation(takeBreakModel);

                break;
            case R.id.radio_fix_length:
                setRadioButtonView(true);
                break;
            case R.id.radio_fexible_date:
                setRadioButtonView(false);
                break;
        }
    }

    @Override
    public void onMessageReceived(BaseMessage baseMessage) {
        // The incoming message text is parsed into a ChatModel. Location messages notify with the
        // address, others with the message text, under the stored customer name.
        String message = ((UserMessage) baseMessage).getMessage();
        ChatModel chatModel = parseChatModelData(message);
        if (chatModel.messageType == MessageType.MESSAGE_LOCATION) {
            NotificationUtils.sendNotification(this, chatModel.locationAddress, AppPreferences.getPreferenceInstance(this).getCustomerName());
        } else {
            NotificationUtils.sendNotification(this, chatModel.message, AppPreferences.getPreferenceInstance(this).getCustomerName());
        }
    }
}
