/*
 * Hosts the profile-view list inside a HomeFragment page. The data comes in through the arguments
 * bundle set by newInstance, so it survives recreation. The HomeFragment link is a plain field
 * that recreation loses, and onViewCreated then restores it from the parent fragment. A swipe asks
 * that HomeFragment to reload, and fresh data is pushed back in through updateData.
 */
package com.elbetor.geek.feature.homepage.whatshappening;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elbetor.geek.R;
import com.elbetor.geek.feature.homepage.CustomerModel;
import com.elbetor.geek.feature.homepage.HomeFragment;
import com.elbetor.geek.views.DividerItemDecoration;

import java.util.Objects;

public class WhatsHappeningFragment extends Fragment {

    private WhatsHappeningAdapter mAdapter;
    private HomeFragment mHomeFragment;
    private CustomerModel.GeekViewedModel mData;

    /** The constructor the system uses when it recreates the fragment under its HomeFragment. */
    public WhatsHappeningFragment() {
    }

    public WhatsHappeningFragment(HomeFragment homeFragment) {
        mHomeFragment = homeFragment;
    }

    public static WhatsHappeningFragment newInstance(
            CustomerModel.GeekViewedModel data, HomeFragment homeFragment) {
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        WhatsHappeningFragment fragment = new WhatsHappeningFragment(homeFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whats_happening, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the fragment was built through newInstance; without a data entry nothing below
        // is set up, the adapter included.
        mData = getArguments().getParcelable("data");
        if (mData == null) {
            return;
        }
        // This runs after a recreation, when the no-argument constructor left the field empty; the
        // cast assumes the parent is a HomeFragment.
        if (mHomeFragment == null)
            mHomeFragment = (HomeFragment) getParentFragment();


        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_who_viewed);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The spinner is cleared right away instead of when the reload finishes.
            mHomeFragment.whoViewedProfileAction(true);
            swipeRefreshLayout.setRefreshing(false);
        });

        setUpRecyclerView(view);
    }

    private void setUpRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        mAdapter = new WhatsHappeningAdapter(getActivity());
        // requireNonNull fails fast if the fragment is no longer attached to an activity.
        recyclerView.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getActivity())));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);

        mAdapter.updateData(mData.customerViewedProfile);
    }

    public void updateData(CustomerModel.GeekViewedModel data) {
        // Only the rows change; mData keeps the list the fragment was created with.
        mAdapter.updateData(data.customerViewedProfile);
    }
}
