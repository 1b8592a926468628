/*
 * Shows a checklist of skills loaded through SignUpSkillsViewModel, records which skill ids the
 * user ticks, and passes those ids on to SignUpInfoActivity. onCreate injects the factory, builds
 * the view model, subscribes to its skills LiveData, then builds the views and starts the fetch.
 * Each result reaches handleData, which drives the progress dialog and hands the list to the
 * adapter. Checkbox clicks come back through OnItemClick, which updates both the row model and the
 * id list. The continue button sends the ids on; the email link opens a mail chooser.
 */
package com.elbetor.geek.feature.signup.signupskills;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.signup.signupinfo.SignUpInfoActivity;
import com.elbetor.geek.listeners.ItemClickListener;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.views.DividerItemDecoration;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Adding user skills
 */
public class SignUpSkillsActivity extends BaseActivity implements ItemClickListener, View.OnClickListener {
    private SignUpSkillsViewModel mViewModel;
    /**
     * Ids of ticked skills in the order they were ticked; this is the list sent to the next
     * screen.
     */
    private ArrayList<Integer> mSkillsArray = new ArrayList<>();
    private SignUpSkillsAdapter mAdapter;
    /**
     * The same list object the adapter displays after updateData, so isChecked writes made here
     * show up when rows are rebound.
     */
    private ArrayList<SignUpSkillsModel.SkillsModel> mSkillsArrayList = new ArrayList<>();
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_skills);
        // Must run before the view model lookup, because mBaseViewModelFactory is null until
        // injection fills it.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(SignUpSkillsViewModel.class);
        // Subscribing before initializeView is fine: LiveData delivers only once the activity is
        // started, after onCreate has created mAdapter.
        observeData();
        initializeView();
    }

    private void observeData() {
        mViewModel.getSkillsLiveData().observe(this, resource -> handleData(resource));
    }

    private void handleData(Resource<ArrayList<SignUpSkillsModel.SkillsModel>> arrayListResource) {
        // ERROR only closes the dialog; no message is shown and the list keeps its previous
        // contents.
        switch (arrayListResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A null payload leaves the current list and adapter unchanged.
                if (arrayListResource.mData == null) return;
                mSkillsArrayList = arrayListResource.mData;
                mAdapter.updateData(mSkillsArrayList);
                break;
            case ERROR:
                dismissProgressDialog();
                break;
        }
    }

    private void initializeView() {
        setUpToolbar(false);
        showImageBetweenText((TextView) findViewById(R.id.tv_welcome_text), R.mipmap.ic_cap, getString(R.string.pleased_meet_you));
        TextView textView = findViewById(R.id.txt_app_interest);
        // The string resource holds HTML markup, which fromHtml turns into styled text.
        textView.setText(Html.fromHtml(getString(R.string.app_interest)));
        findViewById(R.id.continue_layout).setOnClickListener(this);
        findViewById(R.id.txt_send_email).setOnClickListener(this);
        setUpRecyclerView();
        fetchSkillData();
    }

    private void fetchSkillData(){
        // When offline, no request is made and the list stays empty; nothing in this class retries
        // later.
        if (!BaseUtils.checkNetwork(this)) {
            showInternetError();
        } else {
            mViewModel.fetchSkillsData();
        }
    }

    /**
     * set up recycler view
     */
    private void setUpRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The final true shows a checkbox on each row and hides the delete cross.
        mAdapter = new SignUpSkillsAdapter(this, this, true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * recycler item click
     *
     * @param view
     * @param position
     */
    @Override
    public void OnItemClick(View view, int position) {
        // A CheckBox toggles itself before its click listener runs, so "checked" here means the
        // user just ticked it. The view passed in is the checkbox itself, and findViewById matches
        // a view's own id. The model keeps the tick for the adapter's next bind.
        mSkillsArrayList.get(position).isChecked = ((CheckBox) view.findViewById(R.id.skills_checkbox)).isChecked();
        // Boxing with Integer.valueOf makes remove use remove(Object), which drops the id by
        // value; a plain int would call remove(int) and delete by index instead.
        if (((CheckBox) view.findViewById(R.id.skills_checkbox)).isChecked()) {
            mSkillsArray.add(Integer.valueOf(mSkillsArrayList.get(position).id));
        } else {
            mSkillsArray.remove(Integer.valueOf(mSkillsArrayList.get(position).id));
        }
    }

    /**
     * onclick Functionality
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_layout:
                // With nothing ticked, a snackbar asks for a selection and the screen stays open.
                if (mSkillsArray.size() != 0) {
                    Bundle bundle = new Bundle();
                    // The ids travel in the bundle under the key "skillsSet".
                    bundle.putIntegerArrayList("skillsSet", mSkillsArray);
                    switchActivity(SignUpInfoActivity.class, bundle);
                } else {
                    showSnackBar(findViewById(R.id.root_layout), getString(R.string.slect_geeks_skills));

                }
                break;
            case R.id.txt_send_email:
                sendEmail();
                break;
        }
    }

    /**
     * send email
     */
    protected void sendEmail() {
        String[] TO = {"emailus@support.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        try {
            // The chooser lists apps able to handle ACTION_SEND; if none can start it, the
            // exception is caught and a snackbar is shown.
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            showSnackBar(findViewById(R.id.root_layout), "No email clients installed.");
        }
    }
}
