/*
 * Shows notification history as a paged list. onViewCreated injects the factory, subscribes to the
 * view model, builds the RecyclerView and requests page 1. Each emitted Resource goes, with the
 * fragment's list, adapter, empty-state layout and page number, to the inherited
 * getListFromResult, while apiHitForResult, registered as the result listener, takes the returned
 * page. The adapter's requireNext calls getNextData to fetch further 200-item pages, and mOffset
 * and mIsLoading carry the paging state between these calls.
 */
package com.elbetor.geek.feature.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.WrapContentLinearLayoutManager;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.baseui.GetPaginationListFromApi;
import com.elbetor.geek.listeners.ItemClickListener;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.views.DividerItemDecoration;

import java.util.ArrayList;

import javax.inject.Inject;

public class AllNotificationFragment extends BaseFragment implements ItemClickListener, GetPaginationListFromApi {

    private NotificationHistoryAdapter mAdapter;
    private ArrayList<NotificationModel.NotificationModelList> mNotificationListModel = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private View mView;
    private NotificationViewModel mViewModel;
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    /**
     * Set by getNextData and cleared by apiHitForResult, so only one next-page request is in
     * flight at a time.
     */
    private boolean mIsLoading = false;
    /**
     * mOffset is the next page number to request and stays -1 until the first load sets it; mCount
     * counts offline checks made while the last row is visible.
     */
    private int mOffset = -1, mCount = 0;
    private LinearLayout mNoDataLayout;
    private boolean mIsFirstTime = false;
    private WrapContentLinearLayoutManager mWrapContentLinearLayoutManager;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_notification_history, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(NotificationViewModel.class);
        observeData();
        setUpRecyclerView(view);
        mNoDataLayout = view.findViewById(R.id.no_data_layout);
        setApiHitResultListener(this);
        mIsFirstTime = true;
        // The observer, adapter, empty-state layout and result listener are all in place before
        // this first request because the result handler passes them on.
        getNotificationHistory();

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_who_viewed);
        // Restarts from page 1; the spinner is stopped at once rather than when the data arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getNotificationHistory();
            swipeRefreshLayout.setRefreshing(false);
        });

    }

    /**
     * Resets to page 1 and empties the rows; unlike getNextData it skips the network, view and
     * loading checks.
     */
    private void getNotificationHistory() {
        mOffset = 1;
        if (mNotificationListModel != null) {
            mNotificationListModel.clear();
        }
        mViewModel.getNotificationHistory(mOffset, 200);
    }

    //Setup RecyclerView
    private void setUpRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mAdapter = new NotificationHistoryAdapter(getActivity(), this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity());
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mWrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mWrapContentLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setRecyclerView(mRecyclerView);
    }

    private void observeData() {
        mViewModel.getNotificationHistoryData().observe(getViewLifecycleOwner(), this::handleNotificationHistoryData);
    }

    private void handleNotificationHistoryData(Resource<ArrayList<NotificationModel.NotificationModelList>> listResource) {
        getListFromResult(listResource, mNotificationListModel, mAdapter, mNoDataLayout, mOffset, mIsFirstTime);
    }

    @Override
    public boolean getNextData() {
        if (BaseUtils.checkNetwork(getActivity())) {
            if (getActivity() == null || getView() == null || mIsLoading || mOffset == -1) {
                return false;
            }
            mIsLoading = true;
            mViewModel.getNotificationHistory(mOffset, 200);
            return true;
        } else {

            if (mOffset > 0) {
                // The keyboard is hidden only on the first check that finds the last row visible.
                // With 200 rows, repeated checks at last position 199 give mCount 1, 2, 3, and
                // scrolling away resets it to 0.
                if (mWrapContentLinearLayoutManager.findLastVisibleItemPosition() != mAdapter.getTotalItemCount() - 1) {
                    mCount = 0;
                } else {
                    mCount++;
                    if (mCount == 1) {
                        hideKeyBoard();
                    }
                }

            } else {
                if (mOffset != -1){
                    hideKeyBoard();
                }
            }
            return false;
        }
    }

    @Override
    public void OnItemClick(View v, int position) {

    }

    @Override
    public void apiHitForResult(ArrayList arrayList, int offset, boolean isFirstTime, boolean isListReplaced, boolean isRecordFound) {
        mIsLoading = false;
        mOffset = mOffset + 1;
        mIsFirstTime = isFirstTime;
        if (isRecordFound) {
            mNotificationListModel = arrayList;
            if (arrayList != null) {
                mAdapter.updateData(arrayList, isListReplaced);
            }
        }
    }
}
