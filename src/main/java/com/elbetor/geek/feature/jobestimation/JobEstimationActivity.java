/*
 * Lets the worker give an hours-and-minutes estimate or a typed flat rate for one job request,
 * shows the customer's backup-agreement questions and answers, and sends either an approval or a
 * decline. onCreate injects the factory, builds JobEstimationViewModel and registers observers.
 * initializeView then reads the job request id and day id from the "bundle_data" extra and starts
 * the fetch. A successful fetch stores the labour rates that the text watchers use to recompute
 * the amount. A successful send either returns the entered values to the caller or clears the job
 * and opens HomeActivity.
 */
package com.elbetor.geek.feature.jobestimation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.NotificationUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.ReceivedNotificationModel;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.UserMessage;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobEstimationActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnMessageReceivedListener {
	/**
	 * Set by the Dagger component call in onCreate. It stays null until then, so the
	 * ViewModelProviders lookup must come after injection.
	 */
	@Inject
	BaseViewModelFactory mBaseViewModelFactory;

	private JobEstimationViewModel mViewModel;
	private TextView mBackUpMsg;
	private EditText mHours;
	private EditText mMinute;
	private EditText mFlatRate;
	private EditText mCustomerToPay;
	private int mJobRequestId;
	private RadioButton mJobEstimate, mFreeQuote;
	/**
	 * True while the job-estimate radio is chosen and false for the flat-rate/free-quote option.
	 * Only setRadioButtonView writes it; the text watchers, checkValidation and sendTimeEstimation
	 * read it.
	 */
	private boolean mIsJobEstimate = true;
	/**
	 * Day id from the launch bundle. The value "7" locks the amount field and forces the
	 * free-quote option.
	 */
	private String mDayId;
	/**
	 * Labour rates parsed from the fetched model. Both stay 0 until the first successful fetch.
	 */
	private float mLabourCostPerHour, mLabourCostPerMinute;
	/**
	 * mBackupAgreement gates the send button, mIsShowHide is true while the question text is
	 * hidden, and mIsApprovedEstimate records which button started the pending send.
	 */
	private boolean mBackupAgreement, mIsShowHide, mIsApprovedEstimate;
	private CheckBox mResendCheck;
	private LinearLayout mFlatRateLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_estimation);
		ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);

		mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(JobEstimationViewModel.class);
		// Observers are registered once here, before initializeView starts the first fetch.
		observeData();
		initializeView();
		setOnMessageReceivedListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sendbirdOnMessageReceived();
	}

	/**
	 * Any received notification event reloads the estimation for the current job request, on the
	 * main thread.
	 */
	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ReceivedNotificationModel event) {
		callGetJobEstimationData();
	}

	private void initializeView() {
		setUpToolbar(false);

		mBackUpMsg = findViewById(R.id.txt_backup_msg);
		mHours = findViewById(R.id.et_hours);
		mMinute = findViewById(R.id.et_minute);
		mFlatRate = findViewById(R.id.et_flat_rate);
		mCustomerToPay = findViewById(R.id.et_customer_pay);
		mResendCheck = findViewById(R.id.check_resend_terms);

		findViewById(R.id.txt_decline_job).setOnClickListener(this);
		findViewById(R.id.txt_send_estimate).setOnClickListener(this);
		findViewById(R.id.txt_hide).setOnClickListener(this);

		mFlatRateLayout = findViewById(R.id.flat_rate_layout);

		// Without the bundle, the job request id stays 0 and no fetch is started.
		Bundle bundle = getIntent().getBundleExtra("bundle_data");
		if (bundle != null) {
			mJobRequestId = bundle.getInt("JobRequestId", 0);
			mDayId = bundle.getString("JOB_DAY_ID");
			callGetJobEstimationData();
		}

		mJobEstimate = findViewById(R.id.radio_job_estimate);
		mFreeQuote = findViewById(R.id.radio_free_quote);
		mJobEstimate.setOnClickListener(this);
		mFreeQuote.setOnClickListener(this);

		// On day "7" the job-estimate radio is made unclickable and the free-quote mode is
		// applied, so the amount field stays read-only.
		if (mDayId.equals("7")) {
			mJobEstimate.setClickable(false);
			mCustomerToPay.setEnabled(false);
			mFreeQuote.setEnabled(true);
			setRadioButtonView(false);
		} else {
			mCustomerToPay.setEnabled(true);
			setRadioButtonView(true);
		}
		// Each tap asks the server to resend the terms; handleResendTermsData unticks the box
		// again on success.
		mResendCheck.setOnClickListener(view -> mViewModel.resendTerms(mJobRequestId));

		addTextWatcher();
	}

	/**
	 * Fetches only when a network is available; otherwise it shows the internet error and the
	 * observers receive nothing.
	 */
	private void callGetJobEstimationData() {
		if (!BaseUtils.checkNetwork(JobEstimationActivity.this)) {
			showInternetError();
		} else {
			mViewModel.getJobEstimation(mJobRequestId);
		}
	}

	/**
	 * Both watchers read the hours and minutes fields together, not only the one that changed, and
	 * treat a blank field as 0. In job-estimate mode the amount comes from
	 * totalAmountPayByCustomer with the fetched rates; in flat-rate mode any time edit overwrites
	 * the amount with the empty-charge text.
	 */
	private void addTextWatcher() {
		mHours.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s != null) {
					try {
						// Example: hours "2" and a blank minutes field parse to 2.0 and 0.0.
						// Non-numeric text throws NumberFormatException, which is caught below.
						float enterHour = Float.parseFloat(mHours.getText().toString().trim().isEmpty() ? "0" : mHours.getText().toString().trim());
						float enterMin = Float.parseFloat(mMinute.getText().toString().trim().isEmpty() ? "0" : mMinute.getText().toString().trim());
						mCustomerToPay.setText(mIsJobEstimate ? totalAmountPayByCustomer(enterHour, enterMin, mLabourCostPerHour, mLabourCostPerMinute) : getString(R.string.empty_charge));
					} catch (Exception e) {
						// Any failure here resets the amount to the empty-charge text.
						mCustomerToPay.setText(getString(R.string.empty_charge));
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mMinute.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s != null) {
					try {
						float enterHour = Float.parseFloat(mHours.getText().toString().trim().isEmpty() ? "0" : mHours.getText().toString().trim());
						float enterMin = Float.parseFloat(mMinute.getText().toString().trim().isEmpty() ? "0" : mMinute.getText().toString().trim());
						mCustomerToPay.setText(mIsJobEstimate ? totalAmountPayByCustomer(enterHour, enterMin, mLabourCostPerHour, mLabourCostPerMinute) : getString(R.string.empty_charge));
					} catch (Exception e) {
						// Unlike the hours watcher, a failure here clears the amount only when the
						// hours field is empty; otherwise the previous amount stays.
						if (mHours.getText().toString().isEmpty()) {
							mCustomerToPay.setText(getString(R.string.empty_charge));
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Each observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
	 */
	private void observeData() {
		mViewModel.getJobEstimationData().observe(this, this::handleData);
		mViewModel.getSendJobEstimationLiveData().observe(this, this::handleSendEstimationData);
		mViewModel.getResendTermsLiveData().observe(this, this::handleResendTermsData);
	}

	/**
	 * A LOADING state shows the progress dialog and SUCCESS or ERROR dismisses it. A successful
	 * result with null data changes nothing else.
	 */
	private void handleData(Resource<JobEstimationModel> jobEstimationModelResource) {
		switch (jobEstimationModelResource.mStatus) {
			case LOADING:
				showProgressDialog();
				break;

			case SUCCESS:
				dismissProgressDialog();
				if (jobEstimationModelResource.mData == null) return;

				// Each answer adds a "Ques:-" block and an "Ans:-" block, each followed by a blank
				// line, so two answers give four blocks.
				if (jobEstimationModelResource.mData.stfdrAnswers.size() > 0) {
					StringBuilder builder = new StringBuilder();

					findViewById(R.id.backup_agreement_layout).setVisibility(View.VISIBLE);

					for (int i = 0; i < jobEstimationModelResource.mData.stfdrAnswers.size(); i++) {
						builder.append("Ques:- ").append(jobEstimationModelResource.mData.stfdrAnswers.get(i).question).append("\n\n");
						builder.append("Ans:- ").append(jobEstimationModelResource.mData.stfdrAnswers.get(i).answer).append("\n\n");
					}
					mBackUpMsg.setText(builder);

				} else {
					findViewById(R.id.backup_agreement_layout).setVisibility(View.GONE);
				}

				// The rates arrive as strings. An amount already on screen is not recalculated
				// with them until the next edit of hours or minutes.
				mLabourCostPerHour = Float.parseFloat(jobEstimationModelResource.mData.geekLabourCostPerHour);
				mLabourCostPerMinute = Float.parseFloat(jobEstimationModelResource.mData.geekLabourCoustPerMin);

				// When every agreement is signed, the checkbox is ticked and locked; otherwise it
				// stays clickable so a resend can be requested. The same flag decides whether the
				// send button proceeds.
				mBackupAgreement = jobEstimationModelResource.mData.isAllStfdrSigned;
				mResendCheck.setChecked(mBackupAgreement);
				if (mBackupAgreement) {
					mResendCheck.setEnabled(false);
				} else {
					mResendCheck.setEnabled(true);
				}
				break;

			case ERROR:
				dismissProgressDialog();
				showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(jobEstimationModelResource.mError), null, getString(R.string.ok), null, null);
				break;
		}
	}

	/**
	 * The job request id is saved to preferences on any successful send with non-null data. An
	 * approval returns the raw hour, minute and amountToPay texts with RESULT_OK and closes. A
	 * decline clears the running-job flag and the job data, then switches to HomeActivity.
	 */
	private void handleSendEstimationData(Resource<BaseResponseModel> baseResponseModelResource) {
		switch (baseResponseModelResource.mStatus) {
			case LOADING:
				showProgressDialog();
				break;

			case SUCCESS:
				dismissProgressDialog();
				if (baseResponseModelResource.mData == null) return;

				AppPreferences.getPreferenceInstance(JobEstimationActivity.this).setJobRequestId(mJobRequestId);

				if (mIsApprovedEstimate) {
					Intent intent = new Intent();
					intent.putExtra("hour", mHours.getText().toString());
					intent.putExtra("minute", mMinute.getText().toString());
					intent.putExtra("amountToPay", mCustomerToPay.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					AppPreferences.getPreferenceInstance(JobEstimationActivity.this).setIsRunningJob(false);
					clearJobData();
					switchActivity(HomeActivity.class);
				}
				break;

			case ERROR:
				dismissProgressDialog();
				showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(baseResponseModelResource.mError), null, getString(R.string.ok), null, null);
				break;
		}
	}

	/**
	 * A successful resend only unticks the checkbox. A failure leaves it ticked and shows the
	 * parsed error.
	 */
	private void handleResendTermsData(Resource<BaseResponseModel> baseResponseModelResource) {
		switch (baseResponseModelResource.mStatus) {
			case LOADING:
				showProgressDialog();
				break;

			case SUCCESS:
				dismissProgressDialog();
				mResendCheck.setChecked(false);
				break;

			case ERROR:
				dismissProgressDialog();
				showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(baseResponseModelResource.mError), null, getString(R.string.ok), null, null);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_hide:
				// Each tap flips the flag, and the label then offers the opposite action.
				mIsShowHide = !mIsShowHide;
				mBackUpMsg.setVisibility(mIsShowHide ? View.GONE : View.VISIBLE);
				((TextView) findViewById(R.id.txt_hide)).setText(getString(mIsShowHide ? R.string.show : R.string.hide));
				break;

			case R.id.radio_job_estimate:
				setRadioButtonView(true);
				break;

			case R.id.radio_free_quote:
				setRadioButtonView(false);
				break;

			case R.id.txt_send_estimate:
				hideKeyBoard();
				// The flag is set before the checks, so a later successful send is handled as an
				// approval.
				mIsApprovedEstimate = true;
				if (!BaseUtils.checkNetwork(JobEstimationActivity.this)) {
					showInternetError();
				} else {
					// The estimate is sent only when all agreements are signed and validation
					// passes. Otherwise an alert built from the saved customer name asks for the
					// terms to be resent.
					if (mBackupAgreement) {
						if (checkValidation())
							sendTimeEstimation(mIsApprovedEstimate);
					} else {
						showAlertMessageDialog(getString(R.string.alert), String.format(getString(R.string.resend_terms), AppPreferences.getPreferenceInstance(JobEstimationActivity.this).getCustomerName()), null, getString(R.string.ok), null, null);
					}
				}
				break;

			case R.id.txt_decline_job:
				hideKeyBoard();
				// A decline skips validation and the agreement check, so blank time is sent as 0
				// with isAccepted false.
				mIsApprovedEstimate = false;
				if (!BaseUtils.checkNetwork(JobEstimationActivity.this)) {
					showInternetError();
				} else {
					sendTimeEstimation(mIsApprovedEstimate);
				}
				break;
		}
	}

	/**
	 * Rejects a blank or zero time. For example, hours "" with minutes "0" gives 0 and 0 and
	 * fails, while hours "" with minutes "30" passes. In flat-rate mode outside day "7", a typed
	 * amount must also parse to a non-zero integer; an empty amount passes.
	 */
	private boolean checkValidation() {
		if (mHours.getText().toString().isEmpty() && mMinute.getText().toString().isEmpty()) {
			showSnackBar(findViewById(R.id.root_layout), getString(R.string.valid_time));
			return false;
		}

		int hours = Integer.parseInt(mHours.getText().toString().isEmpty() ? "0" : mHours.getText().toString());
		int minutes = Integer.parseInt(!mMinute.getText().toString().isEmpty() ? mMinute.getText().toString() : "0");
		if (hours == 0 && minutes == 0) {
			showSnackBar(findViewById(R.id.root_layout), getString(R.string.valid_time));
			return false;
		}

		// A manually entered flat rate must not be zero.
		if (!mIsJobEstimate && !mDayId.equals("7")) {
			if (!mCustomerToPay.getText().toString().isEmpty()) {
				int amountToPay = Integer.parseInt(mCustomerToPay.getText().toString());
				if (amountToPay == 0) {
					showSnackBar(findViewById(R.id.root_layout), getString(R.string.valid_amount));
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Checks exactly one radio and highlights its text. It also sets the amount label and whether
	 * the field is editable, then records the mode. On day "7" the amount field stays disabled in
	 * both modes.
	 */
	public void setRadioButtonView(boolean isJobEstimate) {
		mJobEstimate.setChecked(isJobEstimate);
		mFreeQuote.setChecked(!isJobEstimate);

		mJobEstimate.setTextColor(isJobEstimate ? getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.text_color));
		mFreeQuote.setTextColor(!isJobEstimate ? getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.text_color));

		if (mDayId.equals("7")) {
			mCustomerToPay.setEnabled(false);
		} else {
			mCustomerToPay.setEnabled(!isJobEstimate);
		}
		mIsJobEstimate = isJobEstimate;

		((TextView) findViewById(R.id.txt_customer_to_pay)).setText(getString(isJobEstimate ? R.string.customer_pay : R.string.enter_flat_rate));

		// The condition amounts to resetting the amount to "0" unless job estimate is chosen on
		// day "7". For example, picking flat rate on any day resets it, and so does picking job
		// estimate on day "3".
		if (!isJobEstimate || (isJobEstimate && !mDayId.equals("7"))) {
			mCustomerToPay.setText("0");
		}
	}

	// Send time estimation
	private void sendTimeEstimation(boolean isAccepted) {
		// The result arrives in handleSendEstimationData. Total time is in minutes: 2 hours and 15
		// minutes give 2 * 60 + 15 = 135. typeOfEstimates is 1 for job estimate and 2 for flat
		// rate, and the amount text is sent as typed.
		JobEstimationModel.SendJobEstimation estimation = new JobEstimationModel.SendJobEstimation();
		int hour = Integer.parseInt(mHours.getText().toString().trim().isEmpty() ? "0" : mHours.getText().toString().trim());
		int minute = Integer.parseInt(!mMinute.getText().toString().trim().isEmpty() ? mMinute.getText().toString().trim() : "0");
		estimation.jobRequestId = mJobRequestId;
		estimation.estimatedHoursByGeek = hour;
		estimation.estimatedMinutesByGeek = minute;
		estimation.flatRateByGeek = mCustomerToPay.getText().toString();
		estimation.estimatedTotalTime = hour * 60 + minute;
		estimation.typeOfEstimates = mIsJobEstimate ? 1 : 2;
		estimation.isResendChecked = mResendCheck.isChecked();
		estimation.isAccepted = isAccepted;
		mViewModel.sendJobEstimation(estimation);
	}

	/**
	 * Casts each incoming chat message to UserMessage and parses its text with parseChatModelData.
	 * It then raises a local notification with that text and the saved customer name.
	 */
	@Override
	public void onMessageReceived(BaseMessage message) {
		NotificationUtils.sendNotification(JobEstimationActivity.this, parseChatModelData(((UserMessage) message).getMessage()).message, AppPreferences.getPreferenceInstance(this).getCustomerName());
	}
}
