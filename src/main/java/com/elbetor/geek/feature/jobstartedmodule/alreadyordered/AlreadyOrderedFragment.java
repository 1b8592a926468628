/*
 * Loads the parts already ordered for the current job and lists them through
 * AlreadyOrderedAdapter. The view model is created in onViewCreated, the request is sent from
 * onResume with the job id kept in AppPreferences, and handleOrderedPartsData fills the adapter
 * and toggles the no-data layout. Nothing is sent when there is no network, and the list then
 * keeps what it last showed.
 */
package com.elbetor.geek.feature.jobstartedmodule.alreadyordered;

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
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Second tab of the required parts: the parts already ordered for the job. Reloaded on every
 * resume, so a part requested meanwhile shows up on return.
 */
public class AlreadyOrderedFragment extends BaseFragment {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private AlreadyOrderedViewModel mViewModel;
    private AlreadyOrderedAdapter mAdapter;
    private View mNoDataLayout;

    public AlreadyOrderedFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_already_ordered, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to precede the next line, which needs the factory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(AlreadyOrderedViewModel.class);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_ordered_parts);
        // The activity context is what the adapter uses to read its format strings.
        mAdapter = new AlreadyOrderedAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        mNoDataLayout = view.findViewById(R.id.no_data_layout);

        // getViewLifecycleOwner ties the observer to the view, so it is removed when the view is
        // destroyed and a new one is added on the next onViewCreated.
        mViewModel.getOrderedPartsData().observe(getViewLifecycleOwner(), this::handleOrderedPartsData);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (BaseUtils.checkNetwork(getActivity())) {
            // The job id comes from preferences, not from fragment arguments, and is read again on
            // each resume.
            mViewModel.getOrderedParts(AppPreferences.getPreferenceInstance(getActivity()).getJobRequestId());
        }
    }

    private void handleOrderedPartsData(Resource<ArrayList<AlreadyOrderedModel>> resource) {
        switch (resource.mStatus) {
            case LOADING:
                // No progress is shown while loading.
                break;
            case SUCCESS:
                // A success without a list leaves the rows and the no-data layout as they were.
                if (resource.mData == null) return;
                mAdapter.updateData(resource.mData);
                // An empty list clears the rows and shows the no-data layout; any part hides it.
                mNoDataLayout.setVisibility(resource.mData.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case ERROR:
                // The rows from the last load stay on screen behind the alert.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null,
                        getString(R.string.ok), null, null);
                break;
        }
    }
}
