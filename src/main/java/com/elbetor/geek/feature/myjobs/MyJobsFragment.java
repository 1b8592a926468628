/*
 * Shows the job history screen. Once its view exists, it injects the view-model factory, gets a
 * MyJobsViewModel, subscribes to its job-history results and sets up the list, and only then asks
 * the view model to fetch. Each result drives the screen: loading shows a progress dialog, success
 * fills the adapter or shows the no-data layout, and an error shows an alert.
 */
package com.elbetor.geek.feature.myjobs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

public class MyJobsFragment extends BaseFragment {
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private MyJobsViewModel mViewModel;

    private RecyclerView mRecyclerView;
    private MyJobsAdapter mAdapter;
    private LinearLayout mNoDataLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_jobs, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before the next line, which needs mBaseViewModelFactory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        // Scoped to this fragment, so the same view model is returned across configuration changes
        // for as long as the fragment lives.
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(MyJobsViewModel.class);

        // The observer can be registered before the adapter and the no-data layout exist, because
        // nothing is delivered until the view is started.
        observeData();
        setUpRecyclerView(view);
        mNoDataLayout = view.findViewById(R.id.no_data_layout);
        // Starts the repository fetch; the result comes back through the observer, not as a return
        // value.
        mViewModel.getJobHistory();
    }

    private void setUpRecyclerView(View view) {

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new MyJobsAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void observeData() {
        // Tied to the view's lifecycle, so updates are held back while it is not at least started
        // and a recreated view does not add a second observer.
        mViewModel.getJobHistoryData().observe(getViewLifecycleOwner(), this::handleJobHistoryData);
    }

    private void handleJobHistoryData(Resource<ArrayList<MyJobsModel.MyJobListModel>> arrayListResource) {

        switch (arrayListResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A null list shows the no-data layout; an empty but non-null list still goes to
                // the adapter and leaves an empty list visible.
                if (arrayListResource.mData == null) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mAdapter.updateData(arrayListResource.mData);
                    mNoDataLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(arrayListResource.mError),
                        null, getString(R.string.ok), null, null);
                break;
        }
    }
}
