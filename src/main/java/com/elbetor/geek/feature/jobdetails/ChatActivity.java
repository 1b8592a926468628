/*
 * Runs the chat screen for one job request. It loads the job from the launching intent's bundle,
 * or from JobDetailViewModel when the bundle is missing or unreadable, then copies the job's
 * channel, id, status and running flag into AppPreferences. The job status stored there is the
 * shared state that many methods read: setUpBottomButton, manageCancelTripButton and
 * setUpViewAccordingToJobStatus show or hide the accept, travel, arrival, estimation and cancel
 * controls from it. Clicks post accept/reject or travel requests through the view model, and the
 * LiveData observers registered in onCreate handle each reply by sending a chat message, storing a
 * new status and redrawing the buttons. Messages travel over a SendBird group channel that refresh
 * fetches when the connection handler registered in onResume calls it. Push events from the event
 * bus, countdown broadcasts and a once-per-second Timer for a started job update the same views.
 */
package com.elbetor.geek.feature.jobdetails;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.AppConstants;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.KeyboardVisibilityEvent;
import com.elbetor.geek.apputils.SendbirdConnectionManager;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.FirebaseModel;
import com.elbetor.geek.baseui.ReceivedNotificationModel;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.feature.jobdetails.chatmodel.UserType;
import com.elbetor.geek.feature.jobestimation.JobEstimationActivity;
import com.elbetor.geek.feature.jobstartedmodule.startparttrip.StartPartTripActivity;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.landingpage.JobStatusModel;
import com.elbetor.geek.feature.landingpage.ProfileModel;
import com.elbetor.geek.feature.map.GoogleMapActivity;
import com.elbetor.geek.feature.updatelocation.UpdateLocationService;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.permissions.AbstractPermissionActivity;
import com.elbetor.geek.preference.AppPreferences;
import com.elbetor.geek.service.CountDownTimerService;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.PreviousMessageListQuery;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends AbstractPermissionActivity implements View.OnClickListener, AppConstants, BaseActivity.OnMessageReceivedListener, BaseActivity.OnTravelStatusListener, BaseActivity.OnTravelRequestAcceptListener {

    /**
     * Holds the chat list; single messages are added with updateDataAtFirst and the whole list is
     * replaced with updateData after history loads.
     */
    private JobMessageAdapter mAdapter;
    /**
     * Channel URL; setUpJobView prefers a URL already stored in preferences over the job's own and
     * writes the chosen one back.
     */
    private String mChannelUrl;
    /**
     * Job being shown; it must be set, from the bundle or by handleAllJobsData, before
     * setUpJobView, the click handlers or push events run, since they read its fields directly.
     */
    private NewJobModel mNewJobModel;
    /**
     * Stays null until refresh fetches the channel by URL; while it is null sendMessageAction
     * sends nothing and loadInitialMessageList retries setup.
     */
    private GroupChannel mChannel;
    /**
     * Id sent with every accept/reject and travel request and stored in preferences by
     * setUpJobView.
     */
    private int mJobRequestId;
    /**
     * Elapsed job time split into hours, minutes and seconds; filled from the bundle or the
     * job-status reply and advanced each second by the startTimer task.
     */
    private int mTimerHour;
    private int mTimerMinutes;
    private int mTimerSecond;
    /**
     * Travel started and arrival recorded; started without arrival counts as travelling, which
     * stores status 100 and changes the location dialog's buttons.
     */
    private boolean mIsTripStart;
    private boolean mIsTripEnd;
    private EditText mMessage;
    private Double jobLatitude;
    private Double jobLongitude;
    /**
     * Last position resolved from an address, either the location dialog's or one found in chat
     * history.
     */
    private LatLng mLatLng;
    /**
     * Comes from the job's flag or from a backup-agreement message; while false, an arrival update
     * also posts a backup tip message.
     */
    private boolean mBackupSigned;
    /**
     * Set by the remote-session choice or by a remote-session message in the chat; it changes
     * which message types redraw the buttons and which no-response text the countdown shows.
     */
    private boolean mIsRemoteJob;
    /**
     * Choice last sent by acceptRejectJobAction (the click handler uses 1 accept, 2 decline, 3
     * remote session), read back when the server reply arrives.
     */
    private int mJobAcceptedStatus;
    /**
     * Travel update last requested (1 from the location dialog, 2 arrived, 3 cancel trip, 4 end
     * remote job), read in handleUpdateTravelData to pick the follow-up.
     */
    private int mJobTravelStatus;
    /**
     * Address text shown in the location dialog; replaced when a location message arrives.
     */
    private String mCustomerAddress;
    private int mNavigateWith;
    private boolean mIsOpenNavigation;
    /**
     * Taken from the bundle; when set, declining the job opens HomeActivity instead of returning
     * RESULT_OK to the caller.
     */
    private boolean mIsBackEnabled;
    /**
     * Copied from the job only when the job's day id is non-empty, so an earlier value survives an
     * empty one.
     */
    private String mDayId;
    /**
     * Runs the elapsed-job clock; cancelled in onDestroy and on back.
     */
    private Timer mTimer;
    /**
     * Intent that started the countdown service; stopCountDownService reuses it with a stop
     * action.
     */
    private Intent mCountDownServiceIntent;
    /**
     * Skills whose names setUpJobView joins into mSkillName; it becomes null if the bundle lacks
     * the list, which setUpJobView checks.
     */
    private ArrayList<NewJobModel.JobRelatedSkill> mJobRelatedSkills = new ArrayList<>();
    /**
     * Slash-joined skill names that begin with a slash, so every reader calls substring(1).
     */
    private String mSkillName = "";
    private TextView mJobPostedBy;
    private TextView mJobTimer;
    private TextView mJobLocation;
    /**
     * Sheet with the accept, decline and remote-session choices, opened by the accept button and
     * closed by the cross or after a reply.
     */
    private RelativeLayout mJobBottomSheet;
    /**
     * Created on first use and reused afterwards, so each open replaces its listeners and the
     * views keep changes made by earlier opens.
     */
    private Dialog mLocationDialog;
    private JobDetailViewModel mViewModel;
    /**
     * Filled by the Dagger component in onCreate before the view model lookup needs it.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);
        // Injection has to come before the view model lookup, which reads the injected factory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(JobDetailViewModel.class);
        // Observers are attached before initializeView, which may call getJobDetails at once, so
        // this screen handles those replies.
        observeData();
        // The dialog is closed by the reply handlers or by loadInitialMessageList once messages
        // load.
        showProgressDialog();
        initializeView();
    }

    /**
     * Binds views and click targets, then fills the job from the "bundle_data" extras. When the
     * bundle is missing, marks the screen as opened from the home page, or cannot be read, it asks
     * the view model for job details instead. Finally it registers this activity for message and
     * travel callbacks from the base activity.
     */
    private void initializeView() {
        setUpToolbar(false);
        setUpRecyclerView();
        mJobPostedBy = findViewById(R.id.job_posted_by);
        findViewById(R.id.accept_job).setOnClickListener(this);
        findViewById(R.id.cross_layout).setOnClickListener(this);
        findViewById(R.id.accept_job_layout).setOnClickListener(this);
        findViewById(R.id.decline_job_layout).setOnClickListener(this);
        findViewById(R.id.remote_session_layout).setOnClickListener(this);
        findViewById(R.id.distance_layout).setOnClickListener(this);
        findViewById(R.id.distance_confirmation_layout).setOnClickListener(this);
        findViewById(R.id.img_message_send).setOnClickListener(this);
        findViewById(R.id.geek_arrived_layout).setOnClickListener(this);
        findViewById(R.id.job_cancel_layout).setOnClickListener(this);
        findViewById(R.id.job_estimation_layout).setOnClickListener(this);
        findViewById(R.id.job_end_remote_job_layout).setOnClickListener(this);
        findViewById(R.id.geek_start_layout).setOnClickListener(this);
        mJobBottomSheet = findViewById(R.id.job_bottom_sheet);
        mJobTimer = findViewById(R.id.tv_job_timer);
        mJobLocation = findViewById(R.id.tv_location);
        mMessage = findViewById(R.id.edt_message);
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        if (bundle != null) {
            // Opened from the home page the bundle carries no job, so details are fetched and the
            // job info card is hidden.
            boolean isOpenFrom = bundle.getBoolean("homepageOpenFrom", false);
            mIsBackEnabled = bundle.getBoolean("backEnabled", false);
            if (!isOpenFrom) {
                // Any exception while reading the bundle, such as a missing job model throwing on
                // DayId, falls back to fetching the job from the server.
                try {
                    mJobRequestId = bundle.getInt("JobRequestId", 0);
                    mNewJobModel = bundle.getParcelable("jobRequestData");
                    if (!mNewJobModel.DayId.equals("")) {
                        mDayId = mNewJobModel.DayId;
                    }
                    mJobRelatedSkills = bundle.getParcelableArrayList("jobRequestList");
                    mTimerHour = bundle.getInt("hour", 0);
                    mTimerMinutes = bundle.getInt("minute", 0);
                    mTimerSecond = bundle.getInt("seconds", 0);
                    jobLatitude = bundle.getDouble("JOB_LATITUDE", 0.0);
                    jobLongitude = bundle.getDouble("JOB_LONGITUDE", 0.0);
                    // Both coordinates at zero count as missing, so the job kept by the
                    // application supplies them.
                    if (jobLatitude == 0.0 && jobLongitude == 0.0) {
                        NewJobModel jobModel = ElbeTorApplication.getApp().getNewJobData();
                        jobLongitude = jobModel.jobLongitude;
                        jobLatitude = jobModel.jobLattitude;
                    } else {
                        jobLongitude = bundle.getDouble("JOB_LONGITUDE", 0.0);
                        jobLatitude = bundle.getDouble("JOB_LATITUDE", 0.0);
                    }
                    mBackupSigned = mNewJobModel.isAllStfdrSigned;
                    // Trip flags are read from the job's travel timestamps only when preferences
                    // say no job is running; otherwise they keep their defaults of false.
                    if (!AppPreferences.getPreferenceInstance(ChatActivity.this).getIsRunningJob()) {
                        mIsTripStart = !mNewJobModel.timeGeekStartTravelling.isEmpty();
                        mIsTripEnd = !mNewJobModel.timeGeekReachedJobLoc.isEmpty();
                    }
                    // The address comes from the job coordinates and is shown later in the
                    // location dialog.
                    mCustomerAddress = getAddressFromLatLng(jobLatitude, jobLongitude);
                    // The clock resumes only when preferences mark the job as started and the
                    // bundle carried seconds above zero; for example 1 h 20 min 0 s does not
                    // restart it.
                    if(AppPreferences.getPreferenceInstance(ChatActivity.this).getIsJobStart() && mTimerSecond > 0){
                        hideBottomButton();
                        startTimer(mTimerHour, mTimerMinutes, mTimerSecond);
                    }
                    setUpJobView();
                } catch (Exception e) {
                    mViewModel.getJobDetails();
                }
            } else {
                mViewModel.getJobDetails();
                findViewById(R.id.card_job_info).setVisibility(View.GONE);
            }
        } else {
            mViewModel.getJobDetails();
        }
        // These registrations run on every path, including while the job is still being fetched.
        setOnMessageReceivedListener(this);
        setOnTravelStatusListener(this);
        setOnTravelRequestAcceptListener(this);
    }

    /**
     * Copies the job's channel, id, customer name, status and running flag into preferences, fills
     * the job card, and then picks the info or timer layout. Called from initializeView with
     * bundle data and from handleAllJobsData after a fetch; mNewJobModel must be set first.
     */
    public void setUpJobView() {
        // A channel URL already stored in preferences wins, so a channel kept from an earlier
        // screen, such as the estimation screen, is reused.
        if (AppPreferences.getPreferenceInstance(this).getOpenChannelUrl() == null) {
            mChannelUrl = mNewJobModel.chatConnectionUrl;
        } else {
            mChannelUrl = AppPreferences.getPreferenceInstance(this).getOpenChannelUrl();
        }
        AppPreferences.getPreferenceInstance(this).setOpenChannelUrl(mChannelUrl);
        AppPreferences.getPreferenceInstance(this).setJobRequestId(mJobRequestId);
        AppPreferences.getPreferenceInstance(this).setCustomerName(mNewJobModel.postedBy);
        // Status 100 is stored while travel has started and arrival is not recorded; otherwise the
        // server's status is copied as is.
        if (mIsTripStart && !mIsTripEnd) {
            AppPreferences.getPreferenceInstance(ChatActivity.this).setJobStatus(100);
        } else {
            AppPreferences.getPreferenceInstance(ChatActivity.this).setJobStatus(mNewJobModel.statusOfJob);
        }
        if (mJobRelatedSkills != null) {
            // Joins the skill names with slashes, which leaves a leading slash that substring(1)
            // then drops. Example: skills "Wifi" and "Printer" give "/Wifi/Printer", shown as
            // "Wifi/Printer". Without skills the name is left empty.
            for (int i = 0; i < mJobRelatedSkills.size(); i++) {
                mSkillName = String.format("%s/%s", mSkillName, mJobRelatedSkills.get(i).skillName);
            }
            if (!mSkillName.isEmpty()) {
                ((TextView) findViewById(R.id.txt_job_name)).setText(mSkillName.substring(1));
            }
        }
        // The posted-by line is skipped when the job has no poster name.
        if (mNewJobModel.postedBy != null) {
            spannableString(String.format(getString(R.string.job_posted_by), mNewJobModel.postedBy), mJobPostedBy, getString(R.string.by));
        }
        try {
            if (mNewJobModel.distance != null) {
                ((TextView) findViewById(R.id.txt_distance)).setText(mNewJobModel.distance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showImageBetweenText(mJobLocation, R.mipmap.ic_location_small, getString(R.string.click_on_the_to_view_customer_s_location));
        // Statuses 30, 5, 10, 16 and 27 clear the running-job flag and any other status sets it;
        // initializeView reads this flag to decide whether to take trip flags from the bundle's
        // job.
        if (mNewJobModel.statusOfJob == 30 || mNewJobModel.statusOfJob == 5 || mNewJobModel.statusOfJob == 10 || mNewJobModel.statusOfJob == 16 || mNewJobModel.statusOfJob == 27) {
            AppPreferences.getPreferenceInstance(ChatActivity.this).setIsRunningJob(false);
        } else {
            AppPreferences.getPreferenceInstance(ChatActivity.this).setIsRunningJob(true);
        }
        // The timer layout replaces the info layout when preferences mark the job as started.
        setUpTopView(AppPreferences.getPreferenceInstance(this).getIsJobStart());
        // The job card hides while the keyboard is open, leaving room for the chat.
        KeyboardVisibilityEvent.setEventListener(this, (isOpen, height) -> findViewById(R.id.card_job_info).setVisibility(isOpen ? View.GONE : View.VISIBLE));
    }

    /**
     * Called from onResume to restore the controls from the stored status; statuses not listed
     * here leave the views as they are. Statuses 9, 26, 43, 45 and 46 show the paused look and
     * hide the job card.
     */
    public void setUpViewAccordingToJobStatus() {
        switch (AppPreferences.getPreferenceInstance(this).getJobStatus()) {
            case 4:
                disableAcceptJobButton();
                break;
            case 7:
            case 31:
                setUpBottomButton();
                manageCancelTripButton();
                break;
            case 13:
            case 17:
                hideBottomButton();
                break;
            case 9:
            case 26:
            case 43:
            case 45:
            case 46:
                resumeOrPauseJob(true);
                findViewById(R.id.card_job_info).setVisibility(View.GONE);
                break;
            case 18:
                // Storing 18 again matches the 402 push path, which stores 18 before showing the
                // same vendor dialog.
                AppPreferences.getPreferenceInstance(ChatActivity.this).setJobStatus(18);
                showVendorDialog(AppPreferences.getPreferenceInstance(this).getCustomerName());
                break;
        }
    }

    /**
     * Colors the timer bar yellow when isPause is true and dark gray otherwise, and sets the label
     * to the paused text in both cases; every call in this class passes true.
     */
    public void resumeOrPauseJob(boolean isPause){
        findViewById(R.id.timer_layout).setBackgroundColor(isPause ? getResources().getColor(R.color.yellow) : getResources().getColor(R.color.dark_gray));
        ((TextView) findViewById(R.id.tv_timer)).setText(getResources().getString(R.string.paused));
    }

    public void pauseTimer() {
        // Hands the timer label to the base class's pauseTimer so callbacks can pause without
        // looking the view up.
        super.pauseTimer(findViewById(R.id.tv_timer));
    }

    /**
     * When isJobStarted is true the job has started: the timer replaces the job info and the action
     * buttons are hidden.
     */
    private void setUpTopView(boolean isJobStarted) {
        findViewById(R.id.job_info_layout).setVisibility(isJobStarted ? View.GONE : View.VISIBLE);
        findViewById(R.id.timer_layout).setVisibility(isJobStarted ? View.VISIBLE : View.GONE);
        if (isJobStarted) {
            findViewById(R.id.accept_job).setVisibility(View.GONE);
            findViewById(R.id.job_estimation_layout).setVisibility(View.GONE);
            findViewById(R.id.geek_arrived_layout).setVisibility(View.GONE);
            findViewById(R.id.job_cancel_layout).setVisibility(View.GONE);
            findViewById(R.id.job_end_remote_job_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the accept button in its waiting state: disabled, icon shown, text hidden.
     * resetAcceptJobButton undoes this and also restores the location hint and text color changed
     * by the waiting and approved states.
     */
    private void disableAcceptJobButton() {
        findViewById(R.id.accept_job).setEnabled(false);
        findViewById(R.id.img_accept_job).setVisibility(View.VISIBLE);
        findViewById(R.id.accept_job_text_layout).setVisibility(View.GONE);
        findViewById(R.id.accept_job).setVisibility(View.VISIBLE);
    }

    private void resetAcceptJobButton() {
        findViewById(R.id.accept_job).setEnabled(true);
        findViewById(R.id.img_accept_job).setVisibility(View.GONE);
        findViewById(R.id.accept_job_text_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.accept_job).setVisibility(View.VISIBLE);
        showImageBetweenText(mJobLocation, R.mipmap.ic_location_small, getString(R.string.click_on_the_to_view_customer_s_location));
        mJobLocation.setTextColor(getResources().getColor(R.color.text_color));
    }

    private void setUpRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new JobMessageAdapter(this, mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Reverse layout draws position 0 at the bottom, next to the input field, and
        // stack-from-end keeps short lists against that edge.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Called from onResume and again from refresh or loadInitialMessageList when the channel is
     * missing, as a retry; onPause removes the handler by the same key.
     */
    private void setUpSendBird() {
        SendbirdConnectionManager.addConnectionManagementHandler("CONNECTION_HANDLER_OPEN_CHAT", s -> refresh());
        sendbirdOnMessageReceived();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag set while this screen is in the foreground and cleared in onStop.
        BaseUtils.isChatOpen = true;
        try {
            registerReceiver(mReceiver, new IntentFilter("count_down_timer_update"));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both the channel setup and the status-driven view setup rerun on every resume.
        setUpSendBird();
        setUpViewAccordingToJobStatus();
    }

    @Override
    public void onStop() {
        super.onStop();
        BaseUtils.isChatOpen = false;
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example if registration failed in onResume; the catch lets onStop
            // finish.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each LiveData feeds one handler; every handler except the profile one shows the progress
     * dialog on LOADING and dismisses it on SUCCESS or ERROR.
     */
    private void observeData() {
        mViewModel.getJobAcceptedRejectedLiveData().observe(this, jobDetailModelNewResource -> handleJobAcceptedRejectedData(jobDetailModelNewResource));
        mViewModel.getUpdateTravelData().observe(this, jobDetailModelNewResource -> handleUpdateTravelData(jobDetailModelNewResource));
        mViewModel.getAllJobData().observe(this, jobRequestModelNewResource -> handleAllJobsData(jobRequestModelNewResource));
        mViewModel.getJobStatusLiveData().observe(this, jobStatusModelResource -> handleJobStatusData(jobStatusModelResource));
        mViewModel.getUserProfileLiveData().observe(this, profileModelResource -> handleUserProfileData(profileModelResource));
    }

    /**
     * Stores the elapsed time from the reply before requesting the job list, so when
     * handleAllJobsData starts the clock for status 8 it starts from these values. A reply with no
     * data stops here without requesting the list.
     */
    private void handleJobStatusData(Resource<JobStatusModel> jobStatusModelResource) {
        switch (jobStatusModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (jobStatusModelResource.mData == null) {
                    return;
                }
                mTimerMinutes = jobStatusModelResource.mData.minutes;
                mTimerHour = jobStatusModelResource.mData.hours;
                mTimerSecond = jobStatusModelResource.mData.seconds;
                mViewModel.allJobData();
                break;
            case ERROR:
                dismissProgressDialog();
                break;
        }
    }

    /**
     * Takes the first job of the reply as the current job, copies its fields into this screen's
     * state and redraws through setUpJobView. A null or empty list leaves the screen as it was.
     */
    private void handleAllJobsData(Resource<ArrayList<NewJobModel>> jobRequestModelNewResource) {
        switch (jobRequestModelNewResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (jobRequestModelNewResource.mData == null || jobRequestModelNewResource.mData.isEmpty()) {
                    return;
                }
                mNewJobModel = jobRequestModelNewResource.mData.get(0);
                mJobRequestId = mNewJobModel.jobRequestId;
                if (!mNewJobModel.DayId.equals("")) {
                    mDayId = mNewJobModel.DayId;
                }
                mJobRelatedSkills = mNewJobModel.jobRelatedSkills;
                mChannelUrl = mNewJobModel.chatConnectionUrl;
                jobLongitude = mNewJobModel.jobLongitude;
                jobLatitude = mNewJobModel.jobLattitude;
                mBackupSigned = mNewJobModel.isAllStfdrSigned;
                // Here a timestamp counts as present when it is non-null, so an empty string also
                // sets the flag.
                mIsTripStart = mNewJobModel.timeGeekStartTravelling != null;
                mIsTripEnd = mNewJobModel.timeGeekReachedJobLoc != null;
                if (mIsTripStart && !mIsTripEnd) {
                    AppPreferences.getPreferenceInstance(ChatActivity.this).setJobStatus(100);
                }
                // Status 8 marks the job as started in preferences, hides the buttons and restarts
                // the clock from the time stored by handleJobStatusData.
                if(mNewJobModel.statusOfJob == 8){
                    AppPreferences.getPreferenceInstance(this).setIsJobStart(true);
                    hideBottomButton();
                    startTimer(mTimerHour, mTimerMinutes, mTimerSecond);
                }
                // The address here comes from the customer coordinates, while initializeView uses
                // the job coordinates.
                mCustomerAddress = getAddressFromLatLng(mNewJobModel.cusLattitude, mNewJobModel.cusLongitude);
                setUpJobView();
                break;
            case ERROR:
                dismissProgressDialog();
                break;
        }
    }

    /**
     * Acts on mJobAcceptedStatus, the choice that produced this reply. 1 waits for the customer
     * with a countdown and posts an approval message, 2 clears the job and leaves, and 3 waits the
     * same way for a remote session and hides the buttons. An error shows the parsed server
     * message.
     */
    private void handleJobAcceptedRejectedData(Resource jobDetailModelNewResource) {
        switch (jobDetailModelNewResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (jobDetailModelNewResource.mData == null) {
                    return;
                }
                bottomSheetVisibility(false);
                switch (mJobAcceptedStatus) {
                    case 1:
                        mIsRemoteJob = false;
                        disableAcceptJobButton();
                        manageAcceptJobView(false);
                        // The service's broadcasts reach mReceiver, which turns ticks into the
                        // confirmation panel and the finish into a no-response alert.
                        startCountDownService();
                        // Like every sendMessageAction call, the message goes out only if the
                        // channel is already loaded.
                        sendMessageAction(getString(R.string.address_sent_when_trip_approved), MessageType.MESSAGE_JOB_APPROVED, UserType.SELF);
                        break;
                    case 2:
                        clearJobData();
                        // With back enabled the home screen opens; otherwise the caller gets
                        // RESULT_OK and this screen closes.
                        if (mIsBackEnabled) {
                            switchActivity(HomeActivity.class);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                        break;
                    case 3:
                        mIsRemoteJob = true;
                        manageAcceptJobView(true);
                        startCountDownService();
                        sendMessageAction(String.format(getString(R.string.request_for_remote_job), AppPreferences.getPreferenceInstance(this).getUserName()), MessageType.REMOTE_JOB, UserType.SELF);
                        hideBottomButton();
                        break;
                }
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(jobDetailModelNewResource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Follow-up for the travel update in mJobTravelStatus. 2 posts arrival messages and stores 31,
     * 1 stores 100 and may open navigation, and 4 stores 14 and restores the accept button. Any
     * other value, which the cancel path sets to 3, clears the job and closes with RESULT_OK.
     */
    private void handleUpdateTravelData(Resource jobDetailModelNewResource) {
        switch (jobDetailModelNewResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (jobDetailModelNewResource.mData == null) {
                    return;
                }
                if (mJobTravelStatus == 2) {
                    sendMessageAction(getString(R.string.geek_have_arrived), MessageType.MESSAGE_SENT, UserType.SELF);
                    sendMessageAction("", MessageType.MESSAGE_GEEK_AARIVED, UserType.SELF);
                    // The tip is posted only while no backup agreement has been recorded.
                    if (!mBackupSigned) {
                        sendMessageAction("", MessageType.MESSAGE_BACKUP_TIP, UserType.SELF);
                    }
                    setUpBottomButton();
                    // setUpBottomButton runs again after 31 is stored so the estimation button,
                    // shown for 31, appears.
                    AppPreferences.getPreferenceInstance(this).setJobStatus(31);
                    manageCancelTripButton();
                    setUpBottomButton();
                } else if (mJobTravelStatus == 1) {
                    AppPreferences.getPreferenceInstance(this).setJobStatus(100);
                    setUpBottomButton();
                    manageCancelTripButton();
                    // mIsOpenNavigation and mNavigateWith are set by the location dialog icons.
                    // Navigation therefore opens only after the server accepts the travel start: 1
                    // opens Google navigation, 2 opens Waze.
                    if (mIsOpenNavigation) {
                        switch (mNavigateWith) {
                            case 1:
                                openGoogleNavigation(mNewJobModel.geekLattitude, mNewJobModel.geekLongitude, jobLatitude, jobLongitude);
                                break;
                            case 2:
                                openWazeNavigation(mNewJobModel.cusLattitude, mNewJobModel.cusLongitude);
                                break;
                            default:
                                break;
                        }
                    } else {
                        AppPreferences.getPreferenceInstance(ChatActivity.this).setJobStatus(100);
                        setUpBottomButton();
                        manageCancelTripButton();
                    }
                } else if (mJobTravelStatus == 4) {
                    // With 14 stored, bottomSheetVisibility also hides the remote-session option
                    // the next time the sheet opens.
                    AppPreferences.getPreferenceInstance(this).setJobStatus(14);
                    hideBottomButton();
                    resetAcceptJobButton();
                    sendMessageAction(String.format(getString(R.string.decline_for_remote_job), AppPreferences.getPreferenceInstance(this).getUserName()), MessageType.MESSAGE_SENT, UserType.SELF);
                } else {
                    clearJobData();
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(jobDetailModelNewResource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Only successful replies with data are saved; loading and error states are ignored and no
     * dialog is shown.
     */
    private void handleUserProfileData(Resource<ProfileModel> profileModelResource) {
        if (profileModelResource.mStatus == Resource.Status.SUCCESS) {
            if (profileModelResource.mData == null) {
                return;
            }
            saveUserProfileInPreference(profileModelResource.mData);
        }
    }

    /**
     * Handles push notifications from the event bus on the main thread. The payload is cast to
     * FirebaseModel, and the confirmation panel is hidden with its countdown stopped before the
     * status code is read. The code then picks an alert, a button change or a screen switch; codes
     * not listed do nothing more.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceivedNotificationModel eventBusModel) {
        FirebaseModel firebaseModel = (FirebaseModel) eventBusModel.mReceivedData;
        disableConfirmationView();
        switch (firebaseModel.mJobStatus) {
            // 6 and 14 end the wait for the customer: the countdown stops, the message shows, and
            // OK restores the accept button.
            case 6:
            case 14:
                stopCountDownService();
                showAlertMessageDialog(getString(R.string.alert), firebaseModel.mMessage, view -> {
                    dismissMessageAlertDialog();
                    resetAcceptJobButton();
                }, getString(R.string.ok), null, null);
                break;
            // 7 shows the customer's approval in green, keeps the accept button in its waiting
            // state and opens the location dialog so travel can start.
            case 7:
                disableConfirmationView();
                stopCountDownService();
                mJobLocation.setText(String.format(getString(R.string.customer_approved_the_trip), mNewJobModel.postedBy));
                mJobLocation.setTextColor(getResources().getColor(R.color.green));
                disableAcceptJobButton();
                findViewById(R.id.txt_message_tip).setVisibility(View.GONE);
                openLocationBeforeTravelDialog(mCustomerAddress);
                break;
            case 13:
                stopCountDownService();
                showAlertMessageDialog(getString(R.string.alert), firebaseModel.mMessage, null, getString(R.string.ok), null, null);
                setUpBottomButton();
                break;
            case 16:
                // The running flag is cleared before the alert, so it is cleared even if OK is
                // never tapped.
                AppPreferences.getPreferenceInstance(ChatActivity.this).setIsRunningJob(false);
                showAlertMessageDialog(getString(R.string.alert), firebaseModel.mMessage, view -> {
                    dismissMessageAlertDialog();
                    switchActivity(HomeActivity.class);
                }, getString(R.string.ok), null, null);
                break;
            case 17:
                showAlertMessageDialog(getString(R.string.alert), firebaseModel.mMessage, view -> {
                    // 17 is stored only when OK is tapped, and setUpBottomButton then shows the
                    // estimation button.
                    AppPreferences.getPreferenceInstance(ChatActivity.this).setJobStatus(17);
                    setUpBottomButton();
                    dismissMessageAlertDialog();
                }, getString(R.string.ok), null, null);
                break;
            case 24:
                View.OnClickListener listener = view -> {
                    dismissMessageAlertDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", firebaseModel.mOrderId);
                    bundle.putString("vendorAddress", firebaseModel.mVendorAddress);
                    // A RESULT_OK from this screen under request 1106 also closes ChatActivity,
                    // see onActivityResult.
                    switchActivityForResult(StartPartTripActivity.class, bundle, 1106);
                };
                showAlertMessageDialog(getString(R.string.alert), firebaseModel.mMessage, listener, getString(R.string.ok), null, null);
                break;
            case 25:
                showAlertMessageDialog(getString(R.string.alert), firebaseModel.mMessage, null, getString(R.string.ok), null, null);
                break;
            case 28:
                // Job data is cleared before the alert, so it is gone even if the alert is never
                // confirmed.
                clearJobData();
                showAlertMessageDialog(getString(R.string.alert), firebaseModel.mMessage, view -> {
                    dismissMessageAlertDialog();
                    switchActivity(HomeActivity.class);
                }, getString(R.string.ok), null, null);
                break;
            case 39:
                // 39 refetches the profile, which handleUserProfileData saves to preferences.
                mViewModel.getUserProfile();
                break;
            case 43:
                // 43 pauses the clock and clears the job data, then reopens the location dialog
                // after OK.
                pauseTimer();
                resumeOrPauseJob(true);
                clearJobData();
                showAlertMessageDialog(getString(R.string.alert), firebaseModel.mMessage, view -> {
                    dismissMessageAlertDialog();
                    openLocationBeforeTravelDialog(mCustomerAddress);
                }, getString(R.string.ok), null, null);
                break;
            case 402:
                // 402 takes the same path as a stored status 18 in setUpViewAccordingToJobStatus.
                AppPreferences.getPreferenceInstance(ChatActivity.this).setJobStatus(18);
                showVendorDialog(AppPreferences.getPreferenceInstance(this).getCustomerName());
                break;
        }
    }

    @Override
    public View getLayoutRootView() {
        return findViewById(R.id.root_layout);
    }

    /**
     * Routes each registered view. Job actions go through acceptRejectJobAction or
     * updateTravelStatus, and the code is stored first so the reply handler knows which request it
     * answers.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.accept_job:
                bottomSheetVisibility(true);
                break;
            case R.id.job_cancel_layout:
                // Cancelling needs confirmation: only the cancel button sends status 3, and
                // continue just closes the alert.
                View.OnClickListener listener = v -> {
                    dismissMessageAlertDialog();
                    mJobTravelStatus = 3;
                    updateTravelStatus(3);
                };
                View.OnClickListener continueListener = v -> dismissMessageAlertDialog();
                showAlertMessageDialog(getString(R.string.alert), getString(R.string.cancel_trip_msg), listener, getString(R.string.cancel_trip), getString(R.string.continue_trip), continueListener);
                break;
            case R.id.decline_job_layout:
                acceptRejectJobAction(2);
                break;
            case R.id.accept_job_layout:
                acceptRejectJobAction(1);
                break;
            case R.id.cross_layout:
                bottomSheetVisibility(false);
                break;
            case R.id.distance_layout:
            case R.id.distance_confirmation_layout:
                showProgressDialog();
                // Stored status 1 or 2 opens the map screen with the job and its coordinates; any
                // other status shows the location dialog with the customer's address.
                if (AppPreferences.getPreferenceInstance(this).getJobStatus() == 2 || AppPreferences.getPreferenceInstance(this).getJobStatus() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("jobRequestData", mNewJobModel);
                    bundle.putDouble("JOB_LATITUDE", jobLatitude);
                    bundle.putDouble("JOB_LONGITUDE", jobLongitude);
                    switchActivity(GoogleMapActivity.class, bundle);
                } else {
                    openLocationBeforeTravelDialog(getAddressFromLatLng(mNewJobModel.cusLattitude, mNewJobModel.cusLongitude));
                }
                dismissProgressDialog();
                break;
            case R.id.remote_session_layout:
                acceptRejectJobAction(3);
                break;
            case R.id.img_message_send:
                // Blank or whitespace-only text is not sent; otherwise the untrimmed text goes out
                // and the field is cleared at once, before the send completes.
                if (!mMessage.getText().toString().trim().isEmpty()) {
                    sendMessageAction(mMessage.getText().toString(), MessageType.MESSAGE_SENT, UserType.SELF);
                    mMessage.setText("");
                }
                break;
            case R.id.geek_arrived_layout:
                mJobTravelStatus = 2;
                updateTravelStatus(2);
                break;
            case R.id.job_end_remote_job_layout:
                View.OnClickListener onClickListener = v -> {
                    dismissMessageAlertDialog();
                    mJobTravelStatus = 4;
                    updateTravelStatus(4);
                };
                showAlertMessageDialog(getString(R.string.alert), getString(R.string.cancel_remote_job), onClickListener, getString(R.string.ok), null, null);
                break;
            case R.id.job_estimation_layout:
                // The channel URL is saved before leaving so setUpJobView reuses the same channel;
                // the estimate comes back under request 1103.
                AppPreferences.getPreferenceInstance(this).setOpenChannelUrl(mChannelUrl);
                Bundle bundle = new Bundle();
                bundle.putInt("JobRequestId", mJobRequestId);
                bundle.putString("JOB_DAY_ID", mNewJobModel.DayId);
                switchActivityForResult(JobEstimationActivity.class, bundle, 1103);
                break;
            case R.id.geek_start_layout:
                openLocationBeforeTravelDialog(mCustomerAddress);
                break;
        }
    }

    /**
     * Wraps the text in a ChatModel with the current time and the user's name, serialises it with
     * chatModelToString and sends it on the channel. The adapter gets the message only in the
     * success callback, so a failed send is logged and never shown. Does nothing while the channel
     * is not loaded.
     */
    public void sendMessageAction(String message, MessageType messageType, UserType userType) {
        if (mChannel == null) {
            return;
        }
        ChatModel chatModel = new ChatModel();
        chatModel.message = message;
        chatModel.time = BaseUtils.getCurrentTime("hh:mm a");
        chatModel.userType = userType;
        chatModel.messageType = messageType;
        chatModel.geekName = AppPreferences.getPreferenceInstance(this).getUserName();
        // The remote-session flag travels inside the message, and loadInitialMessageList reads it
        // back to set mIsRemoteJob when history reloads.
        if (messageType == MessageType.REMOTE_JOB) {
            chatModel.mIsRemoteSession = true;
        }
        mChannel.sendUserMessage(chatModelToString(chatModel), (userMessage, e) -> {
            if (e != null) {
                Log.e(this.getClass().getSimpleName(), e.toString());
            } else {
                mAdapter.updateDataAtFirst(chatModel);
            }
        });
    }

    /**
     * Posts a travel status with the customer coordinates from the job; the reply goes to
     * handleUpdateTravelData. Without network only an error shows, and mJobTravelStatus keeps the
     * value the caller set.
     */
    private void updateTravelStatus(int status) {
        if (!BaseUtils.checkNetwork(this)) {
            showInternetError();
        } else {
            final JobDetailModel.PostAcceptOrRejectJob postUpdateJob = new JobDetailModel.PostAcceptOrRejectJob();
            postUpdateJob.jobRequestId = mJobRequestId;
            postUpdateJob.response = status;
            postUpdateJob.lattitude = mNewJobModel.cusLattitude;
            postUpdateJob.longitude = mNewJobModel.cusLongitude;
            mViewModel.updateTravel(postUpdateJob);
        }
    }

    /**
     * Stores the choice before the network check, so it is kept even when no request is sent. It
     * sends the device position held in UpdateLocationService's static fields, while
     * updateTravelStatus sends the customer's.
     */
    private void acceptRejectJobAction(int status) {
        mJobAcceptedStatus = status;
        if (!BaseUtils.checkNetwork(this)) {
            showInternetError();
        } else {
            final JobDetailModel.PostAcceptOrRejectJob postUpdateJob = new JobDetailModel.PostAcceptOrRejectJob();
            postUpdateJob.jobRequestId = mJobRequestId;
            postUpdateJob.response = status;
            postUpdateJob.lattitude = UpdateLocationService.latitude;
            postUpdateJob.longitude = UpdateLocationService.longitude;
            mViewModel.getJobAcceptedRejected(postUpdateJob);
        }
    }

    /**
     * Puts the accept button in its waiting state and turns the location line into red waiting
     * text, with remote or on-site wording.
     */
    private void manageAcceptJobView(boolean isRemoteJob) {
        findViewById(R.id.accept_job_text_layout).setVisibility(View.GONE);
        findViewById(R.id.img_accept_job).setVisibility(View.VISIBLE);
        bottomSheetVisibility(false);
        mJobTimer.setText(R.string.customer_recieve_request);
        mJobLocation.setText(isRemoteJob ? String.format(getString(R.string.waiting_for_remote_response), mNewJobModel.postedBy) : String.format(getString(R.string.waiting_for_response), mNewJobModel.postedBy));
        mJobLocation.setTextColor(getResources().getColor(R.color.red));
    }

    public void startCountDownService() {
        mCountDownServiceIntent = new Intent(this, CountDownTimerService.class);
        mCountDownServiceIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
        // From Android O on, a service meant to run in the foreground is started with
        // startForegroundService; older versions use startService and also receive the action as
        // an extra.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(mCountDownServiceIntent);
        } else {
            mCountDownServiceIntent.putExtra("START_FOREGROUND_SERVICE", "ACTION_START_FOREGROUND_SERVICE");
            startService(mCountDownServiceIntent);
        }
    }

    /**
     * Stopping re-sends the intent built in startCountDownService with a stop action. An instance
     * that never started the countdown has nothing to stop.
     */
    public void stopCountDownService() {
        if (mCountDownServiceIntent == null) return;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            mCountDownServiceIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
            startForegroundService(mCountDownServiceIntent);
        } else {
            mCountDownServiceIntent.putExtra("STOP_FOREGROUND_SERVICE", "ACTION_STOP_FOREGROUND_SERVICE");
            startService(mCountDownServiceIntent);
        }
    }

    /**
     * Receives "count_down_timer_update" broadcasts while registered between onResume and onStop.
     * A tick carries the milliseconds left, shown as whole seconds: 29500 ms shows 29 because of
     * integer division. A finish shows the no-response alert, whose OK restores the accept button.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("countDownTimerTick")) {
                    long millisUntilFinished = intent.getLongExtra("countDownTimerTick", 0);
                    ((TextView) findViewById(R.id.txt_confirmation_job_timer)).setText(String.format(getString(R.string.respond_within_n_secs), millisUntilFinished / 1000));
                    // Each tick also redraws the confirmation panel with the job's name, poster
                    // and distance.
                    waitingForConfirmationView();
                } else if (intent.hasExtra("countDownTimerFinish")) {
                    try {
                        View.OnClickListener listener = view -> {
                            dismissMessageAlertDialog();
                            resetAcceptJobButton();
                        };
                        showAlertMessageDialog(getString(R.string.alert), mIsRemoteJob ? getString(R.string.customer_not_responded_remote_session) : getString(R.string.customer_not_responded), listener, getString(R.string.ok), null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Fills the confirmation panel from mSkillName built by setUpJobView, dropping its leading
     * slash, and from the job's poster and distance.
     */
    private void waitingForConfirmationView() {
        findViewById(R.id.accept_job_confirmation_layout).setVisibility(View.VISIBLE);
        if (!mSkillName.isEmpty()) {
            ((TextView) findViewById(R.id.txt_confirmation_job_name)).setText(mSkillName.substring(1));
        }
        if (mNewJobModel.postedBy != null) {
            spannableString(String.format(getString(R.string.job_posted_by), mNewJobModel.postedBy), findViewById(R.id.job_confirmation_posted_by), getString(R.string.by));
        }
        if (mNewJobModel.distance != null) {
            ((TextView) findViewById(R.id.txt_confirmation_distance)).setText(mNewJobModel.distance);
        }
    }

    private void disableConfirmationView() {
        findViewById(R.id.accept_job_confirmation_layout).setVisibility(View.GONE);
        // Hides the panel and calls stopCountDownTimer; the countdown service is stopped
        // separately by stopCountDownService.
        stopCountDownTimer();
    }

    private void bottomSheetVisibility(boolean shouldVisible) {
        mJobBottomSheet.setVisibility(shouldVisible ? View.VISIBLE : View.GONE);
        // Once status 14 is stored the remote-session option is hidden, and no code here makes it
        // visible again.
        if (AppPreferences.getPreferenceInstance(this).getJobStatus() == 14) {
            findViewById(R.id.remote_session_layout).setVisibility(View.GONE);
        }
    }

    /**
     * The first call fetches the channel by URL and loads up to 100 past messages; later calls
     * refresh the existing channel and load up to 200. A failed fetch calls setUpSendBird again,
     * which registers the handler that leads back here.
     */
    private void refresh() {
        if (mChannel == null) {
            GroupChannel.getChannel(mChannelUrl, new GroupChannel.GroupChannelGetHandler() {
                @Override
                public void onResult(GroupChannel groupChannel, SendBirdException e) {
                    if (e != null) {
                        setUpSendBird();
                        e.printStackTrace();
                        return;
                    }
                    mChannel = groupChannel;
                    loadInitialMessageList(100);
                }
            });
        } else {
            mChannel.refresh((SendBirdException e) -> {
                if (e != null) {
                    e.printStackTrace();
                    return;
                }
                loadInitialMessageList(200);
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Handlers are removed by the keys they were registered with, so channel callbacks stop
        // while paused; onResume adds them back.
        SendbirdConnectionManager.removeConnectionManagementHandler("CONNECTION_HANDLER_OPEN_CHAT");
        SendBird.removeChannelHandler("CHANNEL_HANDLER_OPEN_CHAT");
    }

    /**
     * Loads up to numMessages past messages and rebuilds the whole list. The sender id, parsed as
     * a number, is compared with the stored user id: other people's messages are decoded with
     * parseReceivedChatModelData and own ones with parseChatModelData. While walking the list it
     * sets mIsRemoteJob, mBackupSigned and mLatLng and redraws the buttons for agreement, arrival
     * and remote messages.
     */
    private void loadInitialMessageList(int numMessages) {
        if (mChannel == null) {
            // Without a channel it retries setup and closes the progress dialog so the screen is
            // not left blocked.
            setUpSendBird();
            dismissProgressDialog();
            return;
        }
        PreviousMessageListQuery prevMessageListQuery = mChannel.createPreviousMessageListQuery();
        prevMessageListQuery.load(numMessages, true, new PreviousMessageListQuery.MessageListQueryResult() {
            @Override
            public void onResult(final List<BaseMessage> list, SendBirdException e) {
                if (e != null) {
                    e.printStackTrace();
                    return;
                }
                ChatModel chatModel = null;
                ArrayList<ChatModel> chatModelArrayList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // The try covers one message, so a non-user message that fails the cast or a
                    // non-numeric sender id is skipped and the rest still load.
                    try {
                        chatModel = new ChatModel();
                        UserMessage userMessage = (UserMessage) list.get(i);
                        Log.d(this.getClass().getSimpleName(), userMessage.getMessage());
                        int senderId = Integer.parseInt(userMessage.getSender().getUserId());
                        if (AppPreferences.getPreferenceInstance(getApplicationContext()).getUserId() != senderId) {
                            ChatModel.RecievedMessageModel chatContent = parseReceivedChatModelData(userMessage.getMessage());
                            chatModel.message = chatContent.mMessageText;
                            chatModel.time = chatContent.mTime;
                            chatModel.userType = UserType.OTHER;
                            chatModel.messageType = chatContent.mMessageType;
                            if (chatContent.mIsRemoteSession) {
                                mIsRemoteJob = true;
                            }
                            if (chatContent.imageByteArry != null) {
                                chatModel.imageByteArry = chatContent.imageByteArry;
                            }
                            // A location message shows its address as text and updates mLatLng
                            // from it.
                            if (chatContent.locationAddress != null && !TextUtils.isEmpty(chatContent.locationAddress)) {
                                chatModel.message = chatContent.locationAddress;
                                mLatLng = getLatLngFromAddress(chatContent.locationAddress);
                            }
                            if (chatModel.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT) {
                                mBackupSigned = true;
                                chatModel.message = chatContent.backupMesaage;
                            }
                            if (mIsRemoteJob) {
                                if (chatModel.messageType == MessageType.REMOTE_JOB) {
                                    setUpBottomButton();
                                } else if (chatModel.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT || chatModel.messageType == MessageType.MESSAGE_NON_BACKUP_AGGREEMENT) {
                                    setUpBottomButton();
                                }
                            } else {
                                if (chatModel.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT || chatModel.messageType == MessageType.MESSAGE_NON_BACKUP_AGGREEMENT) {
                                    setUpBottomButton();
                                } else if (chatModel.messageType == MessageType.MESSAGE_GEEK_AARIVED) {
                                    setUpBottomButton();
                                }
                            }
                            if (chatModel.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT) {
                                mBackupSigned = true;
                                chatModel.message = chatContent.backupMesaage;
                            }
                        } else {
                            chatModel = parseChatModelData(userMessage.getMessage());
                            if (chatModel.mIsRemoteSession) {
                                mIsRemoteJob = true;
                            }
                            if (mIsRemoteJob) {
                                if (chatModel.messageType == MessageType.REMOTE_JOB) {
                                    setUpBottomButton();
                                } else if (chatModel.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT || chatModel.messageType == MessageType.MESSAGE_NON_BACKUP_AGGREEMENT) {
                                    setUpBottomButton();
                                }
                            } else {
                                if (chatModel.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT) {
                                    setUpBottomButton();
                                } else if (chatModel.messageType == MessageType.MESSAGE_GEEK_AARIVED) {
                                    setUpBottomButton();
                                }
                            }
                            if (chatModel.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT) {
                                mBackupSigned = true;
                            }
                        }
                        // Cancel-trip and related buttons are recomputed from the stored status
                        // after each message.
                        manageCancelTripButton();
                        // Non-backup agreements and arrived-view messages affect state but are
                        // left out of the list.
                        if(chatModel.messageType != MessageType.MESSAGE_NON_BACKUP_AGGREEMENT && chatModel.messageType != MessageType.MESSAGE_ARRIVED_VIEW) {
                            chatModelArrayList.add(chatModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                dismissProgressDialog();
                // The list is replaced in one call after the loop, once the progress dialog has
                // closed.
                mAdapter.updateData(chatModelArrayList);
            }
        });
    }

    /**
     * Sets six bottom controls from the stored status alone: accept for 1, 2, 4, 6, 12 and 14,
     * arrived and start for 100, end-remote for 13, estimation for 13, 17 and 31, and the message
     * tip for 2 and 3. For example status 31 shows estimation and hides the other five.
     */
    public void setUpBottomButton() {
        int bottomButtonStatus = AppPreferences.getPreferenceInstance(this).getJobStatus();
        findViewById(R.id.accept_job).setVisibility((bottomButtonStatus == 4 || bottomButtonStatus == 2 || bottomButtonStatus == 1 || bottomButtonStatus == 14 || bottomButtonStatus == 6 || bottomButtonStatus == 12) ? View.VISIBLE : View.GONE);
        findViewById(R.id.geek_arrived_layout).setVisibility(bottomButtonStatus == 100 ? View.VISIBLE : View.GONE);
        findViewById(R.id.geek_start_layout).setVisibility(bottomButtonStatus == 100 ? View.VISIBLE : View.GONE);
        findViewById(R.id.job_end_remote_job_layout).setVisibility(bottomButtonStatus == 13 ? View.VISIBLE : View.GONE);
        findViewById(R.id.job_estimation_layout).setVisibility(bottomButtonStatus == 31 || bottomButtonStatus == 13 || bottomButtonStatus == 17 ? View.VISIBLE : View.GONE);
        findViewById(R.id.txt_message_tip).setVisibility(bottomButtonStatus == 2 || bottomButtonStatus == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only before the job is marked started: cancel and arrived show for 100, start for 7,
     * and accept for 1, 2, 6, 12 and 14. Where it runs after setUpBottomButton its result stands,
     * so with status 4 accept is first shown and then hidden, and the start button ends up visible
     * only for 7.
     */
    public void manageCancelTripButton() {
        int status = AppPreferences.getPreferenceInstance(this).getJobStatus();
        if (!AppPreferences.getPreferenceInstance(this).getIsJobStart()) {
            findViewById(R.id.job_cancel_layout).setVisibility(status == 100 ? View.VISIBLE : View.GONE);
            findViewById(R.id.geek_arrived_layout).setVisibility(status == 100 ? View.VISIBLE : View.GONE);
            findViewById(R.id.geek_start_layout).setVisibility(status == 7 ? View.VISIBLE : View.GONE);
            findViewById(R.id.accept_job).setVisibility(status != 2 && status != 1 && status != 12 && status != 14 && status != 6 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Hides five action controls; the start button and the message tip are left as they are.
     */
    public void hideBottomButton() {
        findViewById(R.id.accept_job).setVisibility(View.GONE);
        findViewById(R.id.geek_arrived_layout).setVisibility(View.GONE);
        findViewById(R.id.job_cancel_layout).setVisibility(View.GONE);
        findViewById(R.id.job_estimation_layout).setVisibility(View.GONE);
        findViewById(R.id.job_end_remote_job_layout).setVisibility(View.GONE);
    }

    /**
     * Only RESULT_OK is handled. Request 1103 (estimation) stores status 15 even without data,
     * then saves the returned hour, minute and amount as the estimate and hides the buttons.
     * Request 1106 closes this screen with RESULT_OK as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1103:
                    AppPreferences.getPreferenceInstance(this).setJobStatus(15);
                    if (data == null) {
                        return;
                    }
                    String hour = data.getStringExtra("hour");
                    String min = data.getStringExtra("minute");
                    String amountToPay = data.getStringExtra("amountToPay");
                    AppPreferences.getPreferenceInstance(this).setEstimatedTime(String.format(getString(R.string.hour_minute), hour, min));
                    AppPreferences.getPreferenceInstance(this).setEstimateAmount(amountToPay);
                    hideBottomButton();
                    break;
                case 1106:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Shows the reusable location dialog for the given address; a long press copies the address.
     * The listeners are replaced on every call, so they capture the jobStatus read during that
     * call.
     */
    public void openLocationBeforeTravelDialog(String address) {
        if (BaseUtils.isKeyboardOpen) {
            hideKeyBoard();
        }
        if (mLocationDialog == null) {
            mLocationDialog = new Dialog(this, R.style.CustomDialogTheme);
            mLocationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mLocationDialog.setContentView(R.layout.alert_dialog_customer_location);
            mLocationDialog.setCanceledOnTouchOutside(false);
            mLocationDialog.setCancelable(false);
        }
        dismissMessageAlertDialog();
        TextView userApprovedTrip = mLocationDialog.findViewById(R.id.user_approved_trip);
        // The title checks the job's own status, not the stored one: only 2 gets the waiting text.
        if (mNewJobModel.statusOfJob == 2) {
            userApprovedTrip.setText(String.format(getString(R.string.waiting_for_response), mNewJobModel.postedBy));
        } else {
            userApprovedTrip.setText(String.format(getString(R.string.customer_approved_the_trip), mNewJobModel.postedBy));
        }
        TextView tvCustomerLocation = mLocationDialog.findViewById(R.id.tv_customer_location);
        tvCustomerLocation.setText(address);
        tvCustomerLocation.setOnLongClickListener(view -> {
            copyToClipBoard(tvCustomerLocation.getText().toString());
            return true;
        });
        mLatLng = getLatLngFromAddress(address);
        // While travelling, the positive button and divider are hidden, and they stay hidden for
        // later opens of the same dialog.
        if (mIsTripStart && !mIsTripEnd) {
            mLocationDialog.findViewById(R.id.center_divider).setVisibility(View.GONE);
            mLocationDialog.findViewById(R.id.positive_btn).setVisibility(View.GONE);
        }
        int jobStatus = AppPreferences.getPreferenceInstance(this).getJobStatus();
        // While travelling, the map icons just open navigation. Otherwise they first ask the
        // server to start travel, and navigation opens from handleUpdateTravelData once the reply
        // arrives.
        mLocationDialog.findViewById(R.id.img_google).setOnClickListener(v -> {
            if (mIsTripStart && !mIsTripEnd) {
                mLocationDialog.dismiss();
                openGoogleNavigation(mNewJobModel.geekLattitude, mNewJobModel.geekLongitude, jobLatitude, jobLongitude);
            } else {
                mIsOpenNavigation = true;
                mNavigateWith = 1;
                mJobTravelStatus = 1;
                updateTravelStatus(1);
                mLocationDialog.dismiss();
            }
        });
        mLocationDialog.findViewById(R.id.img_waze).setOnClickListener(v -> {
            if (mIsTripStart && !mIsTripEnd) {
                mLocationDialog.dismiss();
                openWazeNavigation(mNewJobModel.cusLattitude, mNewJobModel.cusLongitude);
            } else {
                mIsOpenNavigation = true;
                mNavigateWith = 2;
                mJobTravelStatus = 1;
                updateTravelStatus(1);
                mLocationDialog.dismiss();
            }
        });
        // Checks the live stored status for 2 but the captured jobStatus for 31. The 2 and default
        // branches both store 7 and redraw, so the start button shows.
        mLocationDialog.findViewById(R.id.negative_btn).setOnClickListener(view -> {
            if (AppPreferences.getPreferenceInstance(this).getJobStatus() == 2) {
                mLocationDialog.dismiss();
                AppPreferences.getPreferenceInstance(this).setJobStatus(7);
                setUpBottomButton();
                manageCancelTripButton();
            } else if (jobStatus == 31) {
                mLocationDialog.dismiss();
            } else {
                mLocationDialog.dismiss();
                mIsOpenNavigation = false;
                AppPreferences.getPreferenceInstance(this).setJobStatus(7);
                setUpBottomButton();
                manageCancelTripButton();
            }
        });
        // Starts travel without navigation, except in statuses 2 and 31 where it only closes the
        // dialog.
        mLocationDialog.findViewById(R.id.positive_btn).setOnClickListener(view -> {
            if (AppPreferences.getPreferenceInstance(this).getJobStatus() == 2) {
                mLocationDialog.dismiss();
            } else if (jobStatus == 31) {
                mLocationDialog.dismiss();
            } else {
                mJobTravelStatus = 1;
                updateTravelStatus(1);
                mLocationDialog.dismiss();
                mIsOpenNavigation = false;
            }
        });
        if (!mLocationDialog.isShowing()) {
            mLocationDialog.show();
        }
    }

    /**
     * Stores the start time and ticks once per second on the Timer thread, moving to the UI thread
     * to add one second and carry. Example: 0:59:59 becomes 0:59:60, then the seconds carry 1
     * minute and the minutes carry 1 hour, giving 1:0:0. hourMinToSecond turns that into seconds
     * and calculateTime shows it.
     */
    public void startTimer(int hour, int minute, int seconds) {
        mTimerHour = hour;
        mTimerMinutes = minute;
        mTimerSecond = seconds;
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    mTimerSecond++;
                    int carriedMinutes = mTimerSecond / 60;
                    mTimerMinutes += carriedMinutes;
                    mTimerSecond = mTimerSecond % 60;
                    int carriedHours = mTimerMinutes / 60;
                    mTimerHour += carriedHours;
                    mTimerMinutes = mTimerMinutes % 60;
                    calculateTime(hourMinToSecond(mTimerHour + ":" + mTimerMinutes + ":" + mTimerSecond), findViewById(R.id.tv_timer));
                });
            }
        };
        // The first tick runs with no delay, so the time shown is one second past the given start.
        mTimer.scheduleAtFixedRate(timerTask, 0, 1000L);
    }

    @Override
    public void onBackPressed() {
        // The branches below set the result, stop the timer and, when the app was not started
        // through HomeActivity, open the home screen. They run before the default handling,
        // because the result must be set before the activity first finishes to reach the caller.
        if (HomeActivity.isAppStart) {
            if (AppPreferences.getPreferenceInstance(this).getIsJobStart()) {
                setResult(RESULT_OK);
                if(mTimer != null) {
                    mTimer.cancel();
                }
                finish();
            } else {
                finish();
            }
        } else {
            switchActivity(HomeActivity.class);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The job timer runs on its own thread, so it is stopped however the screen ends.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Handles a live message from the listener registered with the base activity. It decodes the
     * message with parseChatModelData, copies the text field that suits its type, stamps the local
     * time and adds it to the front of the list. A location message also stores the address, opens
     * the location dialog and stores status 7. Any exception, such as a non-user message failing
     * the cast, drops the message silently.
     */
    @Override
    public void onMessageReceived(BaseMessage baseMessage) {
        try {
            ChatModel model = parseChatModelData(((UserMessage) baseMessage).getMessage());
            ChatModel chatModel = new ChatModel();
            if (model.messageType == MessageType.MESSAGE_LOCATION) {
                mCustomerAddress = model.locationAddress;
                chatModel.message = model.locationAddress;
                openLocationBeforeTravelDialog(model.locationAddress);
                AppPreferences.getPreferenceInstance(getApplicationContext()).setJobStatus(7);
            } else if (model.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT) {
                mBackupSigned = true;
                chatModel.message = model.backupMesaage;
            } else {
                chatModel.message = model.message;
            }
            chatModel.time = BaseUtils.getCurrentTime("hh:mm a");
            chatModel.userType = UserType.OTHER;
            chatModel.messageType = model.messageType;
            // Non-backup agreements are not listed but still redraw the buttons below.
            if (model.messageType != MessageType.MESSAGE_NON_BACKUP_AGGREEMENT) {
                mAdapter.updateDataAtFirst(chatModel);
            }
            // A remote-job message hides the buttons here, while the history path calls
            // setUpBottomButton for the same type.
            if (mIsRemoteJob) {
                if (model.messageType == MessageType.REMOTE_JOB) {
                    hideBottomButton();
                } else if (model.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT || model.messageType == MessageType.MESSAGE_NON_BACKUP_AGGREEMENT) {
                    setUpBottomButton();
                }
            } else {
                if (model.messageType == MessageType.MESSAGE_BACKUP_AGGREEMENT || model.messageType == MessageType.MESSAGE_NON_BACKUP_AGGREEMENT) {
                    setUpBottomButton();
                } else if (model.messageType == MessageType.MESSAGE_GEEK_AARIVED) {
                    setUpBottomButton();
                }
            }
            manageCancelTripButton();
        } catch (Exception e) {
        }
    }

    /**
     * Puts the text on the clipboard as plain text under a fixed label; without a clipboard
     * service it returns before the snackbar.
     */
    @Override
    public void copyToClipBoard(String message) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", message);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(clip);
        showSnackBar(findViewById(R.id.root_layout), getString(R.string.copy_to_clipboard));
    }

    @Override
    public void onTravelUpdateStatus(int status) {
        mNewJobModel.statusOfJob = 45;
        AppPreferences.getPreferenceInstance(this).setJobStatus(45);
        pauseTimer();
        resumeOrPauseJob(true);
    }

    @Override
    public void onTravelRequestAccepted() {
        mNewJobModel.statusOfJob = 43;
        AppPreferences.getPreferenceInstance(this).setJobStatus(43);
        pauseTimer();
        resumeOrPauseJob(true);
    }
}
