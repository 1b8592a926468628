/*
 * Shows the user's profile and links to the password, rate card and skills screens. When the view
 * is created, the fragment is injected, gets its ViewModel, binds its text and image views and
 * starts observing profile state. Each onResume then asks the ViewModel for the profile if a
 * network is available. Every LOADING, SUCCESS or ERROR state reaches handleData, which fills the
 * views, keeps the skill set for the My Services screen and saves the profile to preferences. Taps
 * on the three links go through onClick.
 */
package com.elbetor.geek.feature.userprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.changepassword.ChangePasswordActivity;
import com.elbetor.geek.feature.landingpage.HomeActivity;
import com.elbetor.geek.feature.landingpage.ProfileModel;
import com.elbetor.geek.feature.myskills.MySkillsActivity;
import com.elbetor.geek.feature.signup.signupskills.SignUpSkillsModel;
import com.elbetor.geek.networking.Resource;

import java.util.ArrayList;

import javax.inject.Inject;

public class UserProfileFragment extends BaseFragment implements View.OnClickListener {
    private TextView mMobileNumber, mUserName, mEmail, mAddress;
    private UserProfileViewModel mViewModel;
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private ImageView mUserProfile;
    /*this list can be used only when data is fetching from profile data. before calling any
    child activity you have to check this list is available or not*/
    private ArrayList<SignUpSkillsModel.SkillsModel> mSkillsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before the next line, because the factory field stays empty until
        // it runs and the ViewModel cannot be built without it.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        // The ViewModel is scoped to this fragment, so the same instance and its LiveData come
        // back when the view is recreated.
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(UserProfileViewModel.class);
        mUserName = view.findViewById(R.id.txt_user_name);
        mEmail = view.findViewById(R.id.txt_email);
        mAddress = view.findViewById(R.id.txt_address);
        mMobileNumber = view.findViewById(R.id.txt_phone_number);
        mUserProfile = view.findViewById(R.id.img_user_profile);
        view.findViewById(R.id.txt_my_rate_card).setOnClickListener(this);
        view.findViewById(R.id.txt_my_services).setOnClickListener(this);
        view.findViewById(R.id.txt_change_password).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.txt_continue)).setText(getString(R.string.edit_profile));
        // Runs after the lookups above because handleData writes into those views.
        observeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the screen on return from the child screens. When
        // offline, only the error is shown and no request is made.
        if (!BaseUtils.checkNetwork(getActivity()))
            showInternetError();
        else
            mViewModel.getUserProfile();
    }

    /**
     * this method use to observe the user profile LiveData and handle each of its states
     */
    private void observeData() {
        // With the view as lifecycle owner, states are delivered only while the view is at least
        // started, and the observer goes with the view.
        mViewModel.getUserProfileData().observe(getViewLifecycleOwner(), this::handleData);
    }

    private void handleData(Resource<ProfileModel> profileModelResource) {
        switch (profileModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // The progress dialog has already been dismissed, so a success without data leaves
                // the previous values on screen.
                if (profileModelResource.mData == null) return;
                mUserName.setText(profileModelResource.mData.fullName);
                mEmail.setText(profileModelResource.mData.email);
                mMobileNumber.setText(profileModelResource.mData.mobile);
                // full_address takes four arguments, filled in the order mailing address, city,
                // state, zip code.
                mAddress.setText(String.format(getString(R.string.full_address), profileModelResource.mData.mailingAddress,
                        profileModelResource.mData.city, profileModelResource.mData.state, profileModelResource.mData.zipCode));
                mSkillsList = profileModelResource.mData.geekSkillSet;
                setImage(profileModelResource.mData.photoPath, mUserProfile, R.mipmap.ic_profile);
                //now we have information for status so save the status in preference
                saveUserProfileInPreference(profileModelResource.mData);
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(profileModelResource.mError),
                        null, getString(R.string.ok), null, null);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.txt_change_password:
                switchActivityForResult(ChangePasswordActivity.class,1108);
                break;
            case R.id.txt_my_rate_card:
                ((HomeActivity) getActivity()).updateRateCardDialog(false);
                break;
            case R.id.txt_my_services:
                // The field is sent as it stands, so a tap before the first load with data sends
                // the empty starting list.
                bundle.putParcelableArrayList("skillsSet", mSkillsList);
                switchActivity(MySkillsActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
