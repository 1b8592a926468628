/*
 * Loads the all-jobs list through a view model and fills one job card from its first entry.
 * onViewCreated injects the factory, builds the view model, binds the views, registers the
 * observer and only then starts the load, so handleData sees every state the load posts.
 * handleData maps LOADING, SUCCESS and ERROR onto the progress dialog and onto the swap between
 * the data and empty layouts, and on a non-empty success it stores the first job in mJobModel.
 * onClick reads that stored job to open the chat screen, so a click does nothing until such a
 * success has arrived.
 */
package com.elbetor.geek.feature.homepage.ongoingjob;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.homepage.joblist.AllJobViewModel;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.jobdetails.ChatActivity;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Shows the first job from the all-jobs list and lets the user open its chat screen. The data area
 * stays visible unless a load error or an empty list swaps in the empty layout.
 */
public class OngoingJobFragment extends BaseFragment implements View.OnClickListener {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private TextView mJobSkillName, mJobPostedBy, mJobDescription, mViewJob, mCustomerDistance;
    private AllJobViewModel mViewModel;
    /**
     * First job of the latest non-empty success; it stays null until then, which turns the respond
     * click into a no-op.
     */
    private NewJobModel mJobModel;
    private String mSkillName = "";
    private NestedScrollView mDataLayout;
    private LinearLayout mNoDataLayout;

    public OngoingJobFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ongoing_job, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come first, because the next call hands mBaseViewModelFactory to the
        // view model provider.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(
                AllJobViewModel.class);

        mJobSkillName = view.findViewById(R.id.txt_job_name);
        mJobPostedBy = view.findViewById(R.id.txt_job_posted_time);
        mJobDescription = view.findViewById(R.id.txt_job_description);
        mDataLayout = view.findViewById(R.id.data_layout);
        mNoDataLayout = view.findViewById(R.id.no_data_layout);
        mViewJob = view.findViewById(R.id.txt_respond);
        mViewJob.setOnClickListener(this);

        // The observer is registered before the load starts so that no posted state is missed.
        observeData();

        // Without a network no request is made; the error is shown and the layouts are left as set
        // below.
        if (!BaseUtils.checkNetwork(getActivity())) {
            showInternetError();
        } else {
            mViewModel.allJobData();
        }

        // Starts with the data area shown; only an ERROR result or an empty list hides it.
        noDataLayout(true);
    }

    private void noDataLayout(boolean isDataFound) {
        mDataLayout.setVisibility(isDataFound ? View.VISIBLE : View.GONE);
        mNoDataLayout.setVisibility(isDataFound ? View.GONE : View.VISIBLE);
    }

    private void observeData() {
        mViewModel.getAllJobData().observe(getViewLifecycleOwner(), this::handleData);
    }

    private void handleData(Resource<ArrayList<NewJobModel>> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A success that carries no list leaves both layouts as they were.
                if (resource.mData == null) {
                    return;
                }
                if (resource.mData.isEmpty()) {
                    noDataLayout(false);
                    return;
                }
                // Only the first job is shown and later entries are ignored; the model is kept for
                // onClick.
                mJobModel = resource.mData.get(0);
                updateJobData(mJobModel);
                break;
            case ERROR:
                dismissProgressDialog();
                // Nothing is cleared on error, so a job card filled earlier stays behind the empty
                // layout.
                noDataLayout(false);
                break;
        }
    }

    /**
     * Prefixes each skill name with a slash, then drops the first character. For example, skills
     * Plumbing and Wiring build "/Plumbing/Wiring", which is shown as "Plumbing/Wiring"; no skills
     * show an empty name.
     */
    private void updateJobData(NewJobModel jobModel) {
        // The field outlives each call, so it is reset here; otherwise names from the previous job
        // would be prepended to the new ones.
        mSkillName = "";
        for (int i = 0; i < jobModel.jobRelatedSkills.size(); i++) {
            mSkillName = String.format("%s/%s", mSkillName,
                    jobModel.jobRelatedSkills.get(i).skillName);
        }
        mJobSkillName.setText(mSkillName.isEmpty() ? mSkillName : mSkillName.substring(1));
        mJobPostedBy.setText(String.format(getString(R.string.job_posted_by), jobModel.postedBy));
        mJobDescription.setText(jobModel.descriptionOfJob);

        // Any of these four status codes hides the respond link and every other code shows it;
        // both branches are needed because the view keeps whatever visibility an earlier job gave
        // it.
        if (jobModel.statusOfJob == 5 || jobModel.statusOfJob == 27
                || jobModel.statusOfJob == 1 || jobModel.statusOfJob == 30) {
            mViewJob.setVisibility(View.GONE);
        } else {
            mViewJob.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_respond:
                // Guards clicks that come before a non-empty success has stored a job.
                if (mJobModel == null) {
                    return;
                }
                // The chat screen gets the job id, the whole job, its skill list and the
                // backEnabled flag set to true; 1001 is the request code its result comes back
                // with.
                Bundle bundle = new Bundle();
                bundle.putInt("JobRequestId", mJobModel.jobRequestId);
                bundle.putParcelable("jobRequestData", mJobModel);
                bundle.putParcelableArrayList("jobRequestList", mJobModel.jobRelatedSkills);
                bundle.putBoolean("backEnabled", true);
                switchActivityForResult(ChatActivity.class, bundle, 1001);
                break;
        }
    }
}
