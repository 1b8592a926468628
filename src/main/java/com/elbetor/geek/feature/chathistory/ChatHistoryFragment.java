/*
 * Lists the user's chat channels, built from job history, and opens ChatHistoryActivity for a
 * tapped row. onViewCreated injects the ViewModel factory, then gets the ViewModel, subscribes to
 * its result stream, sets up the list and finally starts the request. LOADING shows the progress
 * dialog, SUCCESS fills the adapter or shows the no-data layout, and ERROR shows an alert. The
 * fragment keeps its own reference to the last list so a click position can be mapped to the
 * channel it opens.
 */
package com.elbetor.geek.feature.chathistory;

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
import com.elbetor.geek.feature.myjobs.MyJobsModel;
import com.elbetor.geek.listeners.ItemClickListener;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.views.DividerItemDecoration;

import java.util.ArrayList;

import javax.inject.Inject;

public class ChatHistoryFragment extends BaseFragment implements ItemClickListener {

    private RecyclerView mRecyclerView;
    private ChatHistoryAdapter mAdapter;
    private LinearLayout mNoDataLayout;
    /**
     * This is the same list instance the adapter shows after a SUCCESS, so a click position
     * indexes the row that was drawn.
     */
    private ArrayList<MyJobsModel.MyJobListModel> mMyJobsListModel = new ArrayList<>();
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private ChatHistoryViewModel mViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come first: until provideIn runs, mBaseViewModelFactory is null and the
        // ViewModel cannot be created.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(ChatHistoryViewModel.class);
        observeData();
        setUpRecyclerView(view);
        mNoDataLayout = view.findViewById(R.id.no_data_layout);
        mViewModel.getJobHistory();
    }

    private void setUpRecyclerView(@NonNull View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new ChatHistoryAdapter(getActivity(), this);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getActivity());
        mRecyclerView.addItemDecoration(itemDecorator);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void observeData() {
        // Observing with the view's lifecycle ties delivery to this view, so results stop once the
        // view is destroyed.
        mViewModel.getJobHistoryData().observe(getViewLifecycleOwner(), this::handleJobHistoryData);
    }

    private void handleJobHistoryData(Resource<ArrayList<MyJobsModel.MyJobListModel>> arrayListResource) {
        switch (arrayListResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // Only a null list shows the no-data layout. An empty list shows an empty
                // RecyclerView instead.
                if (arrayListResource.mData == null) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    return;
                }
                mMyJobsListModel = arrayListResource.mData;
                mAdapter.updateData(arrayListResource.mData);
                mNoDataLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                dismissProgressDialog();
                // The alert appears only when isSessionExpire returns false for the error.
                if (!isSessionExpire(arrayListResource.mError))
                    showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(arrayListResource.mError),
                            null, getString(R.string.ok), null, null);
                break;
        }
    }

    @Override
    public void OnItemClick(View view, int position) {
        // A row tapped while the list is being laid out again has no position yet.
        if (position == RecyclerView.NO_POSITION) return;
        // These keys and types match the ones ChatHistoryActivity reads from its "bundle_data"
        // bundle. A change here has to be made there too.
        Bundle bundle = new Bundle();
        bundle.putString("channelName", mMyJobsListModel.get(position).chatChannelName);
        bundle.putString("channelUrl", mMyJobsListModel.get(position).chatConnectionUrl);
        bundle.putInt("jobStatus", mMyJobsListModel.get(position).statusOfJob);
        switchActivity(ChatHistoryActivity.class, bundle);
    }
}
