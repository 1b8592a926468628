/*
 * Shows an incoming job request and lets the user respond to it. onViewCreated injects the
 * ViewModel factory, observes two LiveData streams and asks for the job. A successful load fills
 * the screen, vibrates, starts a countdown and opens a popup with its own countdown. A response
 * can go two ways: the screen button goes through the ViewModel to handleRespondToClientData, and
 * the popup button sends a direct PUT. On success, both paths clear the open channel URL, set job
 * status 2 and start ChatActivity with the same bundle. mNewJobModel, mJobRequestId and mSkillName
 * are written by the load handler and read by the popup and both response paths, so a successful
 * load must come first.
 */
package com.elbetor.geek.feature.homepage.newjob;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.AppConstants;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.homepage.HomeFragment;
import com.elbetor.geek.feature.jobdetails.ChatActivity;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Handles two kinds of event: clicks on the respond button in its own layout, and the end of the
 * countdown through onFinish, after it registers itself with setCountDownFinishListener.
 */
public class NewJobFragment extends BaseFragment implements View.OnClickListener, AppConstants, BaseActivity.OnCountDownFinishListener {


    private NewJobViewModel mViewModel;
    private TextView mJobTimer;
    private TextView mJobSkillName;
    private TextView mJobPostedBy;
    private TextView mJobDescription;
    private TextView mCustomerDistance;
    private String mDayId = "";
    private String mSkillName = "";
    private boolean mIsBackEnabled;
    /**
     * Copied from the loaded model; both response paths send this id.
     */
    int mJobRequestId;
    private TextView homeTv;
    /**
     * Set in onAttach. The cast throws ClassCastException if the host is not a HomeActivity, so
     * this fragment can only attach to one.
     */
    HomeActivity activity;

    private NestedScrollView mDataLayout;
    private LinearLayout mNoDataLayout;

    /**
     * Last job loaded from the server. openDialog and both response paths dereference it, so it is
     * null until a SUCCESS with data arrives.
     */
    NewJobModel mNewJobModel;
    /** The popup of the request now held; one at a time. */
    private Dialog mPopupDialog;
    private HomeFragment mHomeFragment;
    /**
     * Filled by provideIn through NewJobFragment_MembersInjector. It must be set before
     * ViewModelProviders.of is called.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    /** The constructor the system uses when it recreates the fragment. */
    public NewJobFragment() {
    }

    /**
     * Sets only the field; nothing is put into the fragment's arguments.
     */
    public NewJobFragment(boolean isBackEnabled) {
        mIsBackEnabled = isBackEnabled;
    }

    public NewJobFragment(boolean isBackEnabled, HomeFragment fragment) {
        mIsBackEnabled = isBackEnabled;
        mHomeFragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_job, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for the popup's ProgressDialog and for starting ChatActivity from the network
        // callback.
        activity = (HomeActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Injection must run before the next line, which reads mBaseViewModelFactory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);

        // The ViewModel is scoped to this fragment, so getNewJobData reuses the same instance once
        // it is set.
        mViewModel = ViewModelProviders.of(NewJobFragment.this, mBaseViewModelFactory).get(NewJobViewModel.class);

        view.findViewById(R.id.txt_respond).setOnClickListener(this);

        mJobTimer = view.findViewById(R.id.txt_job_timer);
        mJobSkillName = view.findViewById(R.id.txt_job_name);
        mJobPostedBy = view.findViewById(R.id.txt_job_posted_time);
        mJobDescription = view.findViewById(R.id.txt_job_description);
        mCustomerDistance = view.findViewById(R.id.txt_distance);
        homeTv = view.findViewById(R.id.homeTv);
        homeTv.setVisibility(View.GONE);

        mDataLayout = view.findViewById(R.id.data_layout);
        mNoDataLayout = view.findViewById(R.id.no_data_layout);


        // Observers are registered before the request and the finish listener is set before any
        // countdown starts, so the load result and the countdown end both reach this fragment.
        observeData();
        setCountDownFinishListener(NewJobFragment.this);
        getNewJobData();

        // The no-data layout is shown until a SUCCESS with data calls noDataLayout(true); an ERROR
        // sets it back.
        noDataLayout(false);

        // Starts HomeActivity with the from-notification preference set, then finishes and removes
        // the current task.
        homeTv.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), HomeActivity.class);
            AppPreferences.getPreferenceInstance(getActivity()).setFromNotification(true);
            startActivity(intent);
            requireActivity().finishAndRemoveTask();
        });
    }

    /**
     * To handle no data layout
     *
     * @param isDataFound set boolean value as true incase data found otherwise false
     */
    private void noDataLayout(boolean isDataFound) {
        // The two layouts are exclusive: true shows the data and hides the placeholder, false does
        // the reverse.
        mDataLayout.setVisibility(isDataFound ? View.VISIBLE : View.GONE);
        mNoDataLayout.setVisibility(isDataFound ? View.GONE : View.VISIBLE);
    }

    /**
     * To get new job details from server
     */
    public void getNewJobData() {
        // This is public and may run before onViewCreated. An attached fragment then injects and
        // builds the ViewModel itself before requesting; one not yet attached requests in
        // onViewCreated.
        if (mViewModel != null)
            mViewModel.newJobData();
        else if (isAdded()) {
            ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
            mViewModel = ViewModelProviders.of(NewJobFragment.this, mBaseViewModelFactory).get(NewJobViewModel.class);
            mViewModel.newJobData();
        }
    }

    /**
     * To observe live data
     */
    private void observeData() {
        // Both observers are tied to the view lifecycle, so they stop at onDestroyView and are
        // added again if the view is rebuilt.
        mViewModel.getNewJobLiveData().observe(getViewLifecycleOwner(), (Resource<NewJobModel> mJobModel) -> handleNewJobData(mJobModel));
        mViewModel.getRespondToClientLiveData().observe(getViewLifecycleOwner(), (Resource<BaseResponseModel> model) -> handleRespondToClientData(model));

    }

    /**
     * To handle data from server
     *
     * @param newJobModelResource is Resource object
     */
    private void handleNewJobData(Resource<NewJobModel> newJobModelResource) {
        switch (newJobModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A success with no data only closes the progress dialog; the no-data layout
                // stays.
                if (newJobModelResource.mData == null)
                    return;

                startVibrator();

                noDataLayout(true);

                mNewJobModel = newJobModelResource.mData;
                // The job is also kept on the application object, where code outside this fragment
                // can read it.
                ElbeTorApplication.getApp().setNewJobData(mNewJobModel);
                mJobRequestId = mNewJobModel.jobRequestId;
                mDayId = mNewJobModel.DayId;

                // Each skill is prefixed with "/", and substring(1) later drops the first slash.
                // For example, skills "Printer" and "Wi-Fi" give "/Printer/Wi-Fi", shown as
                // "Printer/Wi-Fi". An empty list leaves the name empty, and it is shown empty.
                mSkillName = "";
                for (int i = 0; i < mNewJobModel.jobRelatedSkills.size(); i++) {
                    mSkillName = String.format("%s/%s", mSkillName, newJobModelResource.mData.jobRelatedSkills.get(i).skillName);
                }

                // The job status from the server is stored before the views are filled.
                AppPreferences.getPreferenceInstance(getActivity()).setJobStatus(mNewJobModel.statusOfJob);
                mJobSkillName.setText(mSkillName.isEmpty() ? mSkillName : mSkillName.substring(1));
                // The first argument is always "1"; the second is the poster's name.
                mJobPostedBy.setText(String.format(getString(R.string.job_posted_time), "1", mNewJobModel.postedBy));
                mJobDescription.setText(mNewJobModel.descriptionOfJob);
                mCustomerDistance.setText(mNewJobModel.distance);

                // The screen countdown is fixed at 50000 ms, while the popup's countdown uses the
                // job's totalSeconds.
                startCountDownTimer(mJobTimer, 50000);

                openDialog();
                // Logs how many milliseconds have passed since the job's created date.
                Log.d("Difference Time : -> ", (System.currentTimeMillis() - dateToTimestamp(mNewJobModel.createdDate)) + "");
                break;
            case ERROR:
                dismissProgressDialog();
                noDataLayout(false);
                break;
        }
    }

    /**
     * To open dialog to respond with client
     */
    private void openDialog() {
        // Closes any earlier popup so that mPopupDialog always refers to the one on screen.
        if (mPopupDialog != null)
            mPopupDialog.dismiss();
        Dialog popupDialog = new Dialog(requireActivity());
        mPopupDialog = popupDialog;
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setCancelable(true);

        popupDialog.setContentView(R.layout.new_job_dialog);


        TextView txtJobName = popupDialog.findViewById(R.id.txt_job_name);
        TextView txtDistance = popupDialog.findViewById(R.id.txt_distance);
        TextView txtPostedTime = popupDialog.findViewById(R.id.txt_job_posted_time);
        TextView txtDescription = popupDialog.findViewById(R.id.txt_job_description);
        TextView txtTimer = popupDialog.findViewById(R.id.txt_job_timer);

        txtJobName.setText(mSkillName.isEmpty() ? mSkillName : mSkillName.substring(1));
        // The cast applies to totalSeconds before the multiplication; for example, 30 gives 30000
        // ms.
        startCountDownTimer(txtTimer, (int) mNewJobModel.totalSeconds * 1000);
        popupDialog.findViewById(R.id.txt_respond).setOnClickListener(this);

        popupDialog.findViewById(R.id.txt_respond).setOnClickListener(v -> {
            // The spinner is built from the activity stored in onAttach and cannot be cancelled by
            // the user.
            ProgressDialog progress = new ProgressDialog(activity);
            progress.setMessage(activity.getResources().getString(R.string.please_wait));
            progress.setCancelable(false);

            if (!BaseUtils.checkNetwork(ElbeTorApplication.getApp())) {
                showInternetError();
            } else {
                stopCountDownTimer();
                progress.show();

                // Sends the job id as a query parameter, with the stored auth token as a Bearer
                // header.
                AndroidNetworking.put("https://api.backend.example/api/GeekDashboard/respondToClient")
                        .addHeaders("Authorization", "Bearer " + AppPreferences.getPreferenceInstance(ElbeTorApplication.getApp()).getAuthToken())
                        .addQueryParameter("jobRequestId", String.valueOf(mJobRequestId))
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                progress.dismiss();

                                // Success is judged by the statusCode field in the JSON body,
                                // compared with the Integer 200, not by the HTTP status.
                                if (response.opt("statusCode").equals(200)) {
                                    cancelVibrator();
                                    popupDialog.dismiss();

                                    // These preference writes and the bundle below match
                                    // handleRespondToClientData, so either path opens ChatActivity
                                    // the same way.
                                    AppPreferences.getPreferenceInstance(ElbeTorApplication.getApp()).setOpenChannelUrl(null);
                                    AppPreferences.getPreferenceInstance(ElbeTorApplication.getApp()).setJobStatus(2);

                                    Bundle bundle = new Bundle();
                                    bundle.putInt("JobRequestId", mJobRequestId);
                                    bundle.putBoolean("backEnabled", true);
                                    bundle.putParcelable("jobRequestData", mNewJobModel);
                                    bundle.putParcelableArrayList("jobRequestList", mNewJobModel.jobRelatedSkills);

                                    Intent intent = new Intent(ElbeTorApplication.getApp(), ChatActivity.class);
                                    intent.putExtra("bundle_data", bundle);
                                    // Unlike the ViewModel path, this starts the chat with a plain
                                    // startActivity, not for a result, and does not finish a host
                                    // that is not a HomeActivity.
                                    activity.startActivity(intent);

                                    if (getActivity() instanceof HomeActivity)
                                        ((HomeActivity) getActivity()).disableNewJobRequest(false);
                                } else {
                                    // Any other status shows the body's message in a toast and
                                    // leaves the popup open.
                                    Toast.makeText(ElbeTorApplication.getApp(), response.opt("message").toString(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                // Network failures close both the spinner and the base progress
                                // dialog and show the error text.
                                progress.dismiss();
                                dismissProgressDialog();
                                Toast.makeText(ElbeTorApplication.getApp(), anError.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });


        // Sets the same text as earlier in this method, then fills the remaining popup fields.
        txtJobName.setText(mSkillName.isEmpty() ? mSkillName : mSkillName.substring(1));
        txtPostedTime.setText(String.format(getString(R.string.job_posted_time), "1", mNewJobModel.postedBy));
        txtDescription.setText(mNewJobModel.descriptionOfJob);
        txtDistance.setText(mNewJobModel.distance);

        popupDialog.show();
        // The width is set after show(); the popup spans the screen width and wraps its height.
        popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * To handle data from server
     *
     * @param respondToClientResource is Resource object
     */
    private void handleRespondToClientData(Resource<BaseResponseModel> respondToClientResource) {
        // Receives results of mViewModel.respondToClientData, which is only sent from onClick.
        switch (respondToClientResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (respondToClientResource.mData == null)
                    return;

                cancelVibrator();
                AppPreferences.getPreferenceInstance(getActivity()).setOpenChannelUrl(null);
                AppPreferences.getPreferenceInstance(getActivity()).setJobStatus(2);

                Bundle bundle = new Bundle();
                bundle.putInt("JobRequestId", mJobRequestId);
                bundle.putBoolean("backEnabled", true);
                bundle.putParcelable("jobRequestData", mNewJobModel);
                bundle.putParcelableArrayList("jobRequestList", mNewJobModel.jobRelatedSkills);
                // Starts the chat with request code 1001, which the host can match when the result
                // comes back.
                switchActivityForResult(ChatActivity.class, bundle, 1001);

                // A HomeActivity host only disables further new-job requests; any other host is
                // finished.
                if (getActivity() instanceof HomeActivity)
                    ((HomeActivity) getActivity()).disableNewJobRequest(false);
                else
                    getActivity().finish();
                break;
            case ERROR:
                dismissProgressDialog();
                // After the alert, the host is cast to HomeActivity with no check and told to
                // update the new-job request with false.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(respondToClientResource.mError), null, getString(R.string.ok), null, null);
                ((HomeActivity) getActivity()).updateNewJobRequest(false);

                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the txt_respond button in this fragment's layout routes here; the popup button gets
        // its own listener.
        if (view.getId() == R.id.txt_respond) {
            if (!BaseUtils.checkNetwork(requireContext()))
                showInternetError();
            else {
                stopCountDownTimer();
                // The result arrives through the respond LiveData in handleRespondToClientData.
                mViewModel.respondToClientData(mJobRequestId);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The popup belongs to the activity window, so it is closed here to keep it from outliving
        // the view.
        if (mPopupDialog != null)
            mPopupDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Runs when the countdown ends: the popup closes. If the host is not a HomeActivity or is
     * detached, the cast or call throws and the activity is finished instead. A second failure is
     * only printed.
     */
    @Override
    public void onFinish() {
        // Same dismissal as in onDestroyView, so the popup closes when time runs out.
        if (mPopupDialog != null)
            mPopupDialog.dismiss();
        try {
            ((HomeActivity) getActivity()).disableNewJobRequest(false);
        } catch (Exception e) {
            try {
                getActivity().finish();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
