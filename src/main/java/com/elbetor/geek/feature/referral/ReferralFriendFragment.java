/*
 * Screen for inviting a friend. It checks the typed name and e-mail and sends them through
 * ReferFriendViewModel. It then reacts to the result by showing or hiding a progress dialog,
 * clearing the form on success or showing the parsed error in an alert. Input flows from the refer
 * button to referFriend, and results come back through the view model's LiveData to
 * handleReferFriendData.
 */
package com.elbetor.geek.feature.referral;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.AppValidationUtils;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Refer a friend: sends an invitation to a friend's e-mail address.
 */
public class ReferralFriendFragment extends BaseFragment {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private ReferFriendViewModel mViewModel;
    private EditText mFriendName;
    private EditText mFriendEmail;
    private View mRootLayout;

    public ReferralFriendFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_referral_friend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must happen before the next line, which needs mBaseViewModelFactory. The view
        // model is scoped to this fragment and survives view recreation.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(ReferFriendViewModel.class);
        mFriendName = view.findViewById(R.id.et_friend_name);
        mFriendEmail = view.findViewById(R.id.et_friend_email);
        mRootLayout = view.findViewById(R.id.root_layout);
        view.findViewById(R.id.txt_refer).setOnClickListener(v -> referFriend());
        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed and a recreated view registers a fresh one.
        mViewModel.getReferFriendData().observe(getViewLifecycleOwner(), this::handleReferFriendData);
    }

    private void referFriend() {
        String name = mFriendName.getText().toString().trim();
        String email = mFriendEmail.getText().toString().trim();
        // Checks stop at the first failure, in this order: name, e-mail, network. A name of only
        // spaces trims to empty, so with both fields blank only the name message shows.
        if (name.isEmpty()) {
            showSnackBar(mRootLayout, getString(R.string.enter_friend_name));
        } else if (!AppValidationUtils.isValidEmail(email)) {
            showSnackBar(mRootLayout, getString(R.string.enter_friend_email));
        } else if (!BaseUtils.checkNetwork(getActivity())) {
            showInternetError();
        } else {
            ReferFriendModel model = new ReferFriendModel();
            model.friendName = name;
            model.friendEmail = email;
            mViewModel.referFriend(model);
        }
    }

    private void handleReferFriendData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // The form is cleared only on SUCCESS; on ERROR the typed values stay for a retry.
                mFriendName.setText("");
                mFriendEmail.setText("");
                showSnackBar(mRootLayout, getString(R.string.referral_sent));
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null, getString(R.string.ok), null, null);
                break;
        }
    }
}
