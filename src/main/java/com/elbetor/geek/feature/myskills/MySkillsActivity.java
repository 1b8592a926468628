/*
 * Shows the user's current skills in a list and lets them delete one or add new ones. To delete, a
 * tap on a row's cross icon stores the row's position in mSkillPosition and asks for confirmation.
 * On OK, MySkillsViewModel sends the remove request, and when it succeeds the row at that stored
 * position is dropped locally. To add, the continue button hands the current list to
 * UpdateSkillsActivity under request code 1111, and any skills it returns are appended. While the
 * screen is shown, incoming chat messages raise a notification.
 */
package com.elbetor.geek.feature.myskills;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.NotificationUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.jobdetails.chatmodel.ChatModel;
import com.elbetor.geek.feature.jobdetails.chatmodel.MessageType;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsAdapter;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsModel;
import com.elbetor.geek.listeners.ItemClickListener;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;
import com.elbetor.geek.views.DividerItemDecoration;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;

import javax.inject.Inject;

public class MySkillsActivity extends BaseActivity implements ItemClickListener,
        BaseActivity.OnMessageReceivedListener {
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private MySkillsViewModel mViewModel;
    /**
     * Index of the row last tapped. It is set on every item click and read again only when a
     * remove request succeeds, so the row removed is whichever position was tapped last before the
     * success arrives.
     */
    private int mSkillPosition;
    /**
     * Starts empty and is replaced by the list from the launching intent when one is passed; the
     * adapter is always handed this same list after each change.
     */
    private ArrayList<SignUpSkillsModel.SkillsModel> mSkillsList = new ArrayList<>();
    private SignUpSkillsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skills);
        // Injection must run before the ViewModel lookup below, because the factory field is null
        // until then.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory)
                .get(MySkillsViewModel.class);
        // Observers are attached before the view is set up; initializeView starts no request, so
        // nothing arrives until a delete is confirmed.
        observeData();

        initializeView();
        setOnMessageReceivedListener(this);
    }

    private void observeData() {
        mViewModel.getRemoveSkillsDataData().observe(this, baseResponseModel ->
                handleRemoveSkillData(baseResponseModel));
    }

    private void handleRemoveSkillData(Resource<BaseResponseModel> baseResponseModel) {
        switch (baseResponseModel.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A success without a body leaves the list untouched.
                if (baseResponseModel.mData == null) return;
                // Removes by the stored position, not by id, so the list must not have been
                // reordered between the click and this response.
                mSkillsList.remove(mSkillPosition);
                mAdapter.updateData(mSkillsList);
                break;
            case ERROR:
                dismissProgressDialog();
                // The error text comes from BaseUtils.parseError; the dialog has only an OK button
                // and no listener.
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(baseResponseModel.mError),
                        null, getString(R.string.ok),
                        null, null);
                break;
            default:
                break;
        }
    }

    private void initializeView() {
        setUpToolbar(false);
        // The adapter is created here and must exist before updateData runs at the end of this
        // method.
        setUpRecyclerView();
        ((TextView) findViewById(R.id.txt_continue)).setText(getString(R.string.add_remove_services));
        ((TextView) findViewById(R.id.tv_heading_text)).setText(getString(R.string.please_remove_services_from_following_list));
        Bundle mBundle = getIntent().getBundleExtra("bundle_data");
        if (mBundle != null) {
            // Reads the "skillsSet" list from the "bundle_data" bundle; without that bundle the
            // list stays empty.
            mSkillsList = mBundle.getParcelableArrayList("skillsSet");
        }
        findViewById(R.id.continue_layout).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The current list goes to UpdateSkillsActivity so it can leave out skills the user
            // already has; 1111 must match the request code checked in onActivityResult.
            bundle.putParcelableArrayList("skillsSet", mSkillsList);
            switchActivityForResult(UpdateSkillsActivity.class, bundle, 1111);
        });
        mAdapter.updateData(mSkillsList);
    }

    private void setUpRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new SignUpSkillsAdapter(this,
                this, false);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

    }

    @Override
    public void OnItemClick(View v, int position) {
        mSkillPosition = position;
        // Only taps on the cross icon lead to a delete; other taps just update mSkillPosition.
        if (v.getId() == R.id.img_cross) {
            // The request is built only when OK is pressed, reading id and name from the list at
            // that moment; the answer arrives later through handleRemoveSkillData.
            View.OnClickListener listener = view -> {
                dismissMessageAlertDialog();
                PostUpdateSkillModel model = new PostUpdateSkillModel();
                model.id = mSkillsList.get(position).id;
                model.skillName = mSkillsList.get(position).skillName;
                mViewModel.removeGeekSkillsData(model);
            };
            showAlertMessageDialog(getString(R.string.alert),
                    getString(R.string.delete_service),
                    listener, getString(R.string.ok),
                    getString(R.string.cancel), null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // check for result code
        if (resultCode == RESULT_OK) {
            // Each returned PostUpdateSkillModel becomes a SkillsModel with only id and name
            // copied, then is appended; for example, two returned skills on a list of three give
            // five rows.
            if (requestCode == 1111) {
                ArrayList<PostUpdateSkillModel> addedSkills = data.getParcelableArrayListExtra("skillsSet");
                for (int i = 0; i < addedSkills.size(); i++) {
                    SignUpSkillsModel.SkillsModel model = new SignUpSkillsModel.SkillsModel();
                    model.id = addedSkills.get(i).id;
                    model.skillName = addedSkills.get(i).skillName;
                    mSkillsList.add(model);
                }
                mAdapter.updateData(mSkillsList);
                showSnackBar(findViewById(R.id.root_layout), getString(R.string.geek_skill_updated));
            }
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
