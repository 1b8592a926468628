/*
 * Lists the skills the user can add, leaving out those passed in from MySkillsActivity, and
 * returns the ticked ones. fetchSkillsData fills mAllSkillsList, and each checkbox click adds or
 * removes a PostUpdateSkillModel, matched by id, in the selection lists. Submit sends the
 * selection through SignUpSkillsViewModel. On success the selection is returned under "skillsSet"
 * with RESULT_OK and the activity finishes. It reuses the activity_my_skills layout with different
 * heading and button text.
 */
package com.elbetor.geek.feature.myskills;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.NotificationUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsAdapter;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsModel;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsViewModel;
import com.elbetor.geek.listeners.ItemClickListener;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;
import com.elbetor.geek.views.DividerItemDecoration;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;

import javax.inject.Inject;

public class UpdateSkillsActivity extends BaseActivity implements ItemClickListener,
        BaseActivity.OnMessageReceivedListener {
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private SignUpSkillsViewModel mViewModel;
    private SignUpSkillsAdapter mAdapter;
    /**
     * Skills the user already has, read from the launching intent and used only to filter the
     * fetched list.
     */
    private ArrayList<SignUpSkillsModel.SkillsModel> mSkillsList = new ArrayList<>();
    /**
     * The fetched list after filtering; adapter rows and click positions index into this list.
     */
    private ArrayList<SignUpSkillsModel.SkillsModel> mAllSkillsList = new ArrayList<>();
    /**
     * mUpdateList and mSelectedUpdateList are always changed together in OnItemClick, so they hold
     * the same models. The first is checked for emptiness on submit, and the second is sent and
     * returned.
     */
    private ArrayList<PostUpdateSkillModel> mUpdateList = new ArrayList<>();
    private ArrayList<PostUpdateSkillModel> mSelectedUpdateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skills);
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory)
                .get(SignUpSkillsViewModel.class);
        observeData();

        initializeView();
        setOnMessageReceivedListener(this);
    }

    private void observeData() {
        mViewModel.getSkillsLiveData().observe(this, arrayListResource ->
                handleData(arrayListResource));
        mViewModel.getUpdateSkillsLiveData().observe(this, resource ->
                handleUpdateSkillData(resource));
    }

    private void handleUpdateSkillData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // Only a success with a body returns a result; the list sent back is the submitted
                // selection, which MySkillsActivity appends to its rows.
                if (resource.mData == null) return;
                Intent mIntent = new Intent();
                mIntent.putParcelableArrayListExtra("skillsSet", mSelectedUpdateList);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            case ERROR:
                dismissProgressDialog();
                // An error only closes the progress dialog, so the user stays on the screen with
                // the ticks kept.
                break;
            default:
                break;
        }
    }

    private void handleData(Resource<ArrayList<SignUpSkillsModel.SkillsModel>> arrayListResource) {
        switch (arrayListResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (arrayListResource.mData == null) return;
                // The response list itself is kept, so removeAll below changes it in place.
                mAllSkillsList = arrayListResource.mData;
                // Only offer skills the user does not already have
                if (mSkillsList.size() > 0) {
                    // removeAll drops every entry that SkillsModel's equals finds equal to one in
                    // mSkillsList.
                    mAllSkillsList.removeAll(mSkillsList);
                }
                mAdapter.updateData(mAllSkillsList);
                break;
            case ERROR:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }

    private void initializeView() {
        setUpToolbar(false);
        setUpRecyclerView();
        ((TextView) findViewById(R.id.tv_heading_text)).setText(getString(R.string.please_add_services_from_following_list));
        ((TextView) findViewById(R.id.txt_continue)).setText(getString(R.string.submit));
        findViewById(R.id.continue_layout).setOnClickListener(view -> {
            // Submitting with nothing ticked shows a snackbar and sends no request.
            if (mUpdateList.size() == 0) {
                showSnackBar(findViewById(R.id.root_layout), getString(R.string.slect_geeks_skills));
            } else {
                mViewModel.updateSkillsData(mSelectedUpdateList);
            }
        });
        Bundle mBundle = getIntent().getBundleExtra("bundle_data");
        if (mBundle != null) {
            // Read before the fetch starts, so the filter list is ready when the response is
            // handled.
            mSkillsList = mBundle.getParcelableArrayList("skillsSet");
        }
        mViewModel.fetchSkillsData();
    }

    private void setUpRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new SignUpSkillsAdapter(this,
                this, true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void OnItemClick(View v, int position) {
        // A new model is built on each click; removing it on untick works because
        // PostUpdateSkillModel compares by id.
        PostUpdateSkillModel model = new PostUpdateSkillModel();
        model.id = mAllSkillsList.get(position).id;
        model.skillName = mAllSkillsList.get(position).skillName;
        PostUpdateSkillModel.SkillLevel level = new PostUpdateSkillModel.SkillLevel();
        // Every added skill is sent with a level whose id is 0 and which has no label.
        level.id = 0;
        model.skillLevel = level;
        // Reads the checkbox state after the click: checked adds the skill, unchecked removes it.
        // The model keeps the tick for the adapter's next bind.
        mAllSkillsList.get(position).isChecked = ((CheckBox) v.findViewById(R.id.skills_checkbox)).isChecked();
        if (((CheckBox) v.findViewById(R.id.skills_checkbox)).isChecked()) {
            mUpdateList.add(model);
            mSelectedUpdateList.add(model);
        } else {
            mUpdateList.remove(model);
            mSelectedUpdateList.remove(model);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendbirdOnMessageReceived();
    }

    @Override
    public void onMessageReceived(BaseMessage baseMessage) {
        // The message is cast to UserMessage and its text is parsed into a ChatModel. Location
        // messages notify with the address and all others with the message text, both along with
        // the customer name from preferences.
        ChatModel mModel = parseChatModelData(((UserMessage) baseMessage).getMessage());
        if (mModel.messageType == MessageType.MESSAGE_LOCATION) {
            NotificationUtils.sendNotification(this, mModel.locationAddress,
                    AppPreferences.getPreferenceInstance(this).getCustomerName());
        } else
            NotificationUtils.sendNotification(this, mModel.message,
                    AppPreferences.getPreferenceInstance(this).getCustomerName());
    }
}
