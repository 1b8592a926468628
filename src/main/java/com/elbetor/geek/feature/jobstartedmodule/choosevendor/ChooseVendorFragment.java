/*
 * Lists the job's vendors and hands a picked vendor to the host activity. onViewCreated injects
 * the factory, gets the ChooseVendorViewModel, wires the adapter and starts observing. It then
 * requests vendors for the job request id stored in AppPreferences, unless there is no network.
 * handleVendorsData shows a progress dialog on loading, updates the list and empty-state layout on
 * success, and shows an alert on error. OnItemClick reads the tapped vendor from mVendorList,
 * which points at the same list as the adapter.
 */
package com.elbetor.geek.feature.jobstartedmodule.choosevendor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.listeners.ItemClickListener;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * First tab of the required parts: the vendors of the job. Picking one opens the add-part request
 * for that vendor through the host HomeActivity.
 */
public class ChooseVendorFragment extends BaseFragment implements ItemClickListener {

    /**
     * Set by the provideIn call in onViewCreated; null before it.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private ChooseVendorViewModel mViewModel;
    private ChooseVendorAdapter mAdapter;
    private ArrayList<ChooseVendorModel> mVendorList = new ArrayList<>();
    private View mNoDataLayout;

    public ChooseVendorFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_vendor, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before the next line, which needs mBaseViewModelFactory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(ChooseVendorViewModel.class);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_vendors);
        mAdapter = new ChooseVendorAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        mNoDataLayout = view.findViewById(R.id.no_data_layout);

        // The observer is bound to the view's lifecycle, so it is removed when the view is
        // destroyed and added again each time the view is recreated.
        mViewModel.getVendorsData().observe(getViewLifecycleOwner(), this::handleVendorsData);
        // Without a connection no request is made and the list stays as it was; only the
        // internet-error message is shown.
        if (!BaseUtils.checkNetwork(getActivity())) {
            showInternetError();
        } else {
            mViewModel.getVendors(AppPreferences.getPreferenceInstance(getActivity()).getJobRequestId());
        }
    }

    private void handleVendorsData(Resource<ArrayList<ChooseVendorModel>> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A null list leaves the adapter and the empty-state layout untouched, with the
                // progress dialog already dismissed.
                if (resource.mData == null) return;
                mVendorList = resource.mData;
                mAdapter.updateData(mVendorList);
                // For example, a list of 0 vendors shows no_data_layout; 3 vendors hide it and
                // show 3 rows.
                mNoDataLayout.setVisibility(mVendorList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case ERROR:
                dismissProgressDialog();
                // The error text comes from BaseUtils.parseError applied to the throwable carried
                // by the Resource.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null,
                        getString(R.string.ok), null, null);
                break;
        }
    }

    @Override
    public void OnItemClick(View view, int position) {
        // mVendorList is the list the adapter shows, so the position indexes the tapped vendor.
        // The host activity must be a HomeActivity for the cast on the next line.
        ChooseVendorModel vendor = mVendorList.get(position);
        ((HomeActivity) getActivity()).openAddPartsRequestPage(vendor.vendorName, vendor.vendorId, vendor.shopNumber);
    }
}
