/*
 * Runs the app's main screen: a drawer, two bottom navigation bars (one for a started job, one
 * otherwise), a timer strip and one fragment container whose content is replaced rather than
 * stacked. Startup is a chain of view-model requests. Geek details are saved and trigger the
 * profile request, the profile triggers job details, and job details store job state in
 * AppPreferences, start or pause the timer, call launcherFragment and then request the job list.
 * launcherFragment, the dashboard menu item and the back button each walk the same order of
 * profile checks to choose the root screen. isJobStart mirrors the stored job-start flag, and the
 * rate card model is cached for the rate card dialog. Callbacks into fragments work by scanning
 * the attached fragments for the first one of the needed type.
 */
package com.elbetor.geek.feature.landingpage;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.NotificationUtils;
import com.elbetor.geek.apputils.SendbirdConnectionManager;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.FirebaseModel;
import com.elbetor.geek.feature.aboutus.AboutUsFragment;
import com.elbetor.geek.feature.backgroundconfirmation.BackgroundConfirmationFragment;
import com.elbetor.geek.feature.backgroundconfirmation.BeforeBackgroundFragment;
import com.elbetor.geek.feature.chathistory.ChatHistoryFragment;
import com.elbetor.geek.feature.common.NewJobActivity;
import com.elbetor.geek.feature.common.updatetoken.UpdateFcmTokenService;
import com.elbetor.geek.feature.dashboardvalidation.DashboardValidationFragment;
import com.elbetor.geek.feature.homepage.HomeFragment;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.feature.jobstartedmodule.jobcontrol.JobControlFragment;
import com.elbetor.geek.feature.jobstartedmodule.jobnotes.JobNotesFragment;
import com.elbetor.geek.feature.jobstartedmodule.requireparts.RequirePartsFragment;
import com.elbetor.geek.feature.jobstartedmodule.startparttrip.StartPartTripActivity;
import com.elbetor.geek.feature.myaccount.fragment.MyAccountFragment;
import com.elbetor.geek.feature.myjobs.MyJobsFragment;
import com.elbetor.geek.feature.notification.AllNotificationFragment;
import com.elbetor.geek.feature.referral.ReferralFriendFragment;
import com.elbetor.geek.feature.resubmitdata.ReSubmitFragment;
import com.elbetor.geek.feature.savessn.SSNFragment;
import com.elbetor.geek.feature.settings.SettingsFragment;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsModel;
import com.elbetor.geek.feature.userprofile.UserProfileFragment;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.permissions.AbstractPermissionActivity;
import com.elbetor.geek.preference.AppPreferences;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.SendBird;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class HomeActivity extends AbstractPermissionActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener , BaseActivity.OnPartsApproveListener, BaseActivity.OnBackgroundCheckListener, BaseActivity.OnExamNowListener, BaseActivity.OnJobNotesApproveListener, BaseActivity.OnMessageReceivedListener, BaseActivity.OnWalletUpdateListener {

    /**
     * Static flag set to true just before chat is opened from the messages menu item.
     */
    public static boolean isAppStart;
    /**
     * Time in milliseconds of the last back press on a root screen. A second press within 5000 ms
     * of it lets the activity finish.
     */
    private long mBackPressed;
    private DrawerLayout drawerLayout;
    private View headerView;
    private FragmentManager fragmentManager;
    /**
     * Replaced by a new transaction on every loadFragment call, and each transaction is committed
     * once.
     */
    private FragmentTransaction fragmentTransaction;

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private HomeViewModel mViewModel;
    /**
     * First entry of the latest job list from handleData. It stays null until a non-empty list
     * arrives, and the messages item and openAddPartsRequestPage read it.
     */
    private NewJobModel mJobModel;
    private RelativeLayout mTimerLayout;
    private TextView mTimer;
    /**
     * Created on the first showDialog call and reused after that, so its views and listeners
     * belong to the same dialog instance.
     */
    private Dialog mRateCardDialog;
    private RateCardModel mRateCardModel;
    /**
     * When true, a successful rate card update shows a snackbar. The set_rate item and
     * updateRateCardDialog set it, and showRateCardDialog clears it.
     */
    private boolean mIsMessageShow;
    /**
     * Holds the isAvailable argument of the last save from the dialog, so a successful update can
     * then make the geek available.
     */
    private boolean mIsAvailable;
    /**
     * Set true when a rate card fetch succeeds and false after an update succeeds. The set_rate
     * item shows the cached model only while it is true and fetches again otherwise.
     */
    private boolean mIsRateCardUpdated;
    private BottomNavigationView mBottomNavigation;
    private BottomNavigationView mBottomNavigationJobStart;
    private boolean isJobStart;
    /**
     * When true, a successful profile load shows DashboardValidationFragment instead of requesting
     * job details. onExamNowCheck sets it, and the other paths into getDefaultParams clear it.
     */
    private boolean isExamNowVerified;
    /**
     * Estimates taken from the last started-job details, with null replaced by "0". They stay null
     * until such details arrive and are passed to openReduceWorkTimePage.
     */
    private String mEstimatedHour;
    private String mEstimatedMinutes;

    /**
     * Listens for the local broadcast "action_new_job_recieved". It is registered in onCreate and
     * unregistered in onDestroy, and it forwards each broadcast to updateNewJobRequest(true).
     */
    private BroadcastReceiver mNewJobReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateNewJobRequest(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Injection has to run before the next line, because ViewModelProviders uses the injected
        // factory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(HomeViewModel.class);
        fragmentManager = getSupportFragmentManager();

        // Observers are attached before getDefaultParams starts the request chain. initializeView
        // must run before setBottomNavigationClear and pauseTimer, which use the views it looks
        // up.
        observeData();
        initializeView();

        // A launch for a new job shows HomeFragment in new-job mode at once. launcherFragment
        // later sees the same extra and does not replace it.
        if (getIntent().getBooleanExtra("homepageOpenFrom", false)) {
            openNewJobFragment();
        }

        setBottomNavigationClear(0, false);
        getDefaultParams();

        final IntentFilter theFilter = new IntentFilter();
        theFilter.addAction("action_new_job_recieved");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mNewJobReceiver, theFilter);

        pauseTimer();

        // When the intent has no extras, getExtras() returns null, so the exception is caught and
        // printed and a plain launch skips this block.
        try {
            FirebaseModel model = getIntent().getExtras().getParcelable("NotificationModel");
            // A notification model whose status is not 1 fetches job details and opens
            // StartPartTripActivity with request code 1106. onActivityResult answers that code by
            // pausing the timer and fetching job details again.
            if (model != null && model.mJobStatus != 1) {
                getJobDetailsData();
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", model.mOrderId);
                bundle.putString("vendorAddress", model.mVendorAddress);
                switchActivityForResult(StartPartTripActivity.class, bundle, 1106);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDefaultParams() {
        mViewModel.getGeekDetailsParams();
    }

    /**
     * Clears the exam flag before refreshing, so the profile result goes on to job details.
     * onActivityResult uses it for request code 1104.
     */
    public void getDefaultParamsNew() {
        isExamNowVerified = false;
        mViewModel.getGeekDetailsParams();
    }

    public void pauseTimer() {
       // Hands this activity's timer view to the base class implementation.
       super.pauseTimer(mTimer);
    }

    public void getJobDetailsData() {
        mViewModel.getJobDetails();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            Bundle bundle = intent.getExtras();
            // Notification type 24 goes straight to the parts trip screen with the order id and
            // vendor address, the same as the launch path in onCreate.
            if (bundle.getInt("NotificationType", 0) == 24) {

                getJobDetailsData();
                FirebaseModel model = bundle.getParcelable("NotificationModel");
                Bundle extras = new Bundle();
                extras.putInt("orderId", model.mOrderId);
                extras.putString("vendorAddress", model.mVendorAddress);
                switchActivityForResult(StartPartTripActivity.class, extras, 1106);
            } else {
                // For other intents the rate card is refreshed and the timer paused. The intent
                // then either opens new-job mode or reroutes from the stored job-start flag, where
                // a started job waits for the job-details result and other states route at once.
                boolean isHomePageOpen = bundle.getBoolean("homepageOpenFrom", false);
                mViewModel.getRateCardData();
                pauseTimer();
                if (isHomePageOpen) {
                    openNewJobFragment();
                } else {
                    isJobStart = AppPreferences.getPreferenceInstance(this).getIsJobStart();
                    setBottomNavigationVisibility(isJobStart);
                    if (isJobStart) {
                        getJobDetailsData();
                    } else {
                        setBottomNavigationClear(0, false);
                        launcherFragment();
                    }
                }
            }
        } catch (Exception e) {
            getJobDetailsData();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver never outlives the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mNewJobReceiver);
        super.onDestroy();
    }

    private void openNewJobFragment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("newJob", true);
        // Uses the two-argument loadFragment, which leaves the chat icon's visibility as it was.
        loadFragment(new HomeFragment(), bundle);
    }

    public void launcherFragment() {
        // Expects a profile already saved by handleUserProfileData, because mData.geekSkillSet is
        // read below. The checks run in a fixed order, and each later branch can assume the
        // earlier ones passed.
        ProfileModel mData = parseUserProfileData();
        // Home opened by a new-job push (onCreate) keeps its request through the first routing.
        boolean isNewJobOpen = getIntent().getBooleanExtra("homepageOpenFrom", false);
        // Removing the extra means only the first routing after launch skips reloading
        // HomeFragment. Every later call sees false.
        getIntent().removeExtra("homepageOpenFrom");
        if (isJobStart) {
            //Job Start
            setBottomNavigationVisibility(true);
            loadFragment(new JobControlFragment());
        } else if (hasNoSkillLevel(mData.geekSkillSet) || !parseUserData().isPaymentDone) {
            //Dashboard Validation Screen
            hideBottomNavigation();
            loadFragment(new DashboardValidationFragment());
        } else if (!parseUserData().isSsnAdded) {
            findViewById(R.id.img_chat).setVisibility(View.GONE);
            hideBottomNavigation();
            loadFragment(new SSNFragment());
        } else if (parseUserData().isVouchedCompleted && (parseUserData().isPhotoResubmit || parseUserData().isIdResubmit || parseUserData().isDobResubmit || parseUserData().isNameResubmit)) {
            findViewById(R.id.img_chat).setVisibility(View.GONE);
            hideBottomNavigation();
            loadFragment(new ReSubmitFragment());
        } else if (parseUserData().criminalBackgroundCheck && parseUserData().isVouchedCompleted) {
            if (parseUserData().criminalBackgroundCheck && !parseUserData().isScreenViewed) {
                findViewById(R.id.img_chat).setVisibility(View.GONE);
                hideBottomNavigation();
                loadFragment(new BackgroundConfirmationFragment());

            } else {
                // Refreshes the rate card cache so the set_rate item and the dialog have a model
                // to show.
                mViewModel.getRateCardData();
                if (!isNewJobOpen) loadFragment(new HomeFragment());
                setBottomNavigationVisibility(isJobStart);
            }
        } else {
            findViewById(R.id.img_chat).setVisibility(View.GONE);
            hideBottomNavigation();
            loadFragment(new BeforeBackgroundFragment());
        }
    }

    /**
     * Returns false as soon as one entry has a non-null skill level with a non-zero id. Otherwise
     * it returns true, including for a null or empty list. For example, [level null, level id 3]
     * gives false, and [level id 0] gives true.
     */
    public boolean hasNoSkillLevel(ArrayList<SignUpSkillsModel.SkillsModel> arrList) {
        if (arrList != null) {
            for (SignUpSkillsModel.SkillsModel object : arrList) {
                if (object.skillLevel != null && object.skillLevel.id != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private void initializeView() {
        findViewById(R.id.img_menu).setVisibility(View.VISIBLE);
        // setUpToolbar(true) and the listeners below need the views of the layout set in onCreate.
        findViewById(R.id.img_menu).setOnClickListener(view -> openDrawer());
        setUpToolbar(true);
        // Open chat screen ---Start---
        findViewById(R.id.img_chat).setVisibility(View.VISIBLE);
        findViewById(R.id.img_chat).setOnClickListener(view -> {
            loadFragment(new ChatHistoryFragment());
            // Loads chat history directly and marks the matching bottom item as selected.
            mBottomNavigation.setSelectedItemId(R.id.nav_chat_history);
        });
        // Open chat screen ---End---
        NavigationView navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer's selections come back to onNavigationItemSelected, the same method that
        // serves both bottom bars.
        navigationView.inflateMenu(R.menu.menu_nav);
        drawerLayout.closeDrawer(Gravity.START);
        mBottomNavigation = findViewById(R.id.bottom_navigation);
        mBottomNavigationJobStart = findViewById(R.id.bottom_navigation_job_start);
        mTimerLayout = findViewById(R.id.timer_layout);
        mTimer = findViewById(R.id.tv_timer);
        mBottomNavigation.setOnNavigationItemSelectedListener(this);
        mBottomNavigationJobStart.setOnNavigationItemSelectedListener(this);
        // The first bar layout comes from the stored flag before any job details arrive.
        // handleJobDetailsData may change it later.
        isJobStart = AppPreferences.getPreferenceInstance(this).getIsJobStart();
        setBottomNavigationVisibility(isJobStart);
        // The header view is kept because setUserName and the profile image code look up their
        // views inside it.
        headerView = navigationView.getHeaderView(0).findViewById(R.id.navigation_header_container);
        headerView.setOnClickListener(this);

        //Listeners
        setOnPartsApproveListener(this);
        setOnBackgroundCheckListener(this);
        setOnExamNowListener(this);
        setOnJobNotesApproveListener(this);
        setOnMessageReceivedListener(this);
        setOnWalletUpdateListener(this);

        // The token update service is started on every creation of this activity.
        startService(new Intent(getBaseContext(), UpdateFcmTokenService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler key must match the one removed in onPause. The reconnect callback does
        // nothing.
        SendbirdConnectionManager.addConnectionManagementHandler("CONNECTION_HANDLER_OPEN_CHAT", soFar -> {
            // Nothing to do on reconnect.
        });
        sendbirdOnMessageReceived();

        // A stored job status of 18 triggers a fresh job-details request on each resume.
        if (AppPreferences.getPreferenceInstance(this).getJobStatus() == 18) {
            getJobDetailsData();
        }
        // Refreshes the drawer header from the saved profile whenever the screen returns.
        if (parseUserProfileData() != null) {
            setUserName(parseUserProfileData());
        }
    }

    @Override
    public void onPause() {
        // Removes the handlers under the same fixed keys, so callbacks stop while the screen is
        // paused.
        SendbirdConnectionManager.removeConnectionManagementHandler("CONNECTION_HANDLER_OPEN_CHAT");
        SendBird.removeChannelHandler("CHANNEL_HANDLER_OPEN_CHAT");
        super.onPause();
    }

    /**
     * The welcome text uses the user name stored in preferences, not mData. The wallet lines
     * change only when mData.wallet is non-null, and otherwise keep their previous text. Each
     * amount is first formatted with parse_float and then wrapped in amount_dollor.
     */
    public void setUserName(ProfileModel mData) {
        ((TextView) headerView.findViewById(R.id.navigation_user_name)).setText(String.format(getString(R.string.welcome_user), AppPreferences.getPreferenceInstance(this).getUserName()));
        TextView creditedAmount = headerView.findViewById(R.id.txt_credited_amount);
        TextView creditedBalance = headerView.findViewById(R.id.txt_credited_balance);
        if (mData.wallet != null) {
            creditedAmount.setText(String.format(getString(R.string.amount_dollor), String.format(getString(R.string.parse_float), mData.wallet.amount)));
            creditedBalance.setText(String.format(getString(R.string.amount_dollor), String.format(getString(R.string.parse_float), mData.wallet.lastPayOutAmount)));
        }
    }

    private void setBottomNavigationVisibility(boolean isJobStart) {
        // Exactly one bar is shown, and the timer strip follows the job bar.
        mBottomNavigation.setVisibility(isJobStart ? View.GONE : View.VISIBLE);
        mBottomNavigationJobStart.setVisibility(isJobStart ? View.VISIBLE : View.GONE);
        findViewById(R.id.timer_layout).setVisibility(isJobStart ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides both bars but leaves the timer strip as it was.
     */
    private void hideBottomNavigation() {
        mBottomNavigation.setVisibility(View.GONE);
        mBottomNavigationJobStart.setVisibility(View.GONE);
    }

    /**
     * Serves the drawer and both bottom bars. fragment starts as the current one, and a case
     * replaces it only to request a new screen. The block after the switch loads it only when it
     * differs from the attached fragment. Cases that call loadFragment themselves, or only act
     * (job_control, set_rate, messages, refer, logout), leave it unchanged, so nothing extra is
     * loaded.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Null while the startup chain has loaded no fragment yet.
        Fragment fragment = fragmentManager.getFragments().isEmpty() ? null : fragmentManager.getFragments().get(0); //Current Fragment

        Bundle bundle = new Bundle();
        ProfileModel mData = parseUserProfileData();
        switch (menuItem.getItemId()) {
            case R.id.nav_dashboard:
                // A started job always returns to job control and skips the onboarding checks
                // below.
                if (isJobStart) {
                    setBottomNavigationVisibility(true);
                    fragment = new JobControlFragment();
                    setBottomNavigationVisibility(isJobStart);
                    break;
                } else if (hasNoSkillLevel(mData.geekSkillSet) || !parseUserData().isPaymentDone) {
                    hideBottomNavigation();
                    getDefaultParams();
                    fragment = new DashboardValidationFragment();
                    hideBottomNavigation();
                } else if (!parseUserData().isSsnAdded) {
                    findViewById(R.id.img_chat).setVisibility(View.GONE);
                    hideBottomNavigation();
                    fragment = new SSNFragment();
                } else if (parseUserData().isVouchedCompleted && (parseUserData().isPhotoResubmit || parseUserData().isIdResubmit || parseUserData().isDobResubmit || parseUserData().isNameResubmit)) {
                    findViewById(R.id.img_chat).setVisibility(View.GONE);
                    hideBottomNavigation();
                    loadFragment(new ReSubmitFragment());
                } else if (parseUserData().criminalBackgroundCheck && parseUserData().isVouchedCompleted) {
                    if (parseUserData().criminalBackgroundCheck && !parseUserData().isScreenViewed) {
                        findViewById(R.id.img_chat).setVisibility(View.GONE);
                        hideBottomNavigation();
                        loadFragment(new BackgroundConfirmationFragment());
                    } else {
                        setBottomNavigationVisibility(isJobStart);
                        fragment = new HomeFragment();
                        mBottomNavigation.setSelectedItemId(R.id.nav_dashboard);
                    }
                } else {
                    findViewById(R.id.img_chat).setVisibility(View.GONE);
                    hideBottomNavigation();
                    loadFragment(new BeforeBackgroundFragment());
                }
                // Every dashboard branch except the started-job one reaches this line and makes
                // the bottom items uncheckable.
                clearAllBottomNavigationItem();
                break;

            case R.id.job_control:
                setBottomNavigationVisibility(isJobStart);
                getJobDetailsData();
                break;

            case R.id.job_notes:
                fragment = new JobNotesFragment();
                break;

            case R.id.require_parts:
                fragment = new RequirePartsFragment();
                break;

            // An available geek goes straight to new-job mode. Otherwise the checks run in this
            // order: skill level, SSN, then criminal background check, with HomeFragment as the
            // fallback. This list does not look at payment, verification or resubmission.
            case R.id.job_request:
                if (AppPreferences.getPreferenceInstance(this).getIsGeekAvailable()) {
                    // Clears the stored open channel URL before showing the new-job view.
                    AppPreferences.getPreferenceInstance(this).setOpenChannelUrl(null);
                    bundle.putBoolean("newJob", true);
                    fragment = new HomeFragment();
                    setBottomNavigationClear(0, true);
                } else if (hasNoSkillLevel(mData.geekSkillSet)) {
                    hideBottomNavigation();
                    fragment = new DashboardValidationFragment();
                    hideBottomNavigation();
                } else if (!parseUserData().isSsnAdded) {
                    hideBottomNavigation();
                    findViewById(R.id.img_chat).setVisibility(View.GONE);
                    fragment = new SSNFragment();
                } else if (!parseUserData().criminalBackgroundCheck) {
                    findViewById(R.id.img_chat).setVisibility(View.GONE);
                    hideBottomNavigation();
                    fragment = new BackgroundConfirmationFragment();
                } else {
                    mViewModel.getRateCardData();
                    setBottomNavigationVisibility(isJobStart);
                    fragment = new HomeFragment();
                    mBottomNavigation.setSelectedItemId(R.id.nav_dashboard);
                }
                break;

            case R.id.nav_chat_history:
                findViewById(R.id.timer_layout).setVisibility(View.GONE);
                fragment = new ChatHistoryFragment();
                hideBottomNavigation();
                mBottomNavigation.setSelectedItemId(R.id.nav_chat_history);
                break;

            case R.id.nav_my_profile:
                hideBottomNavigation();
                findViewById(R.id.timer_layout).setVisibility(View.GONE);
                fragment = new UserProfileFragment();
                mBottomNavigation.setSelectedItemId(R.id.nav_my_profile);
                break;

            case R.id.nav_my_jobs:
                findViewById(R.id.timer_layout).setVisibility(View.GONE);
                fragment = new MyJobsFragment();
                mBottomNavigation.setSelectedItemId(R.id.nav_my_jobs);
                break;

            // Without a network connection only the internet error is shown. Otherwise a cached
            // model opens the dialog, while a fetch only fills the cache, because
            // handleRateCardData does not open the dialog itself.
            case R.id.set_rate:
                if (!BaseUtils.checkNetwork(this)) {
                    showInternetError();
                    break;
                }
                mIsMessageShow = true;
                if (mIsRateCardUpdated) {
                    showDialog(mRateCardModel, false);
                } else {
                    mViewModel.getRateCardData();
                }
                break;

            case R.id.messages:
                // Opens chat only once a job list has given a job model.
                if (mJobModel != null) {
                    isAppStart = true;
                    openChatActivity(mJobModel.jobRequestId, mJobModel, mJobModel.jobRelatedSkills);
                }
                break;

            case R.id.nav_notification:
                findViewById(R.id.timer_layout).setVisibility(View.GONE);
                hideBottomNavigation();
                fragment = new AllNotificationFragment();
                mBottomNavigation.setSelectedItemId(R.id.nav_notification);
                break;

            case R.id.refer:
                // The confirm action of the dialog closes it, hides both bars and loads the
                // referral screen.
                View.OnClickListener onClickListener = view -> {
                    dismissMessageAlertDialog();
                    hideBottomNavigation();
                    loadFragment(new ReferralFriendFragment());
                };

                showAlertMessageDialog(getString(R.string.referral_awards), getString(R.string.referral_awards_info), onClickListener, getString(R.string.refer_a_friend), getString(R.string.cancel), null);
                break;

            case R.id.my_account:
                fragment = new MyAccountFragment();
                break;

            case R.id.nav_settings:
                hideBottomNavigation();
                fragment = new SettingsFragment();
                mBottomNavigation.setSelectedItemId(R.id.nav_settings);
                break;

            case R.id.nav_about_us:
                findViewById(R.id.timer_layout).setVisibility(View.GONE);
                hideBottomNavigation();
                fragment = new AboutUsFragment();
                mBottomNavigation.setSelectedItemId(R.id.nav_about_us);
                break;

            case R.id.logout:
                // Confirming closes the drawer and the dialog and starts the logout request, whose
                // result is handled in handleLogoutData.
                View.OnClickListener onClick = view -> {
                    drawerLayout.closeDrawer(Gravity.START);
                    dismissMessageAlertDialog();
                    mViewModel.logoutUser();
                };

                showAlertMessageDialog(getString(R.string.logout), getString(R.string.log_out_msg), onClick, getString(R.string.ok), getString(R.string.cancel), null);
                break;
        }

        // Also covers the case of no attached fragment, where fragment is null and nothing is
        // loaded.
        if (fragment != null && (fragmentManager.getFragments().isEmpty() || fragmentManager.getFragments().get(0) != fragment)) {
            if (fragment instanceof DashboardValidationFragment || fragment instanceof SSNFragment || fragment instanceof ChatHistoryFragment) {
                findViewById(R.id.img_chat).setVisibility(View.GONE);
            } else {
                findViewById(R.id.img_chat).setVisibility(View.VISIBLE);
            }
            // The shared bundle carries only newJob=true, and only from the available branch of
            // job_request. Every other new screen gets an empty bundle.
            fragment.setArguments(bundle);
            loadFragment(fragment);
        }
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    public void freeGeek() {
        // Looks only at the first attached fragment. get(0) throws IndexOutOfBoundsException when
        // no fragment is attached.
        Fragment fragment = fragmentManager.getFragments().get(0);
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).makeGeekFree();
        }
    }

    /**
     * When the geek is available, the first attached HomeFragment updates its job view. If none is
     * attached, NewJobActivity opens instead. An unavailable geek only gets a snackbar.
     */
    public void updateNewJobRequest(boolean isJobRequest) {
        if (AppPreferences.getPreferenceInstance(this).getIsGeekAvailable()) {
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                Fragment fragment = fragmentManager.getFragments().get(i);
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).manageJobView(isJobRequest);
                    return;
                }
            }
            switchActivity(NewJobActivity.class);
        } else {
            showSnackBar(findViewById(R.id.home_root_layout), R.string.make_available);
        }
    }

    public void disableNewJobRequest(boolean isJobRequest) {
        // Reroutes through launcherFragment only while a HomeFragment is attached, and does
        // nothing otherwise.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment instanceof HomeFragment) {
                launcherFragment();
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void openDrawer() {
        // The keyboard is hidden first so it does not cover the opening drawer.
        hideKeyBoard();
        drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * The chat icon is hidden for chat history and for the onboarding and verification screens.
     * replace keeps one fragment in the container, and commitAllowingStateLoss lets calls made
     * from LiveData results after the state is saved proceed without an exception.
     */
    public void loadFragment(Fragment fragment) {
        if (fragment instanceof DashboardValidationFragment || fragment instanceof SSNFragment || fragment instanceof ChatHistoryFragment || fragment instanceof BackgroundConfirmationFragment || fragment instanceof ReSubmitFragment || fragment instanceof BeforeBackgroundFragment) {
            findViewById(R.id.img_chat).setVisibility(View.GONE);
        } else {
            findViewById(R.id.img_chat).setVisibility(View.VISIBLE);
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Sets the arguments and replaces the container's content, but leaves the chat icon untouched.
     */
    public void loadFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The whole body is in a try block, so an empty fragment list (IndexOutOfBoundsException)
        // only prints a stack trace.
        try {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                Fragment fragment;
                // When more than one fragment is attached, the second in the list is the one
                // tested.
                if (fragmentManager.getFragments().size() > 1) {
                    fragment = fragmentManager.getFragments().get(1);
                } else {
                    fragment = fragmentManager.getFragments().get(0);
                }
                // Root screens use the 5000 ms double press. For example, a first press at 10000
                // ms stores 10000, and a second at 13000 ms exits because 15000 > 13000. A second
                // press at 16000 ms shows the toast again instead.
                if (fragment instanceof HomeFragment || fragment instanceof JobControlFragment || fragment instanceof DashboardValidationFragment || fragment instanceof SSNFragment || fragment instanceof BackgroundConfirmationFragment || fragment instanceof BeforeBackgroundFragment || fragment instanceof ReSubmitFragment) {
                    //Double back press to exit
                    if (mBackPressed + 5000 > System.currentTimeMillis()) {
                        super.onBackPressed();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT).show();
                        mBackPressed = System.currentTimeMillis();
                    }
                } else {
                    // Any other screen returns to the root that launcherFragment's checks would
                    // choose, after closing the rate card dialog.
                    dismissRateCardDialog();
                    ProfileModel mData = parseUserProfileData();
                    if (isJobStart) {
                        setBottomNavigationVisibility(true);
                        loadFragment(new JobControlFragment());
                        setBottomNavigationVisibility(isJobStart);
                        // Selects job_control in the job bar, because menuItemSelected picks the
                        // bar from the stored flag.
                        menuItemSelected(R.id.job_control);
                    } else {
                        //Dashboard Validation Screen
                        if (hasNoSkillLevel(mData.geekSkillSet) || !parseUserData().isPaymentDone) {
                            hideBottomNavigation();
                            loadFragment(new DashboardValidationFragment());
                        } else if (!parseUserData().isSsnAdded) {
                            findViewById(R.id.img_chat).setVisibility(View.GONE);
                            hideBottomNavigation();
                            loadFragment(new SSNFragment());
                        } else if (parseUserData().isVouchedCompleted && (parseUserData().isPhotoResubmit || parseUserData().isIdResubmit || parseUserData().isDobResubmit || parseUserData().isNameResubmit)) {
                            findViewById(R.id.img_chat).setVisibility(View.GONE);
                            hideBottomNavigation();
                            loadFragment(new ReSubmitFragment());
                        } else if (parseUserData().criminalBackgroundCheck && parseUserData().isVouchedCompleted) {
                            if (parseUserData().criminalBackgroundCheck && !parseUserData().isScreenViewed) {
                                findViewById(R.id.img_chat).setVisibility(View.GONE);
                                hideBottomNavigation();
                                loadFragment(new BackgroundConfirmationFragment());
                            } else {
                                loadFragment(new HomeFragment());
                                setBottomNavigationVisibility(isJobStart);
                            }
                        } else {
                            findViewById(R.id.img_chat).setVisibility(View.GONE);
                            hideBottomNavigation();
                            loadFragment(new BeforeBackgroundFragment());
                        }
                        // After the root screen is loaded, the dashboard item is selected and the
                        // bottom items are made uncheckable.
                        menuItemSelected(R.id.nav_dashboard);
                        clearAllBottomNavigationItem();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestLocationPermission() {
        // Coarse and fine location are requested together through the base class's requestEach.
        String permission[] = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        requestEach(new ArrayList<>(Arrays.asList(permission)), permissionModel -> {
            // On a grant, the first attached HomeFragment is asked for the location. A denial is
            // only logged.
            if (permissionModel.isPermissionGranted) {
                try {
                    Fragment fragment;
                    for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                        fragment = fragmentManager.getFragments().get(i);
                        if (fragment instanceof HomeFragment) {
                            ((HomeFragment) fragment).getLocation();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (permissionModel.isPermissionDenied) {
                Log.d(getClass().getSimpleName(), "Permission Denied");
            }
        });
    }

    @Override
    public View getLayoutRootView() {
        // Same view that this class uses as the snackbar anchor.
        return findViewById(R.id.home_root_layout);
    }

    /**
     * Each observer is bound to this activity's lifecycle, so results arrive only while it is
     * started and stop when it is destroyed.
     */
    private void observeData() {

        mViewModel.getGeekDetailsParamsData().observe(this, geekDefaultParamsResource -> {
            handleGeekDefaultParamsData(geekDefaultParamsResource);
        });
        mViewModel.getUserProfileLiveData().observe(this, profileModelResource -> {
            handleUserProfileData(profileModelResource);
        });

        mViewModel.getGeekRateCardData().observe(this, rateCardModelResource -> {
            handleRateCardData(rateCardModelResource);
        });

        mViewModel.getUpdateGeekRateCardData().observe(this, updateRateCardResource -> {
            handleUpdateRateCardData(updateRateCardResource);
        });

        mViewModel.getAllJobData().observe(this, newJobModelResource -> {
            handleData(newJobModelResource);
        });

        mViewModel.getJobDetailsLiveData().observe(this, jobStatusModelResource -> {
            handleJobDetailsData(jobStatusModelResource);
        });

        mViewModel.getLogoutData().observe(this, baseResponseModelResource -> {
            handleLogoutData(baseResponseModelResource);
        });
    }

    private void handleLogoutData(Resource<BaseResponseModel> baseResponseModelResource) {
        switch (baseResponseModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;

            case SUCCESS:
                dismissProgressDialog();
                // On success the Sendbird session is closed before the stored preferences are
                // reset.
                SendbirdConnectionManager.logout(null);
                resetPreferenceOnLogout();
                break;

            case ERROR:
                dismissProgressDialog();
                // The server error is parsed into text for the alert, and the user stays signed
                // in.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(baseResponseModelResource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * The second step of the startup chain. LoginModel is serialized with Gson and stored as user
     * data, the fee-waived flag is stored, and the profile request follows. Null data or an error
     * ends the chain without routing.
     */
    private void handleGeekDefaultParamsData(Resource<LoginModel> geekDefaultParamsResource) {
        switch (geekDefaultParamsResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;

            case SUCCESS:
                dismissProgressDialog();
                if (geekDefaultParamsResource.mData == null) return;
                String userMeData = new Gson().toJson(geekDefaultParamsResource.mData);
                AppPreferences.getPreferenceInstance(this).setUserMeData(userMeData);
                AppPreferences.getPreferenceInstance(this).setIsFeesWaived(geekDefaultParamsResource.mData.isFeeWaived);
                mViewModel.getUserProfile();
                break;

            case ERROR:
                dismissProgressDialog();
                break;
        }
    }

    /**
     * Only SUCCESS is handled, so loading shows no progress dialog and an error ends the chain.
     */
    private void handleUserProfileData(Resource<ProfileModel> profileModelResource) {
        switch (profileModelResource.mStatus) {
            case SUCCESS:
                if (profileModelResource.mData == null) return;
                AppPreferences.getPreferenceInstance(this).setUserName(profileModelResource.mData.fullName);
                saveUserProfileInPreference(profileModelResource.mData);
                // The chat icon is shown only when at least one skill has a level set.
                findViewById(R.id.img_chat).setVisibility(hasNoSkillLevel(profileModelResource.mData.geekSkillSet)?View.GONE:View.VISIBLE );
                setImage(profileModelResource.mData.photoPath, headerView.findViewById(R.id.img_user_profile), R.mipmap.ic_profile);
                setUserName(profileModelResource.mData);
                // onExamNowCheck sets this flag, which sends the result to the validation screen
                // instead of the job-details request.
                if (isExamNowVerified) {
                    loadFragment(new DashboardValidationFragment());
                } else {
                    getJobDetailsData();
                }
                break;
        }
    }

    /**
     * The step after the profile in the startup chain, and also the answer to every getJobDetails
     * call. A success always routes through launcherFragment and then requests the job list, whose
     * result goes to handleData.
     */
    private void handleJobDetailsData(Resource<JobStatusModel> jobStatusModelResource) {
        switch (jobStatusModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;

            case SUCCESS:
                dismissProgressDialog();
                if (jobStatusModelResource.mData == null) return;
                JobStatusModel model = jobStatusModelResource.mData;
                AppPreferences.getPreferenceInstance(this).setJobRequestId(model.jobRequestId);

                // Job state is recorded when the status is 18, 43, 45 or 46, or when an ongoing
                // job is reported. The job-start flag, status and break id are stored for the
                // other screens.
                if (model.statusOfJob == 18 || model.haveOngoingJob || model.statusOfJob == 43 || model.statusOfJob == 45 || model.statusOfJob == 46) {
                    isJobStart = true;
                    AppPreferences.getPreferenceInstance(this).setIsJobStart(isJobStart);
                    AppPreferences.getPreferenceInstance(this).setJobStatus(model.statusOfJob);
                    AppPreferences.getPreferenceInstance(this).setJobBreakId(model.breakId);

                    // A null estimate becomes "0", so the hour_minute format gets, for example,
                    // "0" and "0" instead of null.
                    mEstimatedHour = model.estimatedHoursByGeek == null ? "0" : model.estimatedHoursByGeek;
                    mEstimatedMinutes = model.estimatedMinutesByGeek == null ? "0" : model.estimatedMinutesByGeek;
                    AppPreferences.getPreferenceInstance(this).setEstimatedTime(String.format(getString(R.string.hour_minute), mEstimatedHour, mEstimatedMinutes));
                    AppPreferences.getPreferenceInstance(this).setTotalTime(String.format(getString(R.string.hour_minute), model.hours, model.minutes));

                    pauseTimer();
                    // Status 18 stores begin-work as false, and every other status in this branch
                    // stores true.
                    if (jobStatusModelResource.mData.statusOfJob == 18)
                        AppPreferences.getPreferenceInstance(this).setIsBeginWork(false);
                    else
                        AppPreferences.getPreferenceInstance(this).setIsBeginWork(true);
                    // The timer starts only when haveOngoingJob is true and the status is not 9,
                    // 26 or 18. For example, status 43 with an ongoing job starts from the model's
                    // hours, minutes and seconds. Status 43 without one, or status 18, leaves the
                    // timer paused.
                    if (jobStatusModelResource.mData.statusOfJob == 27) {
                        AppPreferences.getPreferenceInstance(this).setIsJobStart(false);
                        AppPreferences.getPreferenceInstance(this).setJobStatus(0);
                    } else if (jobStatusModelResource.mData.statusOfJob != 9 && jobStatusModelResource.mData.statusOfJob != 26 && model.haveOngoingJob && model.statusOfJob != 18) {
                        startTimer(model.hours, model.minutes, model.seconds, mTimer);
                    }
                } else {
                    // Without a started job, status 2 marks the geek available. isJobStart is read
                    // back from preferences, so a previously stored value stays in effect.
                    if (model.statusOfJob == 2) {
                        AppPreferences.getPreferenceInstance(this).setIsGeekAvailable(true);
                    }
                    pauseTimer();
                    isJobStart = AppPreferences.getPreferenceInstance(this).getIsJobStart();
                }
                // A job request id of 0 clears the stored job data before routing.
                if (jobStatusModelResource.mData.jobRequestId == 0) clearJobData();
                launcherFragment();
                mViewModel.allJobData();
                break;

            // An error clears the job data and still routes, so a screen is always chosen.
            case ERROR:
                dismissProgressDialog();
                clearJobData();
                launcherFragment();
                break;
        }
    }

    /**
     * A success caches the model for the set_rate item and the dialog. commisionPercent must be
     * numeric text, because Float.parseFloat throws NumberFormatException for anything else.
     */
    private void handleRateCardData(Resource<RateCardModel> rateCardModelResource) {
        switch (rateCardModelResource.mStatus) {
            case SUCCESS:
                mIsRateCardUpdated = true;
                if (rateCardModelResource.mData == null) return;
                mRateCardModel = rateCardModelResource.mData;
                AppPreferences.getPreferenceInstance(this).setCommission(Float.parseFloat(rateCardModelResource.mData.commisionPercent));
                break;

            case ERROR:
                dismissProgressDialog();
                break;
        }
    }

    private void handleUpdateRateCardData(Resource<BaseResponseModel> rateCardModelResource) {
        switch (rateCardModelResource.mStatus) {
            case SUCCESS:
                // Clearing the flag makes the next set_rate tap fetch again. The refresh below
                // fills the cache.
                mIsRateCardUpdated = false;
                if (rateCardModelResource.mData == null) return;
                if (mIsMessageShow) showSnackBar(findViewById(R.id.home_root_layout), R.string.rate_card_updated);
                invalidateOptionsMenu();
                mViewModel.getRateCardData();
                // Finishes a dialog save that was started with isAvailable true.
                if (mIsAvailable) makeGeekAvailable();
                break;

            case ERROR:
                // The dialog is dismissed before the alert, so the alert is not covered.
                mRateCardDialog.dismiss();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(rateCardModelResource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * An empty or null list returns without changing anything. Otherwise the first job becomes the
     * current one and is also handed to the application object.
     */
    private void handleData(Resource<ArrayList<NewJobModel>> jobListResource) {
        switch (jobListResource.mStatus) {
            case SUCCESS:
                if (jobListResource.mData == null || jobListResource.mData.isEmpty()) return;
                mJobModel = jobListResource.mData.get(0);
                ElbeTorApplication.getApp().setNewJobData(mJobModel);
                // These statuses mark no running job. Any other status marks the geek available
                // and a job running.
                if (mJobModel.statusOfJob == 1 ||
                        mJobModel.statusOfJob == 2 ||
                        mJobModel.statusOfJob == 30 ||
                        mJobModel.statusOfJob == 5 ||
                        mJobModel.statusOfJob == 10 ||
                        mJobModel.statusOfJob == 16 ||
                        mJobModel.statusOfJob == 27) {
                    AppPreferences.getPreferenceInstance(this).setIsRunningJob(false);
                } else {
                    AppPreferences.getPreferenceInstance(this).setIsGeekAvailable(true);
                    AppPreferences.getPreferenceInstance(this).setIsRunningJob(true);
                }

                Fragment fragment;
                // Only the first attached JobControlFragment, if there is one, receives the new
                // model.
                for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                    fragment = fragmentManager.getFragments().get(i);
                    if (fragment instanceof JobControlFragment) {
                        ((JobControlFragment) fragment).newJobModelData(mJobModel);
                        break;
                    }
                }
                break;

            case ERROR:
                AppPreferences.getPreferenceInstance(this).setIsRunningJob(false);
                break;
        }
    }

    @Override
    public void onPartsApprove() {

    }

    /**
     * The calls are made on the first attached HomeFragment, and nothing happens when none is
     * attached.
     */
    private void makeGeekAvailable() {
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).makeGeekAvailable(true, false, null, null);
                break;
            }
        }
    }

    public void makeGeekUnAvailable() {
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).makeGeekAvailable(false, false, null, null);
                break;
            }
        }
    }

    /**
     * Shows the dialog with the success snackbar enabled for the save.
     */
    public void updateRateCardDialog(boolean isAvailable) {
        mIsMessageShow = true;
        showDialog(mRateCardModel, isAvailable);
    }

    /**
     * Shows the same dialog, but a successful save shows no snackbar.
     */
    public void showRateCardDialog(boolean isAvailable) {
        mIsMessageShow = false;
        showDialog(mRateCardModel, isAvailable);
    }

    /**
     * Shows mRateCardModel's values for editing. With a null model the method returns before show,
     * so no dialog appears.
     */
    private void showDialog(RateCardModel rateCardModel, boolean isAvailable) {
        if (BaseUtils.isKeyboardOpen) hideKeyBoard();
        if (mRateCardDialog == null) {
            mRateCardDialog = new Dialog(this, R.style.CustomDialogTheme);
            mRateCardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mRateCardDialog.setContentView(R.layout.alert_dialog_rate_card);
            mRateCardDialog.setCanceledOnTouchOutside(false);
        }

        EditText mTotalTravelCharge = mRateCardDialog.findViewById(R.id.txt_total_travel_charge);
        TextView mTotalHourTravelCharge = mRateCardDialog.findViewById(R.id.txt_total_hour_travel_charge);
        EditText mTotalLaborCharge = mRateCardDialog.findViewById(R.id.txt_total_labor_charge);
        TextView mTotalHourLaborCharge = mRateCardDialog.findViewById(R.id.txt_total_hour_labor_charge);

        TextView mYourTravelCharge = mRateCardDialog.findViewById(R.id.txt_your_travel_charge);
        TextView mYourHourTravelCharge = mRateCardDialog.findViewById(R.id.txt_your_hour_travel_charge);
        TextView mYourLaborCharge = mRateCardDialog.findViewById(R.id.txt_your_labor_charge);
        TextView mYourHourLaborCharge = mRateCardDialog.findViewById(R.id.txt_your_hour_labor_charge);

        TextView mCommissionPercent = mRateCardDialog.findViewById(R.id.txt_percentage);
        mCommissionPercent.setText(String.format(getString(R.string.after_our_15_commission), AppPreferences.getPreferenceInstance(this).getCommission() + " %"));

        // Each edit recomputes three fields in order: per hour from the typed total, the geek's
        // share after commission, and per hour from that share. The third therefore depends on the
        // second. If any helper throws, all three show empty_charge.
        mTotalTravelCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    try {
                        mTotalHourTravelCharge.setText(perHourAmount(s.toString()));
                        mYourTravelCharge.setText(amountAfterCommission(mTotalTravelCharge.getText().toString()));
                        mYourHourTravelCharge.setText(perHourAmount(mYourTravelCharge.getText().toString()));
                    } catch (Exception e) {
                        mTotalHourTravelCharge.setText(getString(R.string.empty_charge));
                        mYourTravelCharge.setText(getString(R.string.empty_charge));
                        mYourHourTravelCharge.setText(getString(R.string.empty_charge));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mTotalLaborCharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    try {
                        mTotalHourLaborCharge.setText(perHourAmount(s.toString()));
                        mYourLaborCharge.setText(amountAfterCommission(mTotalLaborCharge.getText().toString()));
                        mYourHourLaborCharge.setText(perHourAmount(mYourLaborCharge.getText().toString()));
                    } catch (Exception e) {
                        mTotalHourLaborCharge.setText(getString(R.string.empty_charge));
                        mYourLaborCharge.setText(getString(R.string.empty_charge));
                        mYourHourLaborCharge.setText(getString(R.string.empty_charge));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextView errorText = mRateCardDialog.findViewById(R.id.txt_error);

        if (rateCardModel == null) return;

        // These setText calls fire the watchers above, so the derived fields fill in as soon as
        // the dialog opens.
        mTotalTravelCharge.setText(String.valueOf(rateCardModel.travelCostByGeek));
        mTotalLaborCharge.setText(String.valueOf(rateCardModel.labourCostByGeek));
        AppPreferences.getPreferenceInstance(this).setCommission(Float.parseFloat(rateCardModel.commisionPercent));

        mRateCardDialog.findViewById(R.id.positive_btn).setOnClickListener(view -> {
            // Saving is allowed only while the stored job request id is 0. Otherwise the dialog
            // closes with the rate_card_not_changed alert.
            if (AppPreferences.getPreferenceInstance(this).getJobRequestId() == 0) {
                RateCardModel.PostRateCardModel model = new RateCardModel.PostRateCardModel();
                model.travelCostByGeek = mTotalTravelCharge.getText().toString();
                model.labourCostByGeek = mTotalLaborCharge.getText().toString();
                mIsAvailable = isAvailable;
                // Unchanged values skip the request, and an empty field counts as 0. For example,
                // with stored travel 20 and labor 30, entering "20" and "30" only dismisses the
                // dialog, while "25" and "30" passes the later checks and sends an update.
                if (rateCardModel.travelCostByGeek == Integer.parseInt(!mTotalTravelCharge.getText().toString().isEmpty() ? mTotalTravelCharge.getText().toString() : "0") && rateCardModel.labourCostByGeek == Integer.parseInt(!mTotalLaborCharge.getText().toString().isEmpty() ? mTotalLaborCharge.getText().toString() : "0")) {
                    if (isAvailable) makeGeekAvailable();
                    mRateCardDialog.dismiss();
                } else if (!BaseUtils.checkNetwork(this)) {
                    showInternetError();
                } else if (mTotalTravelCharge.getText().toString().isEmpty()) {
                    errorText.setText(getString(R.string.please_enter_travel_charge));
                    errorText.setVisibility(View.VISIBLE);
                } else if (mTotalLaborCharge.getText().toString().isEmpty()) {
                    errorText.setText(getString(R.string.please_enter_labor_charge));
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    errorText.setVisibility(View.INVISIBLE);
                    mViewModel.updateRateCard(model, rateCardModel.rateCardId);
                    mRateCardDialog.dismiss();
                }
            } else {
                mRateCardDialog.dismiss();
                showAlertMessageDialog(getString(R.string.alert), getString(R.string.rate_card_not_changed), null, getString(R.string.ok), null, null);
            }
        });

        mRateCardDialog.findViewById(R.id.negative_btn).setOnClickListener(view -> {
            mRateCardDialog.dismiss();
        });

        // Returning false leaves the back key to the dialog's own handling after this listener
        // dismisses it.
        mRateCardDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mRateCardDialog.dismiss();
                invalidateOptionsMenu();
            }
            return false;
        });

        // Shows the dialog only when it is not already visible, so a second call just refreshes
        // its contents.
        if (!mRateCardDialog.isShowing()) mRateCardDialog.show();

    }

    public void dismissRateCardDialog() {
        if (mRateCardDialog != null && mRateCardDialog.isShowing())
            mRateCardDialog.dismiss();
        // The options menu is invalidated even when no dialog was showing.
        invalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. 1106 matches the code used to open StartPartTripActivity in
        // this class, and it pauses the timer and fetches job details again. 1104 refreshes
        // through getDefaultParamsNew, and 1112 clears the exam flag and refreshes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    disableNewJobRequest(false);
                    getJobDetailsData();
                    break;

                case 1102:
                    startBreak();
                    break;

                case 1109:
                    // Selects job_control, then reroutes only when the stored job-start flag is
                    // set.
                    menuItemSelected(R.id.job_control);
                    if (AppPreferences.getPreferenceInstance(this).getIsJobStart()) {
                        launcherFragment();
                    }
                    break;

                case 1110:
                    showSnackBar(findViewById(R.id.home_root_layout), R.string.request_successfully_saved);
                    getJobDetailsData();
                    break;

                case 1112:
                    isExamNowVerified = false;
                    getDefaultParams();
                    break;

                case 1113:
                    launcherFragment();
                    break;

                case 1105:
                    loadFragment(new MyAccountFragment());
                    break;

                case 1108:
                    showSnackBar(findViewById(R.id.home_root_layout), R.string.password_updated);
                    break;

                case 1104:
                    getDefaultParamsNew();
                    break;

                case 1106:
                    pauseTimer();
                    mViewModel.getJobDetails();
                    break;
            }
        }
    }

    /**
     * Chooses the bar from the stored job-start flag, not the isJobStart field. An exception is
     * only printed.
     */
    private void menuItemSelected(int selectedMenuId) {
        try {
            if (AppPreferences.getPreferenceInstance(this).getIsJobStart()) {
                mBottomNavigationJobStart.setSelectedItemId(selectedMenuId);
                invalidateOptionsMenu();
            } else {
                mBottomNavigation.setSelectedItemId(selectedMenuId);
                invalidateOptionsMenu();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startBreak() {
        // Looks only at the first attached fragment. When it is not job control, the screen is
        // rerouted instead of starting the break.
        Fragment fragment = fragmentManager.getFragments().get(0);
        if (fragment instanceof JobControlFragment) {
            pauseTimer();
            ((JobControlFragment) fragment).setStartBreak(true);
        } else {
            launcherFragment();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Turns checkability on or off for a single item of the normal bar. This class always passes
     * position 0.
     */
    private void setBottomNavigationClear(int position, boolean isChecked) {
        mBottomNavigation.getMenu().getItem(position).setCheckable(isChecked);
    }

    public void clearAllBottomNavigationItem() {
        // Makes group 0 of the normal bar uncheckable and exclusive, so none of its items shows as
        // selected.
        mBottomNavigation.getMenu().setGroupCheckable(0, false, true);
    }

    public void resumeOrPauseJob(boolean isVisible) {
        pauseTimer();
        // The timer is paused and shows the paused text in both cases. Only the color differs:
        // yellow when isVisible is true, dark gray otherwise.
        mTimerLayout.setBackgroundColor(isVisible ? getResources().getColor(R.color.yellow) : getResources().getColor(R.color.dark_gray));
        mTimer.setText(getResources().getString(R.string.paused));
        if (!isVisible) { // While pause Job, need to get data from API.
            mViewModel.getJobDetails();
        }
    }

    public void resumeOrPauseJob() {
        // Changes only the color and leaves the timer running.
        mTimerLayout.setBackgroundColor(getResources().getColor(R.color.dark_gray));
    }

    public void openAddPartsRequestPage(String vendorName, int vendorId, String shopNumber) {
        // Needs a loaded job model, because the job request id comes from mJobModel.
        openAddPartsRequestPage(vendorName, vendorId, mJobModel.jobRequestId, shopNumber);
    }

    public void openReduceWorkTimePage() {
        // Passes the estimates from the last started-job details. They are null until such details
        // arrive.
        openReduceWorkTimePage(mEstimatedHour, mEstimatedMinutes);
    }

    public void startTimer(int hour, int minute, int second) {
        startTimer(hour, minute, second, mTimer);
    }

    @Override
    public void onBackgroundCheck() {
        // Clears the exam flag, so the refreshed profile goes on to job details.
        isExamNowVerified = false;
        getDefaultParams();
    }

    @Override
    public void onExamNowCheck() {
        // Sets the exam flag, so the refreshed profile shows the validation screen.
        isExamNowVerified = true;
        getDefaultParams();
    }

    @Override
    public void onJobNotesApprove() {
        Fragment fragment;
        // An attached JobNotesFragment reloads its notes. Without one, the job_notes item is
        // selected and a new notes screen is loaded.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            fragment = fragmentManager.getFragments().get(i);
            if (fragment instanceof JobNotesFragment) {
                ((JobNotesFragment) fragment).getJobNotesData();
                return;
            }
        }
        menuItemSelected(R.id.job_notes);
        loadFragment(new JobNotesFragment());
    }

    @Override
    public void onMessageReceived(BaseMessage baseMessage) {
        // Expects a UserMessage whose text parseChatModelData can read. A location message
        // notifies with the address, and any other message with its text. The stored customer name
        // is used both times.
        ChatModel chatModel = parseChatModelData(((UserMessage) baseMessage).getMessage());
        if (chatModel.messageType == MessageType.MESSAGE_LOCATION) {
            NotificationUtils.sendNotification(this, chatModel.locationAddress, AppPreferences.getPreferenceInstance(this).getCustomerName());
        } else {
            NotificationUtils.sendNotification(this, chatModel.message, AppPreferences.getPreferenceInstance(this).getCustomerName());
        }
    }

    @Override
    public void onWalletUpdate() {
        // Refreshes the drawer header with the wallet amounts from the saved profile.
        setUserName(parseUserProfileData());
    }
}
