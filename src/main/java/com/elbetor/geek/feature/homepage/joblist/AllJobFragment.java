/*
 * Displays every job in a RecyclerView and opens a chat screen for the job whose chat link is
 * tapped. onViewCreated injects dependencies, obtains AllJobViewModel, observes its job list and
 * then builds the adapter. Each onResume checks the network and then either shows an error or asks
 * the view model to reload. handleData turns each Resource into a progress-dialog change and, on
 * success, hands the new list to the adapter. Fragment and adapter hold the same list object, so a
 * clicked position indexes the row that is shown.
 */
package com.elbetor.geek.feature.homepage.joblist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.homepage.newjob.NewJobModel;
import com.elbetor.geek.feature.jobdetails.ChatActivity;
import com.elbetor.geek.listeners.ItemClickListener;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

public class AllJobFragment extends BaseFragment implements ItemClickListener {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private AllJobViewModel mViewModel;
    /**
     * After the first successful load this is the same object the adapter displays; OnItemClick
     * reads jobs from it by position.
     */
    private ArrayList<NewJobModel> mJobModelList=new ArrayList<>();
    private AllJobAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before the ViewModelProviders call, which needs
        // mBaseViewModelFactory to be set.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel= ViewModelProviders.of(this,mBaseViewModelFactory).get(AllJobViewModel.class);
        // Safe to observe before the adapter exists. LiveData delivers nothing until the view
        // is at least STARTED, which comes after onViewCreated.
        observeData();
        setUpRecyclerView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the chat screen reloads the list.
        if (!BaseUtils.checkNetwork(getActivity())) {
            showInternetError();
        } else {
            mViewModel.allJobData();
        }
    }

    private void setUpRecyclerView(View view)
    {
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter=new AllJobAdapter(getActivity(),this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void observeData(){
        // Bound to the view lifecycle, so this observer is removed when the view is destroyed and
        // a fresh one is added in the next onViewCreated.
        mViewModel.getAllJobData().observe(getViewLifecycleOwner(),this::handleData);
    }

    private void handleData(Resource<ArrayList<NewJobModel>> response) {
        switch (response.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A success with no data leaves the previous list on screen.
                if (response.mData == null)
                    return;
                mJobModelList=response.mData;
                mAdapter.updateData(mJobModelList);
                break;
            case ERROR:
                // An error only hides the progress dialog, and the list keeps its last contents.
                dismissProgressDialog();
                break;
        }
    }

    @Override
    public void OnItemClick(View view, int position) {
        // A tap between a refresh and the next layout has no position; it is ignored.
        if (position == RecyclerView.NO_POSITION)
            return;
        Bundle bundle=new Bundle();
        // These keys are what the chat screen receives in its extras; 1001 is the request code
        // that comes back with its result.
        bundle.putInt("JobRequestId",mJobModelList.get(position).jobRequestId);
        bundle.putDouble("JOB_LATITUDE",mJobModelList.get(position).jobLattitude);
        bundle.putDouble("JOB_LONGITUDE",mJobModelList.get(position).jobLongitude);
        bundle.putParcelable("jobRequestData",mJobModelList.get(position));
        bundle.putParcelableArrayList("jobRequestList",mJobModelList.get(position).jobRelatedSkills);
        switchActivityForResult(ChatActivity.class,bundle,1001);
    }

}
