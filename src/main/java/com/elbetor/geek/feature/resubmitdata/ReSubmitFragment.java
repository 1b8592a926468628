/*
 * Shows a form for resending only the sign-up items flagged in the stored user data: name, date of
 * birth, a profile photo, and front and back ID images. The flags in loginModel decide which
 * sections appear and which checks apply, and all input is collected into the single mDetailModel.
 * Camera and gallery buttons record a slot in mImageType, and onCaptured puts the returned Uri
 * into that slot. Continue passes the model to validateData, whose VALIDATION event comes back to
 * handleSaveDetailsData for local checks before saveSignUpDetails. The LOADING, SUCCESS and ERROR
 * events that follow drive the progress dialog and the alerts.
 */
package com.elbetor.geek.feature.resubmitdata;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.FileUtil;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseFragment;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.signup.idresubmit.IdResubmitActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import javax.inject.Inject;

public class ReSubmitFragment extends BaseFragment implements View.OnClickListener, BaseActivity.OnCapturedListener {
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;
    private ReSubmitViewModel mViewModel;
    private View mView;
    /**
     * Single model reused for the life of the view: the manage*Image methods and onCaptured keep
     * its selected flags and Uris current, and each continue overwrites its text fields.
     */
    private ReSubmitModel mDetailModel;
    /**
     * Slot for the next captured image: 1 is the profile photo, 2 the front licence and 3 the back
     * licence; it stays 0 until a camera or gallery button is tapped.
     */
    private int mImageType;
    private EditText mFirstName;
    private EditText mLastName;
    private EditText mDob;
    private ImageView mProfileImage;
    private ImageView mProfileDelete;
    private ImageView mLicenceImage;
    private ImageView mLicenceDelete;
    private ImageView mBackLicenceImage;
    private ImageView mBackLicenceDelete;
    /**
     * User data whose resubmit flags drive visibility, validation and the opening alert text;
     * loaded once each time the view is created.
     */
    private LoginModel loginModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resubmit_data, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to come before the ViewModel lookup below, which reads
        // mBaseViewModelFactory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(ReSubmitViewModel.class);
        // mView and mDetailModel are set before the manage*Image calls further down, which use
        // both.
        mView = view;

        mDetailModel = new ReSubmitModel();
        view.findViewById(R.id.continue_layout).setOnClickListener(this);
        view.findViewById(R.id.img_profile_camera).setOnClickListener(this);
        view.findViewById(R.id.img_profile_gallery).setOnClickListener(this);
        view.findViewById(R.id.img_licence_camera).setOnClickListener(this);
        view.findViewById(R.id.img_licence_gallery).setOnClickListener(this);
        view.findViewById(R.id.img_back_licence_camera).setOnClickListener(this);
        view.findViewById(R.id.img_back_licence_gallery).setOnClickListener(this);
        mFirstName = view.findViewById(R.id.et_full_name);
        mLastName = view.findViewById(R.id.et_last_name);
        mDob = view.findViewById(R.id.et_dob);
        mDob.setOnClickListener(this);
        mProfileImage = view.findViewById(R.id.img_rounded_profile);
        mProfileDelete = view.findViewById(R.id.img_profile_delete);
        mProfileDelete.setOnClickListener(this);
        mLicenceImage = view.findViewById(R.id.img_rounded_licence);
        mLicenceDelete = view.findViewById(R.id.img_licence_delete);
        mLicenceDelete.setOnClickListener(this);
        mBackLicenceImage = view.findViewById(R.id.img_back_rounded_licence);
        mBackLicenceDelete = view.findViewById(R.id.img_back_licence_delete);
        mBackLicenceDelete.setOnClickListener(this);
        // parseUserData is inherited, and its flags are read right after this line, so it has to
        // return a non-null model here.
        loginModel = parseUserData();

        // Each section shows only when its flag is set; the name flag controls both name rows, and
        // the ID flag controls both licence sides.
        view.findViewById(R.id.first_name_layout).setVisibility(loginModel.isNameResubmit ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.last_name_layout).setVisibility(loginModel.isNameResubmit ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.dob_layout).setVisibility(loginModel.isDobResubmit ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.profile_image_layout).setVisibility(loginModel.isPhotoResubmit ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.profile_image_text).setVisibility(loginModel.isPhotoResubmit ? View.VISIBLE : View.GONE);

        view.findViewById(R.id.dl_front_layout).setVisibility(loginModel.isIdResubmit ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.dl_back_layout).setVisibility(loginModel.isIdResubmit ? View.VISIBLE : View.GONE);


        // Starting every slot empty shows its camera and gallery buttons, hides the preview and
        // delete icon, and clears the slot's selected flag and Uri.
        manageProfileImage(false);
        manageLicenceImage(false);
        manageBackLicenceImage(false);
        // Registers this fragment so that capture results are delivered to onCaptured.
        setOnCapturedListener(this);
        observeData();
        // Builds the list of flagged items for the alert; for example, name and ID flagged give
        // "Name, ID Image, " with the trailing separator kept, and no flags give an empty string.
        String message = "";
        if (loginModel.isNameResubmit)
            message = "Name, ";
        if (loginModel.isDobResubmit)
            message += "DOB, ";
        if (loginModel.isPhotoResubmit)
            message += "new Profile Pic, ";
        if (loginModel.isIdResubmit)
            message += "ID Image, ";
        // Shown on every view creation, so the alert appears again whenever the view is rebuilt.
        showAlertMessageDialog(getString(R.string.alert), String.format(getString(R.string.resubmit_error_msg), message), null, getString(R.string.ok),
                null, null);
    }

    private void observeData() {
        // Tied to the view's lifecycle, so the observer is removed when the view is destroyed and
        // added again on the next onViewCreated.
        mViewModel.getSaveDetailsLiveData().observe(getViewLifecycleOwner(), this::handleSaveDetailsData);
    }

    private void handleSaveDetailsData(Resource<ReSubmitModel> reSubmitModelResource) {
        switch (reSubmitModelResource.mStatus) {
            case LOADING:
                showProgressDialog(getString(R.string.sign_up_loading_msg));
                break;
            case SUCCESS:
                dismissProgressDialog();
                // The trimmed name fields are stored only when the name was resubmitted; otherwise
                // the section is hidden and empty.
                if (loginModel.isNameResubmit) {
                    AppPreferences.getPreferenceInstance(getActivity()).setFirstName(mFirstName.getText().toString().trim());
                    AppPreferences.getPreferenceInstance(getActivity()).setLastName(mLastName.getText().toString().trim());
                }
                // OK closes the dialog and then finishes the host through IdResubmitActivity; any
                // exception from that cast or call is caught and only printed, leaving the screen
                // open.
                View.OnClickListener onClickListener = view -> {
                    dismissMessageAlertDialog();
                    try {
                        ((IdResubmitActivity) getActivity()).finishActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                // Image files are deleted before the alert appears, so they are gone even if the
                // user never taps OK.
                FileUtil.deleteImageFiles(getActivity());
                showAlertMessageDialog(getString(R.string.alert), reSubmitModelResource.mData.message,
                        onClickListener, getString(R.string.ok),
                        null, null);

                break;
            case VALIDATION:
                ReSubmitModel detailModel = reSubmitModelResource.mData;
                // Only a model that passes checkValidation is submitted; a failed check has
                // already shown its own snackbar.
                if (detailModel != null && checkValidation(detailModel)) {
                    mViewModel.saveSignUpDetails(detailModel);
                }
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(reSubmitModelResource.mError),
                        null, getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Checks run in a fixed order (first name, last name, DOB, photo, front ID, back ID) and stop
     * at the first failure; each one is skipped when its flag is off, so hidden sections never
     * block submission.
     */
    private boolean checkValidation(ReSubmitModel detailModel) {

        if (loginModel.isNameResubmit && !detailModel.isFirstNameValid()) {
            showSnackBar(mView.findViewById(R.id.root_layout), getString(R.string.enter_first_name));
            return false;
        }
        if (loginModel.isNameResubmit && !detailModel.isLastNameValid()) {
            showSnackBar(mView.findViewById(R.id.root_layout), getString(R.string.enter_last_name));
            return false;
        }
        if (loginModel.isDobResubmit && TextUtils.isEmpty(detailModel.mDob)) {
            showSnackBar(mView.findViewById(R.id.root_layout), getString(R.string.enter_date_of_birth));
            return false;
        }
        // The manage*Image methods keep each flag (and its image) in step with the slot.
        if (loginModel.isPhotoResubmit && !detailModel.mIsProfileSelected) {
            showSnackBar(mView.findViewById(R.id.root_layout), getString(R.string.select_profile_image));
            return false;
        }
        if (loginModel.isIdResubmit && !detailModel.mIsDrivingLicenceSelected) {
            showSnackBar(mView.findViewById(R.id.root_layout), getString(R.string.select_driving_licence));
            return false;
        }
        if (loginModel.isIdResubmit && !detailModel.mIsBackDrivingLicenceSelected) {
            showSnackBar(mView.findViewById(R.id.root_layout), getString(R.string.select_back_driving_licence));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.continue_layout:
                // Without a network, the model is not updated and nothing is validated.
                if (!BaseUtils.checkNetwork(getActivity())) {
                    showInternetError();
                    return;
                }
                mDetailModel.mFirstName = mFirstName.getText().toString().trim();
                mDetailModel.mLastName = mLastName.getText().toString().trim();
                // A blank or spaces-only DOB becomes null so the emptiness check can catch it;
                // otherwise the trimmed text goes through changeDateFormat before it is stored.
                mDetailModel.mDob = TextUtils.isEmpty(mDob.getText().toString().trim()) ? null : changeDateFormat(mDob.getText().toString().trim());
                mViewModel.validateData(mDetailModel);
                break;
            case R.id.et_dob:
                openDatePicker(mDob);
                break;
            case R.id.img_profile_camera:
                // The slot is set before the camera starts because onCaptured reads it only when
                // the result comes back.
                mImageType = 1;
                startCamera();
                break;
            case R.id.img_profile_gallery:
                mImageType = 1;
                openGallery();
                break;
            case R.id.img_profile_delete:
                // Delete returns the slot to its empty state, which also clears the stored Uri and
                // the selected flag.
                manageProfileImage(false);
                break;
            case R.id.img_licence_camera:
                mImageType = 2;
                startCamera();
                break;
            case R.id.img_licence_gallery:
                mImageType = 2;
                openGallery();
                break;
            case R.id.img_licence_delete:
                manageLicenceImage(false);
                break;
            case R.id.img_back_licence_camera:
                mImageType = 3;
                startCamera();
                break;
            case R.id.img_back_licence_gallery:
                mImageType = 3;
                openGallery();
                break;
            case R.id.img_back_licence_delete:
                manageBackLicenceImage(false);
                break;
        }
    }

    /**
     * Selecting hides the camera and gallery buttons and shows the preview with its delete icon,
     * and deselecting does the reverse. Only deselecting touches the Uri, so a caller that selects
     * must store the Uri itself.
     */
    private void manageProfileImage(boolean isProfileSelected) {
        mView.findViewById(R.id.img_profile_camera).setVisibility(isProfileSelected ? View.GONE : View.VISIBLE);
        mView.findViewById(R.id.img_profile_gallery).setVisibility(isProfileSelected ? View.GONE : View.VISIBLE);
        mProfileImage.setVisibility(isProfileSelected ? View.VISIBLE : View.GONE);
        mProfileDelete.setVisibility(isProfileSelected ? View.VISIBLE : View.GONE);
        mDetailModel.mIsProfileSelected = isProfileSelected;
        if (!isProfileSelected) mDetailModel.mProfileUri = null;
    }

    /**
     * Same toggle as manageProfileImage, applied to the front licence slot.
     */
    private void manageLicenceImage(boolean isLicenceSelected) {
        mView.findViewById(R.id.img_licence_camera).setVisibility(isLicenceSelected ? View.GONE : View.VISIBLE);
        mView.findViewById(R.id.img_licence_gallery).setVisibility(isLicenceSelected ? View.GONE : View.VISIBLE);
        mLicenceImage.setVisibility(isLicenceSelected ? View.VISIBLE : View.GONE);
        mLicenceDelete.setVisibility(isLicenceSelected ? View.VISIBLE : View.GONE);
        mDetailModel.mIsDrivingLicenceSelected = isLicenceSelected;
        if (!isLicenceSelected) mDetailModel.mDrivingLicenceUri = null;
    }

    /**
     * Same toggle again, applied to the back licence slot.
     */
    private void manageBackLicenceImage(boolean isLicenceSelected) {
        mView.findViewById(R.id.img_back_licence_camera).setVisibility(isLicenceSelected ? View.GONE : View.VISIBLE);
        mView.findViewById(R.id.img_back_licence_gallery).setVisibility(isLicenceSelected ? View.GONE : View.VISIBLE);
        mBackLicenceImage.setVisibility(isLicenceSelected ? View.VISIBLE : View.GONE);
        mBackLicenceDelete.setVisibility(isLicenceSelected ? View.VISIBLE : View.GONE);
        mDetailModel.mIsBackDrivingLicenceSelected = isLicenceSelected;
        if (!isLicenceSelected) mDetailModel.mDrivingLicenceBackUri = null;
    }

    @Override
    public void onCaptured(Uri outputUri) {
        if (mImageType == 1) {
            // The Uri is stored here because manageProfileImage(true) never sets it.
            mDetailModel.mProfileUri = outputUri;
            showSnackBar(mView.findViewById(R.id.root_layout), getString(R.string.profile_picture_uploaded));
            manageProfileImage(true);
            setImageBitmap(mProfileImage, outputUri);
        } else if (mImageType == 2) {
            mDetailModel.mDrivingLicenceUri = outputUri;
            showSnackBar(mView.findViewById(R.id.root_layout), getString(R.string.dl_uploaded));
            manageLicenceImage(true);
            setImageBitmap(mLicenceImage, outputUri);
            mLicenceImage.setFocusable(true);
            mDetailModel.mIsDrivingLicenceSelected = true;
        } else if (mImageType == 3) {
            mDetailModel.mDrivingLicenceBackUri = outputUri;
            showSnackBar(mView.findViewById(R.id.root_layout), getString(R.string.dl_uploaded));
            manageBackLicenceImage(true);
            setImageBitmap(mBackLicenceImage, outputUri);
            mDetailModel.mIsBackDrivingLicenceSelected = true;
            mBackLicenceImage.setFocusable(true);
        }
    }
}
