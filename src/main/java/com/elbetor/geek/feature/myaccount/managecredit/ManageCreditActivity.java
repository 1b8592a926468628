/*
 * Injects the view-model factory, sets up a RecyclerView with an empty ManageCreditAdapter,
 * subscribes to ManageCreditViewModel and then starts the fetch. handleData processes each
 * Resource: SUCCESS replaces the adapter's list, ERROR shows the parsed error, and LOADING falls
 * into the default branch, which does nothing. The txt_no_credit view serves both as the
 * empty-list notice and as the error text.
 */
package com.elbetor.geek.feature.myaccount.managecredit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Lists the wallet's credits and debits, fetched through ManageCreditViewModel.
 */
public class ManageCreditActivity extends AppCompatActivity {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private ManageCreditAdapter mAdapter;
    private TextView mNoCredit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_credit);

        // This must run before the next line; otherwise mBaseViewModelFactory is still null.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        ManageCreditViewModel viewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(ManageCreditViewModel.class);

        mNoCredit = findViewById(R.id.txt_no_credit);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new ManageCreditAdapter(this, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        // Observing before calling getMicroCredit lets both the LOADING value and the response
        // reach handleData while the activity is active.
        viewModel.getManageCreditLiveData().observe(this, this::handleData);
        viewModel.getMicroCredit();
    }

    @SuppressWarnings("unchecked")
    private void handleData(Resource resource) {
        switch (resource.mStatus) {
            case SUCCESS:
                // Resource is raw here, so the list is cast unchecked. The view model forwards
                // SUCCESS only with non-null data, so the list is not null on this path.
                ArrayList<ManageCreditModel> list = (ArrayList<ManageCreditModel>) resource.mData;
                mAdapter.updateData(list);
                // The text is reset because an earlier ERROR may have left an error message in the
                // same view.
                mNoCredit.setText(R.string.no_credit);
                mNoCredit.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case ERROR:
                mNoCredit.setText(BaseUtils.parseError(resource.mError));
                mNoCredit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
