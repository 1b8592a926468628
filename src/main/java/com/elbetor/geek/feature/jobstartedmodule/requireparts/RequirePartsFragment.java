/*
 * Shows a two-tab pager for parts: onCreateView inflates the layout, then onViewCreated fills the
 * pager with a vendor-choosing tab and an already-ordered tab and links it to the tab strip. The
 * tab fragments are held by the child fragment manager, so they belong to this fragment and not to
 * the activity.
 */
package com.elbetor.geek.feature.jobstartedmodule.requireparts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elbetor.geek.R;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.TabAdapter;
import com.elbetor.geek.feature.jobstartedmodule.alreadyordered.AlreadyOrderedFragment;
import com.elbetor.geek.feature.jobstartedmodule.choosevendor.ChooseVendorFragment;

public class RequirePartsFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_require_parts, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after inflation, because setUpViewPager looks up the pager and the tab layout
        // inside the inflated view.
        setUpViewPager(view);
    }

    /**
     * Sets up the choose vendor and already ordered tabs
     *
     * @param view parent view passed
     */
    public void setUpViewPager(View view) {
        ViewPager viewPager = view.findViewById(R.id.view_pager_require_parts);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout_require_parts);
        // Using the child fragment manager ties the tab fragments to this fragment's lifecycle.
        TabAdapter adapter = new TabAdapter(getChildFragmentManager());
        // Tabs appear in the order they are added: Choose vendor first, then Already ordered.
        adapter.addFragment(new ChooseVendorFragment(), getString(R.string.choose_vendor));
        adapter.addFragment(new AlreadyOrderedFragment(), getString(R.string.already_ordered));
        viewPager.setAdapter(adapter);
        // Called after setAdapter, so the tab layout can find the adapter's pages and build its
        // tabs from them.
        tabLayout.setupWithViewPager(viewPager);
    }
}
