/*
 * Runs the on-site job control screen. It shows one set of buttons for each job status, passes
 * each button's action to JobControlViewModel, and reacts to the LiveData results the view model
 * sends back. The job status comes from newJobModelData and from the travel callbacks of the host
 * activity, and showUiViewAccordingToJobStatus picks the matching view set. Every handle* observer
 * follows the same pattern: a progress dialog for LOADING, an update for SUCCESS, and an alert for
 * ERROR. State is shared through AppPreferences and through the timer and job methods of
 * HomeActivity, which must host the fragment. A Sendbird group channel, fetched on reconnect,
 * posts status messages to the job chat.
 */
package com.elbetor.geek.feature.jobstartedmodule.jobcontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.SendbirdConnectionManager;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.feature.jobdetails.chatmodel.UserType;
import com.elbetor.geek.feature.jobstartedmodule.takebreak.TakeBreakActivity;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.landingpage.JobStatusModel;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBirdException;

import javax.inject.Inject;

/**
 * Each getActivity() cast to HomeActivity assumes that host. The three BaseActivity listener
 * interfaces are registered in onViewCreated, so their callbacks arrive through the host activity.
 */
public class JobControlFragment extends BaseFragment implements View.OnClickListener, BaseActivity.OnTravelStatusListener, BaseActivity.OnTravelRequestAcceptListener, BaseActivity.OnTravelApproveListener {

    private boolean mIsTripStart, mIsTripEnd, mIsOpenNavigation;
    private JobControlViewModel mViewModel;

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    /**
     * Stays null until newJobModelData runs. setJobStart and setStartBreak check for null, but
     * refresh, the start-trip click and onTravelRequestAccepted read it directly and need it set
     * first.
     */
    private NewJobModel mNewJobModel;
    private ImageView mJobStart, mTakeBreak, mFinishJob, mEndBreak, mResumeWork;
    private Button mEndTravelTrip, mUpdateBreak, mReturnTrip, mStartTrip, mReduceWorkTime,
            mEndRemoteJob, mCancelTrip;
    private LinearLayout mPartsTripLayout, mJobViewLayout;
    /**
     * Read from preferences once in onViewCreated. The end-break, return-trip and remote-job
     * clicks read the id from preferences again at click time instead.
     */
    private int mJobRequestId;
    /**
     * startEndTravelView sets this to 45.
     */
    private int mJobTravelStatus;
    /**
     * The job-finished dialog is built lazily by showJobFinishedDialog and reused on later opens.
     * handleJobFinishedData dismisses it on success.
     */
    private Dialog mJobFinishedDialog, mLocationDialog;
    /**
     * Filled asynchronously by refresh. Until it is set, sendMessageAction drops every message
     * without sending it.
     */
    private GroupChannel mChannel;

    private TextView mTimerInfo;

    public JobControlFragment() {
        // Required empty public constructor
    }

    /**
     * Touches the views through the status methods, so it must run after onViewCreated. Each call
     * also registers the chat reconnect handler again.
     */
    public void newJobModelData(NewJobModel newJobModel) {
        mNewJobModel = newJobModel;
        showUiViewAccordingToJobStatus(mNewJobModel.statusOfJob);
    }

    private int mIsNavigateWith;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_job_control, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come first, because the ViewModelProviders call on the next line needs
        // mBaseViewModelFactory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(JobControlViewModel.class);
        mJobRequestId = AppPreferences.getPreferenceInstance(getActivity()).getJobRequestId();
        mTimerInfo = view.findViewById(R.id.tv_timer_info);
        mTimerInfo.setText(Html.fromHtml(getString(R.string.work_timer_will_not_start_until_begin_work_is_pressed)));
        mJobStart = view.findViewById(R.id.img_begin_work);
        mTakeBreak = view.findViewById(R.id.img_take_break);
        mFinishJob = view.findViewById(R.id.img_finish_job);
        mEndBreak = view.findViewById(R.id.img_end_break);
        mResumeWork = view.findViewById(R.id.img_resume_work);
        ImageView endTrip = view.findViewById(R.id.img_end_trip);
        mEndTravelTrip = view.findViewById(R.id.btn_end_travel_trip);
        mEndTravelTrip.setOnClickListener(this);
        mUpdateBreak = view.findViewById(R.id.btn_update_break);
        mReturnTrip = view.findViewById(R.id.btn_return_trip);
        mReturnTrip.setOnClickListener(this);
        mReduceWorkTime = view.findViewById(R.id.btn_reduce_work);
        // The reduce-work, end-remote-job, cancel-trip and start-trip buttons start hidden. Only
        // the status view methods below show them.
        mReduceWorkTime.setVisibility(View.GONE);
        mEndRemoteJob = view.findViewById(R.id.btn_end_remote_job);
        mEndRemoteJob.setVisibility(View.GONE);
        mCancelTrip = view.findViewById(R.id.btn_cancel_travel_trip);
        mCancelTrip.setVisibility(View.GONE);
        mStartTrip = view.findViewById(R.id.btn_start_trip);
        mStartTrip.setVisibility(View.GONE);

        Button reducePartsWorkTime = view.findViewById(R.id.btn_reduce_work_parts);
        reducePartsWorkTime.setOnClickListener(this);
        mPartsTripLayout = view.findViewById(R.id.parts_trip_view_layout);
        mJobViewLayout = view.findViewById(R.id.job_view_layout);
        TextView partsTripMsgTV = view.findViewById(R.id.txt_parts_request_msg);
        partsTripMsgTV.setText(Html.fromHtml(getString(R.string.parts_request_msg)));
        TextView startTripMsgTV = view.findViewById(R.id.txt_start_trip);
        startTripMsgTV.setText(Html.fromHtml(getString(R.string.start_trip_msg)));
        CheckBox showOnMap = view.findViewById(R.id.check_show_on_map);

        showOnMap.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppPreferences.getPreferenceInstance(getActivity()).setIsShowOnMap(isChecked);
            mViewModel.showOnMap(mJobRequestId, isChecked);
        });
        showOnMap.setChecked(AppPreferences.getPreferenceInstance(getActivity()).getIsShowOnMap());

        mJobStart.setOnClickListener(this);
        mTakeBreak.setOnClickListener(this);
        mFinishJob.setOnClickListener(this);
        mEndBreak.setOnClickListener(this);
        endTrip.setOnClickListener(this);
        mReduceWorkTime.setOnClickListener(this);
        mEndRemoteJob.setOnClickListener(this);
        mUpdateBreak.setOnClickListener(this);
        mCancelTrip.setOnClickListener(this);
        mStartTrip.setOnClickListener(this);
        mResumeWork.setOnClickListener(this);
        // Registers as the travel-approve, travel-status and travel-request-accept listener of
        // BaseActivity. Until newJobModelData supplies a status, the screen shows the job layout
        // with the return-trip buttons set from the stored flag.
        setOnTravelApproveListener(this);
        greyOutReturnBtn();
        startPartTripView(false);
        setOnTravelStatusListener(this);
        setOnTravelRequestAcceptListener(this);

        // Must follow the view model lookup. Observers bound to the view lifecycle owner are
        // dropped when the view is destroyed.
        observeData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Status 18 clears the begin-work flag, and every other status sets it. The method then writes
     * the status back into mNewJobModel and shows one view set. A status not listed in the switch,
     * such as 18, leaves all visibilities unchanged. For example, onTravelUpdateStatus(1) passes
     * 45 here, which selects startEndTravelView.
     */
    private void showUiViewAccordingToJobStatus(int jobStatus) {

        if (jobStatus == 18) {
            AppPreferences.getPreferenceInstance(getActivity()).setIsBeginWork(false);
        } else {
            AppPreferences.getPreferenceInstance(getActivity()).setIsBeginWork(true);
        }
        // Runs on every status change. It is the only place that registers the chat reconnect
        // handler again after onPause removes it.
        setUpSendBird();
        mNewJobModel.statusOfJob = jobStatus;
        switch (jobStatus) {
            case 8:
            case 23:
                setJobStart(true);
                break;
            case 9:
                setStartBreak(true);
                break;
            case 43:
                startTravelTripView(true);
                break;
            case 45:
                startEndTravelView(true);
                break;
            case 46:
                geekArrivedView(true);
                break;
            // Status 26 swaps to the parts-trip layout, hides the job controls, and tells
            // HomeActivity resumeOrPauseJob(true).
            case 26:
                startPartTripView(true);
                ((HomeActivity) getActivity()).resumeOrPauseJob(true);
                break;
        }
    }

    /**
     * With true, hides every other control and leaves only Resume Work, at full opacity and
     * enabled. The two travel views show the same button dimmed and disabled instead.
     */
    private void geekArrivedView(boolean isGeekArrived) {
        mJobStart.setVisibility(isGeekArrived ? View.GONE : View.VISIBLE);
        mTakeBreak.setVisibility(isGeekArrived ? View.GONE : View.VISIBLE);
        mResumeWork.setVisibility(isGeekArrived ? View.VISIBLE : View.GONE);
        mFinishJob.setVisibility(isGeekArrived ? View.GONE : View.VISIBLE);
        mReduceWorkTime.setVisibility(isGeekArrived ? View.GONE : View.VISIBLE);
        mEndRemoteJob.setVisibility(isGeekArrived ? View.GONE : View.VISIBLE);
        mCancelTrip.setVisibility(isGeekArrived ? View.GONE : View.VISIBLE);
        mStartTrip.setVisibility(isGeekArrived ? View.GONE : View.VISIBLE);
        mEndTravelTrip.setVisibility(isGeekArrived ? View.GONE : View.VISIBLE);
        mResumeWork.setAlpha(1.0f);
        mResumeWork.setEnabled(true);
        ((HomeActivity) getActivity()).resumeOrPauseJob(isGeekArrived);
        mTimerInfo.setText(Html.fromHtml(getString(R.string.click_to_resume_work)));
    }

    /**
     * With true, shows Resume Work dimmed to 0.5 and disabled, plus the cancel-trip and end-travel
     * buttons. Start Trip is hidden. The travel status 45 is recorded at the end whatever the
     * argument.
     */
    private void startEndTravelView(boolean isTravelRequestAccepted) {
        mJobStart.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mResumeWork.setVisibility(isTravelRequestAccepted ? View.VISIBLE : View.GONE);
        mTakeBreak.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mFinishJob.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mTakeBreak.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mResumeWork.setAlpha(0.5f);
        mResumeWork.setEnabled(false);
        mReduceWorkTime.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mEndRemoteJob.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mCancelTrip.setVisibility(isTravelRequestAccepted ? View.VISIBLE : View.GONE);
        mStartTrip.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mEndTravelTrip.setVisibility(isTravelRequestAccepted ? View.VISIBLE : View.GONE);
        ((HomeActivity) getActivity()).resumeOrPauseJob(isTravelRequestAccepted);
        mTimerInfo.setText(Html.fromHtml(getString(R.string.geek_arrived_customer_location)));
        mJobTravelStatus = 45;
    }

    /**
     * Same layout as the end-travel view, except that Start Trip is shown and mEndTravelTrip keeps
     * whatever visibility it already had.
     */
    private void startTravelTripView(boolean isTravelRequestAccepted) {
        mJobStart.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mTakeBreak.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mResumeWork.setVisibility(isTravelRequestAccepted ? View.VISIBLE : View.GONE);
        mFinishJob.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mResumeWork.setAlpha(0.5f);
        mResumeWork.setEnabled(false);
        mReduceWorkTime.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mEndRemoteJob.setVisibility(isTravelRequestAccepted ? View.GONE : View.VISIBLE);
        mCancelTrip.setVisibility(isTravelRequestAccepted ? View.VISIBLE : View.GONE);
        mStartTrip.setVisibility(isTravelRequestAccepted ? View.VISIBLE : View.GONE);
        ((HomeActivity) getActivity()).resumeOrPauseJob(isTravelRequestAccepted);
        mTimerInfo.setText(Html.fromHtml(getString(R.string.customer_approved_travel_request)));
    }

    /**
     * Exactly one of the two layouts is visible: the parts-trip layout for true, the job layout
     * for false.
     */
    private void startPartTripView(boolean isTripStart) {
        mPartsTripLayout.setVisibility(isTripStart ? View.VISIBLE : View.GONE);
        mJobViewLayout.setVisibility(isTripStart ? View.GONE : View.VISIBLE);
    }

    private void observeData() {
        mViewModel.getBeginWorkData().observe(getViewLifecycleOwner(), this::handleStartWorkData);

        mViewModel.getEndBreakData().observe(getViewLifecycleOwner(), this::handleEndBreakData);

        mViewModel.getJobFinishedData().observe(getViewLifecycleOwner(), this::handleJobFinishedData);

        mViewModel.updatePartsTripRequestData().observe(getViewLifecycleOwner(), this::handleUpdateTripData);

        mViewModel.getNotifyReturnTripData().observe(getViewLifecycleOwner(), this::handleReturnTripData);

        mViewModel.getShowOnMapData().observe(getViewLifecycleOwner(), this::handleShowOnMapData);

        mViewModel.getRaiseTravelRequestData().observe(getViewLifecycleOwner(), this::handleRaiseTravelData);
        mViewModel.getResumeWorkData().observe(getViewLifecycleOwner(), this::handleResumeWorkData);
    }

    /**
     * On success it only asks HomeActivity to reload the job details; this handler changes no
     * views itself.
     */
    private void handleResumeWorkData(Resource<BaseResponseModel> baseResponseModelResource) {
        switch (baseResponseModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                ((HomeActivity) getActivity()).getJobDetailsData();
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(baseResponseModelResource.mError), null,
                        getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Success needs no view change here; it only closes the progress dialog.
     */
    private void handleRaiseTravelData(Resource<BaseResponseModel> baseResponseModelResource) {
        switch (baseResponseModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(baseResponseModelResource.mError), null,
                        getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Errors close the progress dialog without an alert. The preference written by the checkbox
     * listener keeps the user's choice even if the server call failed.
     */
    private void handleShowOnMapData(Resource<BaseResponseModel> baseResponseModelResource) {
        switch (baseResponseModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                break;
            case ERROR:
                dismissProgressDialog();
                break;
        }
    }

    /**
     * On success with data it tells HomeActivity resumeOrPauseJob(false), and the layouts stay as
     * they are. A null body ends the handler after the progress dialog closes.
     */
    private void handleUpdateTripData(Resource<BaseResponseModel> baseResponseModelResource) {
        switch (baseResponseModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (baseResponseModelResource.mData == null) return;
                ((HomeActivity) getActivity()).resumeOrPauseJob(false);
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(baseResponseModelResource.mError), null,
                        getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Stores the returned status and the begin-work flag, then switches to the started view. The
     * timer restarts from 0, 0, 0 only if the job-start preference is already true. Otherwise the
     * timer is left untouched.
     */
    private void handleStartWorkData(Resource<JobControlModel> jobControlModelResource) {
        switch (jobControlModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (jobControlModelResource.mData == null) return;
                AppPreferences.getPreferenceInstance(getActivity()).setJobStatus(jobControlModelResource.mData.statusOfJob);
                AppPreferences.getPreferenceInstance(getActivity()).setIsBeginWork(true);
                setJobStart(true);
                if (AppPreferences.getPreferenceInstance(getActivity()).getIsJobStart()) {
                    ((HomeActivity) getActivity()).pauseTimer();
                    ((HomeActivity) getActivity()).startTimer(0, 0, 0);
                }
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(jobControlModelResource.mError), null,
                        getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * The job-start flag and status are stored only when haveOngoingJob is set, but the stored
     * break time is cleared in every success case. The order of the two view calls matters.
     * setStartBreak(false) makes Begin Work visible, and setJobStart(true) then hides it again. So
     * the later call decides any control that both methods set.
     */
    private void handleEndBreakData(Resource<JobStatusModel> jobStatusModelResource) {
        switch (jobStatusModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (jobStatusModelResource.mData == null) return;
                JobStatusModel jobStatusModel = jobStatusModelResource.mData;
                if (jobStatusModel.haveOngoingJob) {
                    AppPreferences.getPreferenceInstance(getActivity()).setIsJobStart(true);
                    AppPreferences.getPreferenceInstance(getActivity()).setJobStatus(jobStatusModel.statusOfJob);
                }
                AppPreferences.getPreferenceInstance(getActivity()).setBreakTime(null);
                setStartBreak(false);
                setJobStart(true);
                greyOutReturnBtn();
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(jobStatusModelResource.mError), null,
                        getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * The return-trip flag is persisted before greyOutReturnBtn reads it, so both the return-trip
     * and update-break buttons become disabled.
     */
    private void handleReturnTripData(Resource<BaseResponseModel> baseResponseModelResource) {
        switch (baseResponseModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (baseResponseModelResource.mData == null) return;
                AppPreferences.getPreferenceInstance(getActivity()).setIsReturnTrip(true);
                greyOutReturnBtn();
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(baseResponseModelResource.mError), null,
                        getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * The return-trip and update-break buttons share one state taken from the stored return-trip
     * flag. Disabled means 0.5 alpha; enabled means full alpha.
     */
    private void greyOutReturnBtn() {
        if (AppPreferences.getPreferenceInstance(getActivity()).getIsReturnTrip()) {
            mReturnTrip.setAlpha(0.5f);
            mReturnTrip.setEnabled(false);
            mUpdateBreak.setAlpha(0.5f);
            mUpdateBreak.setEnabled(false);
        } else {
            mReturnTrip.setAlpha(1.0f);
            mReturnTrip.setEnabled(true);
            mUpdateBreak.setAlpha(1.0f);
            mUpdateBreak.setEnabled(true);
        }
    }

    /**
     * On success, the steps run in order: close the confirm dialog, pause the timer, clear the
     * running-job flag, call clearJobData, post the completion text to chat, then show an alert.
     * The chat post is dropped if the channel was never fetched.
     */
    private void handleJobFinishedData(Resource<BaseResponseModel> baseResponseModelResource) {
        switch (baseResponseModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (baseResponseModelResource.mData == null) return;
                if (mJobFinishedDialog.isShowing()) mJobFinishedDialog.dismiss();
                ((HomeActivity) getActivity()).pauseTimer();
                AppPreferences.getPreferenceInstance(getActivity()).setIsRunningJob(false);
                clearJobData();
                sendMessageAction(getString(R.string.job_successfully_completed), MessageType.MESSAGE_SENT, UserType.SELF);
                // A failure while dismissing the alert is only printed, so getDefaultParamsNew
                // still runs on HomeActivity.
                View.OnClickListener listener = view -> {
                    try {
                        dismissMessageAlertDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ((HomeActivity) getActivity()).getDefaultParamsNew();
                };
                showAlertMessageDialog(getString(R.string.alert),
                        getString(R.string.job_successfully_completed), listener, getString(R.string.ok), null, null);
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(baseResponseModelResource.mError), null,
                        getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Take Break and Update Break both use request code 1102, so onActivityResult handles a result
     * from either one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_begin_work:
                mViewModel.beginWork(mJobRequestId, AppPreferences.getPreferenceInstance(getActivity()).getIsShowOnMap());
                break;
            case R.id.img_take_break:
            case R.id.btn_update_break:
                switchActivityForResult(TakeBreakActivity.class, 1102);
                break;
            case R.id.img_finish_job:
                showJobFinishedDialog();
                break;
            case R.id.img_end_break:
                if (!BaseUtils.checkNetwork(getActivity())) {
                    showInternetError();
                } else {
                    mViewModel.endBreak(AppPreferences.getPreferenceInstance(getActivity()).getJobRequestId(), AppPreferences.getPreferenceInstance(getActivity()).getIsShowOnMap());
                }
                break;
            case R.id.img_end_trip:
                // Sends the stored order id with false to the parts-trip update. The result
                // arrives in handleUpdateTripData.
                mViewModel.updatePartsTripRequest(AppPreferences.getPreferenceInstance(getActivity()).getOrderId(), false);
                break;
            case R.id.btn_return_trip:
                mViewModel.notifyReturnTrip(AppPreferences.getPreferenceInstance(getActivity()).getJobRequestId());
                break;
            case R.id.btn_reduce_work:
            case R.id.btn_reduce_work_parts:
                ((HomeActivity) getActivity()).openReduceWorkTimePage();
                break;
            case R.id.btn_end_remote_job:
                // The travel request is raised only after the user presses OK in the confirmation
                // alert. Cancel just closes the alert.
                View.OnClickListener listener = view -> {
                    dismissMessageAlertDialog();
                    mViewModel.raiseTravelRequest(AppPreferences.getPreferenceInstance(getActivity()).getJobRequestId());
                };
                showAlertMessageDialog(getString(R.string.alert), getString(R.string.cancel_remote_job_raise_request), listener, getString(R.string.ok), getString(R.string.cancel), null);
                break;
            case R.id.btn_end_travel_trip:
                // The arrival message is posted before updateTravel(2). If the channel is not
                // ready, the message is dropped but the travel update still goes out.
                sendMessageAction(getString(R.string.geek_have_arrived), MessageType.MESSAGE_SENT, UserType.SELF);
                updateTravel(2);
                break;
            case R.id.btn_cancel_travel_trip:
                // updateTravel(3) runs only after the user confirms the cancel-trip button. The
                // other button just closes the alert.
                View.OnClickListener cancelTripListener = view -> {
                    dismissMessageAlertDialog();
                    updateTravel(3);
                };
                showAlertMessageDialog(getString(R.string.alert), getString(R.string.cancel_trip_no_payment), cancelTripListener, getString(R.string.cancel_trip), getString(R.string.dont_cancel_trip), null);
                break;
            case R.id.btn_start_trip:
                // Uses the customer coordinates from mNewJobModel and opens the location dialog
                // with true.
                String address = getAddressFromLatLng(mNewJobModel.cusLattitude, mNewJobModel.cusLongitude);
                openLocationDialog(address, true);
                break;
            case R.id.img_resume_work:
                mViewModel.resumeWork(mJobRequestId);
                break;
            default:
                break;
        }
    }

    /**
     * 1102 is the request code that both break buttons use in onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a break taken on the break screen (RESULT_OK) switches to the break view.
        if (requestCode == 1102 && resultCode == Activity.RESULT_OK) {
            setStartBreak(true);
        }
    }

    /**
     * With true, hides the timer info, Begin Work and Resume Work, and shows Take Break, Finish
     * Job and Reduce Work. With false, the opposite. End Remote Job is shown only while the job
     * has an empty travel-start time. Then HomeActivity's resumeOrPauseJob is called with no
     * argument.
     */
    private void setJobStart(boolean isVisible) {
        mTimerInfo.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
        mJobStart.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
        mResumeWork.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
        mTakeBreak.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mFinishJob.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mReduceWorkTime.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (mNewJobModel != null) {
            mEndRemoteJob.setVisibility(mNewJobModel.timeGeekStartTravelling.isEmpty() ? View.VISIBLE : View.GONE);
        }

        ((HomeActivity) getActivity()).resumeOrPauseJob();
    }

    /**
     * With true, shows the break controls (Update Break, Return Trip, End Break, Reduce Work) and
     * the timer hint, and hides the begin, take-break and finish buttons. The return-trip state is
     * reapplied at the end.
     */
    public void setStartBreak(boolean isVisible) {
        mUpdateBreak.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mReturnTrip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mEndBreak.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mReduceWorkTime.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (mNewJobModel != null) {
            mEndRemoteJob.setVisibility(mNewJobModel.timeGeekStartTravelling.isEmpty() ? View.VISIBLE : View.GONE);
        }

        mTimerInfo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The end-break hint is set even when the text view is being hidden.
        mTimerInfo.setText(Html.fromHtml(getString(R.string.click_to_end_break)));
        mJobStart.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
        mTakeBreak.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
        mFinishJob.setVisibility(!isVisible ? View.VISIBLE : View.GONE);
        // This comes after the travel-time check above, so End Remote Job ends up hidden during a
        // break and visible otherwise.
        mEndRemoteJob.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        ((HomeActivity) getActivity()).resumeOrPauseJob(isVisible);
        // The break buttons may have just become visible, so the stored return-trip flag is
        // applied to them again.
        greyOutReturnBtn();
    }

    /**
     * The dialog is built once, and its click listeners are bound again on every show. Confirm
     * does not close the dialog. It calls jobFinished, and the success handler closes it.
     */
    private void showJobFinishedDialog() {
        if (BaseUtils.isKeyboardOpen) hideKeyBoard();
        if (mJobFinishedDialog == null) {
            mJobFinishedDialog = new Dialog(getActivity(), R.style.CustomDialogFullScreenTheme);
            mJobFinishedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mJobFinishedDialog.setContentView(R.layout.alert_dialog_job_finished);
            mJobFinishedDialog.setCanceledOnTouchOutside(false);
            mJobFinishedDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        TextView messageTV = mJobFinishedDialog.findViewById(R.id.txt_job_finished);
        messageTV.setText(Html.fromHtml(getString(R.string.confirm_job_completed)));
        mJobFinishedDialog.findViewById(R.id.txt_close).setOnClickListener(view -> mJobFinishedDialog.dismiss());
        mJobFinishedDialog.findViewById(R.id.negative_btn).setOnClickListener(view -> mJobFinishedDialog.dismiss());
        mJobFinishedDialog.findViewById(R.id.txt_confirm).
                setOnClickListener(view -> mViewModel.jobFinished(mJobRequestId, true));
        if (!mJobFinishedDialog.isShowing()) {
            mJobFinishedDialog.show();
        }
    }

    /**
     * onPause removes the handler under the same key. On each reconnect the handler calls refresh.
     */
    private void setUpSendBird() {
        SendbirdConnectionManager.addConnectionManagementHandler("CONNECTION_HANDLER_OPEN_CHAT", reconnect -> refresh());
    }

    /**
     * The first call fetches the channel by chatConnectionUrl. If that fails, it registers the
     * reconnect handler again and leaves mChannel null. Once the channel exists, later calls only
     * refresh it, and refresh errors are printed.
     */
    private void refresh() {
        if (mChannel == null) {
            GroupChannel.getChannel(mNewJobModel.chatConnectionUrl, new GroupChannel.GroupChannelGetHandler() {
                @Override
                public void onResult(GroupChannel groupChannel, SendBirdException e) {
                    if (e != null) {
                        // Error.
                        setUpSendBird();
                        e.printStackTrace();
                        return;
                    }

                    mChannel = groupChannel;
                }
            });
        } else {
            mChannel.refresh(e -> {
                if (e != null) {
                    // Error.
                    e.printStackTrace();
                    return;
                }
            });
        }
    }

    /**
     * After this, the reconnect handler comes back only when showUiViewAccordingToJobStatus runs
     * again. onResume does not add it.
     */
    @Override
    public void onPause() {
        super.onPause();
        SendbirdConnectionManager.removeConnectionManagementHandler("CONNECTION_HANDLER_OPEN_CHAT");
    }

    /**
     * Builds a ChatModel stamped in "hh:mm a" form, such as "03:07 PM", and marks REMOTE_JOB
     * messages as a remote session. It sends the text produced by chatModelToString. Send errors
     * are only logged.
     */
    private void sendMessageAction(String message, MessageType messageType, UserType userType) {
        if (mChannel == null) return;
        ChatModel chatModel = new ChatModel();
        chatModel.message = message;
        chatModel.time = BaseUtils.getCurrentTime("hh:mm a");
        chatModel.userType = userType;
        chatModel.messageType = messageType;
        chatModel.geekName = AppPreferences.getPreferenceInstance(getActivity()).getUserName();
        if (messageType == MessageType.REMOTE_JOB) {
            chatModel.mIsRemoteSession = true;
        }
        mChannel.sendUserMessage(chatModelToString(chatModel), (userMessage, e) -> {
            if (e != null) {
                // Error.
                Log.e(getClass().getSimpleName(), e.toString());
                return;
            }
        });
    }

    /**
     * Status 1 shows the end-travel view through status 45, and status 2 shows the arrived view
     * through 46. Any other value asks HomeActivity to reload the job details.
     */
    @Override
    public void onTravelUpdateStatus(int status) {
        if (status == 1) {
            showUiViewAccordingToJobStatus(45);
        } else if (status == 2) {
            showUiViewAccordingToJobStatus(46);
        } else {
            ((HomeActivity) getActivity()).getJobDetailsData();
        }
    }

    /**
     * Records status 43 in the model and in preferences, and calls resumeOrPauseJob(true). It does
     * not redraw the controls itself.
     */
    @Override
    public void onTravelRequestAccepted() {
        mNewJobModel.statusOfJob = 43;
        AppPreferences.getPreferenceInstance(getActivity()).setJobStatus(43);
        ((HomeActivity) getActivity()).resumeOrPauseJob(true);
    }

    /**
     * Takes the coordinates from the application's stored job data rather than mNewJobModel, and
     * posts the resulting address as a location message.
     */
    @Override
    public void onTravelApprove() {
        String address = getAddressFromLatLng(ElbeTorApplication.getApp().getNewJobData().cusLattitude,
                ElbeTorApplication.getApp().getNewJobData().cusLongitude);
        sendMessageAction(address, MessageType.MESSAGE_LOCATION, UserType.SELF);
    }
}
