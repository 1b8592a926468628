/*
 * Drives the detailed sign-up screen: it gathers account, personal and address fields, a profile
 * photo and front and back licence images into one SignUpDetailModel, then validates it, saves it
 * and logs the new user in. A continue tap copies the trimmed form text into the model and hands
 * it to the view model. The VALIDATION case of handleSaveDetailsData runs checkValidation before
 * saving, a successful save triggers a login with the same email and password, and a successful
 * login stores the session in AppPreferences. State, city and zip code come from searchable lists
 * whose selected ids chain the lookups, while the place picker and Geocoder can fill the address
 * fields directly. Image picks are routed by mImageType, which is set before a permission request
 * and read when the captured Uri comes back.
 */
package com.elbetor.geek.feature.signup.signupdetails;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;
import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.apputils.FileUtil;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.feature.statecity.StateCityModel;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.permissions.AbstractPermissionActivity;
import com.elbetor.geek.preference.AppPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Acts as its own click handler and as the base activity's receiver for captured images, list
 * selections and picked places; those three callbacks are registered in initializeView.
 */
public class SignUpDetailsActivity extends AbstractPermissionActivity implements View.OnClickListener, BaseActivity.OnCapturedListener, BaseActivity.OnSelectListener, BaseActivity.OnPlacePickerListener {

    /**
     * Filled by the Dagger component in onCreate, and it must be set before the view model is
     * built from it.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    /**
     * Exposes the live data streams observed in observeData and the actions for validating,
     * saving, logging in and fetching states, cities and zip codes.
     */
    private SignUpDetailsViewModel mViewModel;

    /**
     * Model
     **/
    private SignUpDetailModel mDetailModel;

    /**
     * Every form field is read and trimmed into mDetailModel on a continue tap, so only the text
     * present at that moment is sent.
     */
    private EditText mEmailAddress;
    private EditText mPassword;
    private EditText mFirstName;
    private EditText mLastName;
    private EditText mPhoneNumber;
    /**
     * Tapping this field calls openDatePicker, and its text passes through changeDateFormat before
     * it goes into the model.
     */
    private EditText mDob;
    private EditText mAddress;
    private EditText mReferralCode;

    /**
     * Tapping these fields opens server-backed lists, but getPlaceInfo may also overwrite their
     * text from a geocoded address.
     */
    private EditText mCity;
    private EditText mState;
    private EditText mZipCode;

    /**
     * These views live inside the image dialog and are looked up again each time showCameraDialog
     * runs.
     */
    private ImageView mFrontCamera;
    private ImageView mBackCamera;
    private TextView mValidImage;
    /**
     * Set to true by the dialog's front tile and to false by its back tile.
     */
    private boolean isFrontCamera;

    /**
     * Each image slot has a preview and a delete button, and its manage*Image method shows or
     * hides them as a pair.
     */
    private ImageView mProfileImage;
    private ImageView mProfileDelete;

    private ImageView mLicenceImage;
    private ImageView mLicenceDelete;

    private ImageView mBackLicenceImage;
    private ImageView mBackLicenceDelete;

    /**
     * Names the slot the next captured Uri belongs to: 1 for profile, 2 for front licence, 3 for
     * back licence. The click that starts a pick sets it and onCaptured reads it, so it must be
     * written before the permission request.
     */
    private int mImageType;

    /**
     * Built with the default locale and used for the reverse lookup in getPlaceInfo.
     */
    private Geocoder mGeoCoder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_details);

        // Injection has to come before the next line, because the factory field stays null until
        // then.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        /*Instantiate ViewModel with factory*/
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(SignUpDetailsViewModel.class);

        // Observers are attached before the views exist; LiveData delivers only once the activity
        // is at least started, which is after onCreate returns, so the handlers can rely on the
        // fields set in initializeView.
        observeData();

        initializeView();
    }

    /**
     * Initializing Views
     */
    private void initializeView() {
        //Initializing default values
        mDetailModel = new SignUpDetailModel();
        // Skill ids passed by the previous step arrive under "bundle_data". Without the bundle,
        // the skill list stays as the new model created it.
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        if (bundle != null) {
            // Each integer in the list is wrapped in a SkillSet and appended to the model, keeping
            // the list order.
            for (int i = 0; i < bundle.getIntegerArrayList("skillsSet").size(); i++) {
                mDetailModel.mSkillsList.add(new SignUpDetailModel.SkillSet(bundle.getIntegerArrayList("skillsSet").get(i)));
            }

        }

        setUpToolbar(false);

        mGeoCoder = new Geocoder(this, Locale.getDefault());


        // The single onClick handler serves the continue button, the six camera and gallery icons
        // and the clear button.
        findViewById(R.id.continue_layout).setOnClickListener(this);
        findViewById(R.id.img_profile_camera).setOnClickListener(this);
        findViewById(R.id.img_profile_gallery).setOnClickListener(this);
        findViewById(R.id.img_licence_camera).setOnClickListener(this);
        findViewById(R.id.img_licence_gallery).setOnClickListener(this);
        //for back image
        findViewById(R.id.img_back_licence_camera).setOnClickListener(this);
        findViewById(R.id.img_back_licence_gallery).setOnClickListener(this);

        findViewById(R.id.img_cross).setOnClickListener(this);

        ((CheckBox) findViewById(R.id.chk_hide_show_password)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The lambda reads mPassword, which is assigned further down; this works because it
            // runs only when the user toggles the box.
            if (isChecked) {
                // HideReturnsTransformationMethod shows the plain text, and
                // PasswordTransformationMethod masks it again.
                mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        mEmailAddress = findViewById(R.id.et_email_address);
        mPassword = findViewById(R.id.et_password);
        mFirstName = findViewById(R.id.et_full_name);
        mLastName = findViewById(R.id.et_last_name);
        mPhoneNumber = findViewById(R.id.et_mobile_number);
        mDob = findViewById(R.id.et_dob);
        // The date, address, state, city and zip fields open pickers on tap instead of relying on
        // typed input.
        mDob.setOnClickListener(this);
        mAddress = findViewById(R.id.et_address);
        mReferralCode = findViewById(R.id.et_referral_code);

        mCity = findViewById(R.id.et_city);
        mState = findViewById(R.id.et_state);
        mZipCode = findViewById(R.id.et_zipcode);
        mState.setOnClickListener(this);
        mCity.setOnClickListener(this);
        mZipCode.setOnClickListener(this);
        mAddress.setOnClickListener(this);

        //Profile Image
        mProfileImage = findViewById(R.id.img_rounded_profile);
        mProfileDelete = findViewById(R.id.img_profile_delete);
        mProfileDelete.setOnClickListener(this);

        //Licence Image
        mLicenceImage = findViewById(R.id.img_rounded_licence);
        mLicenceDelete = findViewById(R.id.img_licence_delete);
        mLicenceDelete.setOnClickListener(this);

        //Back Licence Image
        mBackLicenceImage = findViewById(R.id.img_back_rounded_licence);
        mBackLicenceDelete = findViewById(R.id.img_back_licence_delete);
        mBackLicenceDelete.setOnClickListener(this);

        // These calls need both the slot views and mDetailModel, since each writes its selected
        // flag into the model; starting with false shows the pick icons and clears the flags and
        // the licence URIs.
        manageProfileImage(false);
        manageLicenceImage(false);
        manageBackLicenceImage(false);

        // Registers this activity for the base class callbacks onCaptured, onSelected and
        // onPlacePicker.
        setOnCapturedListener(this);
        setOnStateSelectListener(this);
        setOnPlacePickerListener(this);
        setRadioButtonListener();


    }

    /**
     * Keeps the account type in two places at once: the model flag sent with sign-up and the
     * stored preference. Checking business sets both to true, individual sets both to false, and
     * any other id changes neither.
     */
    private void setRadioButtonListener() {
        RadioGroup radioRegisteredAs = findViewById(R.id.radio_registered_as);
        radioRegisteredAs.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_business: {
                    mDetailModel.isBusinessExists = true;
                    AppPreferences.getPreferenceInstance(this).setIsBusinessAccount(true);
                    break;
                }
                case R.id.radio_individual: {
                    mDetailModel.isBusinessExists = false;
                    AppPreferences.getPreferenceInstance(this).setIsBusinessAccount(false);
                    break;
                }
            }
        });
    }

    /**
     * Each stream has its own handler; the save and login streams together carry the continue
     * flow, and the three address streams feed the list dialogs.
     */
    private void observeData() {
        mViewModel.getSaveDetailsLiveData().observe(this, this::handleSaveDetailsData);
        mViewModel.getStateLiveData().observe(this, this::handleStateData);
        mViewModel.getCityLiveData().observe(this, this::handleCityData);
        mViewModel.getZipCodeLiveData().observe(this, this::handleZipCodeData);
        mViewModel.getUserDetail().observe(this, this::handleUserLoginData);

    }

    /**
     * Handling SignUpLiveData
     */
    private void handleSaveDetailsData(Resource<SignUpDetailModel> signUpDetailModelResource) {
        // The Resource status picks the branch, and any status not listed is ignored.
        switch (signUpDetailModelResource.mStatus) {
            case LOADING:
                showProgressDialog(getString(R.string.sign_up_loading_msg));
                break;

            // A successful save with data leaves the progress dialog open, because the login that
            // follows is handled in handleUserLoginData, which dismisses it.
            case SUCCESS:
                if (signUpDetailModelResource.mData == null) {
                    // With no data the dialog is closed and no login happens.
                    dismissProgressDialog();
                    return;
                }
                // Clears image files through FileUtil once the details are saved, then logs in
                // with the trimmed email and password taken from the form fields, not from the
                // returned model.
                FileUtil.deleteImageFiles(SignUpDetailsActivity.this);
                LoginModel loginModel = new LoginModel();
                loginModel.emailOrCell = mEmailAddress.getText().toString().trim();
                loginModel.password = mPassword.getText().toString().trim();
                mViewModel.loginAction(loginModel);
                break;

            case ERROR:
                // An error closes the progress dialog and shows the parsed error in an alert with
                // a single OK button.
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(signUpDetailModelResource.mError),
                        null, getString(R.string.ok), null, null);
                break;

            // Runs checkValidation on the model carried by this status; only a model that passes
            // every check is saved, and otherwise a snackbar names the first missing item.
            case VALIDATION:
                final SignUpDetailModel signUpDetailModel = signUpDetailModelResource.mData;
                if (signUpDetailModel != null && checkValidation(signUpDetailModel)) {
                    mViewModel.saveSignUpDetails(signUpDetailModel);
                }
                break;
        }
    }

    /**
     * User Login
     *
     * @param loginModelResource
     */
    private void handleUserLoginData(Resource<LoginModel> loginModelResource) {
        // LOADING is not handled here, so the progress dialog shown for the save stays up until
        // SUCCESS or ERROR arrives.
        switch (loginModelResource.mStatus) {

            case SUCCESS:
                dismissProgressDialog();
                if (loginModelResource.mData == null) {
                    return;
                }
                // The whole login model is serialized with Gson and stored, and then id, email and
                // auth token are stored separately. First and last name come from the form fields
                // rather than from the response.
                String userProfile = new Gson().toJson(loginModelResource.mData);
                AppPreferences.getPreferenceInstance(this).setUserMeData(userProfile);
                AppPreferences.getPreferenceInstance(this).setUserLogin(true);
                AppPreferences.getPreferenceInstance(this).setUserId(loginModelResource.mData.id);
                AppPreferences.getPreferenceInstance(this).setEmailId(loginModelResource.mData.email);
                AppPreferences.getPreferenceInstance(this).setAuthToken(loginModelResource.mData.authToken);
                AppPreferences.getPreferenceInstance(this).setFirstName(mFirstName.getText().toString().trim());
                AppPreferences.getPreferenceInstance(this).setLastName(mLastName.getText().toString().trim());
                // The numeric id is passed as a string together with the email to the base class
                // connection helper, and then manageUserData takes over.
                connectToSendBird(String.valueOf(loginModelResource.mData.id), loginModelResource.mData.email);
                manageUserData(loginModelResource.mData);
                break;

            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(loginModelResource.mError),
                        null, getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * Handling StateLiveData
     */
    private void handleStateData(Resource<ArrayList<StateCityModel.StateModel>> arrayListResource) {
        // LOADING shows a plain progress dialog; SUCCESS dismisses it and opens a searchable list,
        // while null data just leaves the dialog closed.
        switch (arrayListResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (arrayListResource.mData == null) {
                    return;
                }
                // Type 1 goes with the state slot of the three list arguments, and mState is
                // passed as the target field; the same type comes back to onSelected, which stores
                // the chosen id in mStateId.
                showListMessageDialog(getString(R.string.enter_state), getString(R.string.search_by_state_name), arrayListResource.mData, null, null, 1, mState);
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(arrayListResource.mError),
                        null, getString(R.string.ok), null, null);
                break;
        }

    }

    /**
     * Handling CityLiveData
     */
    private void handleCityData(Resource<ArrayList<StateCityModel.CityModel>> arrayListResource) {
        switch (arrayListResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (arrayListResource.mData == null) {
                    return;
                }
                // Cities use type 2 and the second list slot, so a pick here lands in mCityId.
                showListMessageDialog(getString(R.string.enter_city), getString(R.string.search_by_city_name), null, arrayListResource.mData, null, 2, mCity);
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(arrayListResource.mError),
                        null, getString(R.string.ok), null, null);
                break;
        }

    }

    /**
     * Handling ZipCodeData
     */
    private void handleZipCodeData(Resource<ArrayList<StateCityModel.ZipCodeModel>> arrayListResource) {
        switch (arrayListResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                if (arrayListResource.mData == null) {
                    return;
                }
                // Zip codes use type 3 and the third list slot, so a pick here lands in
                // mZipCodeId.
                showListMessageDialog(getString(R.string.enter_zip_code), getString(R.string.search_by_zip_code), null, null, arrayListResource.mData, 3, mZipCode);
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(arrayListResource.mError),
                        null, getString(R.string.ok), null, null);
                break;
        }

    }

    /**
     * On Select State/City/ZipCode
     */
    @Override
    public void onSelected(int id, int type) {
        // The type numbers match those given to showListMessageDialog. For example, a state picked
        // from the type 1 list stores its id in mStateId, which the next city tap sends to
        // fetchCityData. An unknown type changes nothing.
        switch (type) {
            case 1:
                mDetailModel.mStateId = id;
                break;
            case 2:
                mDetailModel.mCityId = id;
                break;
            case 3:
                mDetailModel.mZipCodeId = id;
                break;
            default:
        }
    }

    /**
     * Checking validation
     */
    private boolean checkValidation(SignUpDetailModel model) {
        // The checks run in a fixed order and stop at the first failure, so the user sees one
        // snackbar at a time, starting with the email.
        if (!model.isEmailValid()) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_valid_email_address));
            return false;
        } else if (!model.isPasswordValid()) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_valid_password));
            return false;
        } else if (!model.isFirstNameValid()) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_first_name));
            return false;
        } else if (!model.isLastNameValid()) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_last_name));
            return false;
        } else if (model.mDob.isEmpty()) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_date_of_birth));
            return false;
        } else if (!model.isPhoneNumberValid()) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.valid_phone_number));
            return false;
        } else if (model.mAddress.length() == 0) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_address));
            return false;
        } else if (model.mState.length() == 0) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_state));
            return false;
        } else if (model.mCity.length() == 0) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_city));
            return false;
        } else if (model.mZipCode.length() < 5) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_zip_code));
            return false;
        } else if (!model.mIsProfileSelected) {
            // Each flag is kept in step with its slot by its manage*Image method.
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.select_profile_image));
            return false;
        } else if (!model.mIsDrivingLicenceSelected) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.select_driving_licence));
            return false;
        } else if (!model.mIsBackDrivingLicenceSelected) {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.select_back_driving_licence));
            return false;
        }
        // Reached only when every field and all three image flags have passed.
        return true;
    }

    /**
     * Shared by showCameraDialog and by the cancel and submit cases in onClick; those cases expect
     * the dialog to be built already, since only its own buttons send those ids.
     */
    private Dialog dialog;

    @Override
    public void onClick(View v) {
        // Ids from the form and from the image dialog both arrive here.
        switch (v.getId()) {
            case R.id.cancel_image_dialog:
                dialog.dismiss();
                break;
            case R.id.continue_layout: {
                // With no network nothing is copied or validated, and showInternetError is shown
                // instead.
                if (BaseUtils.checkNetwork(this)) {
                    mDetailModel.mEmailAddress = mEmailAddress.getText().toString().trim();
                    mDetailModel.mPassword = mPassword.getText().toString().trim();
                    mDetailModel.mFirstName = mFirstName.getText().toString().trim();
                    mDetailModel.mLastName = mLastName.getText().toString().trim();
                    mDetailModel.mPhoneNumber = mPhoneNumber.getText().toString().trim();
                    mDetailModel.mAddress = mAddress.getText().toString().trim();
                    mDetailModel.mCity = mCity.getText().toString().trim();
                    mDetailModel.mState = mState.getText().toString().trim();
                    mDetailModel.mZipCode = mZipCode.getText().toString().trim();
                    mDetailModel.mReferalCode = mReferralCode.getText().toString().trim();
                    // The date of birth passes through changeDateFormat before it is stored, while
                    // every other field is stored trimmed.
                    mDetailModel.mDob = changeDateFormat(mDob.getText().toString().trim());
                    // Starts validation; the checks themselves run in the VALIDATION case of
                    // handleSaveDetailsData.
                    mViewModel.validateData(mDetailModel);
                } else {
                    showInternetError();
                }
                break;
            }
            case R.id.img_cross: {
                // Clears the email field only when it holds text.
                if (mEmailAddress.getText().toString().length() > 0) {
                    mEmailAddress.setText("");
                }
                break;
            }

            // mImageType is set before the permission request so that onCaptured knows the slot; a
            // first argument of 1 asks for the camera and 2 for the gallery.
            case R.id.img_profile_camera: {
                mImageType = 1;
                requestStoragePermission(1, false);
                break;
            }


            case R.id.img_profile_gallery: {
                mImageType = 1;
                requestStoragePermission(2, false);
                break;
            }


            case R.id.img_licence_camera: {
                mImageType = 2;
                requestStoragePermission(1, true);
                break;
            }
            case R.id.img_licence_gallery: {
                mImageType = 2;
                requestStoragePermission(2, true);
                break;
            }

            case R.id.img_back_licence_camera: {
                mImageType = 3;
                requestStoragePermission(1, true);
                break;
            }

            case R.id.img_back_licence_gallery: {
                mImageType = 3;
                requestStoragePermission(2, true);
                break;
            }

            // Deleting hides the preview, shows the pick icons again and clears the slot's flag;
            // the licence slots also drop their stored Uri.
            case R.id.img_profile_delete: {
                manageProfileImage(false);
                break;
            }

            case R.id.img_licence_delete: {
                manageLicenceImage(false);
                break;
            }

            case R.id.img_back_licence_delete: {
                manageBackLicenceImage(false);
                break;
            }

            case R.id.et_dob: {
                openDatePicker(mDob);
                break;
            }

            // The image dialog closes only when both licence URIs are set; otherwise its
            // validation text is shown and the dialog stays open.
            case R.id.submit_image_dialog: {
                if (mDetailModel.mDrivingLicenceUri != null && mDetailModel.mDrivingLicenceBackUri != null) {
                    mValidImage.setVisibility(View.GONE);
                    dialog.dismiss();
                } else {
                    mValidImage.setVisibility(View.VISIBLE);
                }
                break;
            }

            case R.id.et_address: {
                openPlacePicker();
                break;
            }
            // The lists chain: the city fetch uses mStateId and the zip fetch uses mCityId, and
            // both ids are set only in onSelected.
            case R.id.et_state:
                mViewModel.fetchStateData();
                break;
            case R.id.et_city:
                mViewModel.fetchCityData(mDetailModel.mStateId);
                break;
            case R.id.et_zipcode:
                mViewModel.fetchZipCodeData(mDetailModel.mCityId);
                break;
        }
    }

    /**
     * The dialog is built once and reused; later calls skip the setup but still look up its views
     * and reattach their listeners.
     */
    private void showCameraDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.image_dialog);
            // A transparent window background and a MATCH_PARENT width are applied through copied
            // layout params, so the dialog spans the screen width.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(lp);
        }
        mFrontCamera = dialog.findViewById(R.id.front_camera_imagedl);
        mBackCamera = dialog.findViewById(R.id.back_camera_imagedl);
        TextView cancel = dialog.findViewById(R.id.cancel_image_dialog);
        TextView submit = dialog.findViewById(R.id.submit_image_dialog);
        mValidImage = dialog.findViewById(R.id.validText);
        // The front tile marks isFrontCamera and opens the picture dialog, and the back tile
        // clears the mark.
        dialog.findViewById(R.id.rl_front_camera_imagedl).setOnClickListener(v -> {
            isFrontCamera = true;
            showPicDialog();
            mImageType = 2;
        });
        dialog.findViewById(R.id.rl_back_camera_imagedl).setOnClickListener(v -> {
            isFrontCamera = false;
            showPicDialog();
        });
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
        // show() is skipped when the dialog is already on screen.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Requesting Permissions; checkParam 1 opens the camera, 2 the gallery
     */
    private void requestStoragePermission(final int checkParam, boolean isLicence) {
        final String[] permissionId = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        requestEach(new ArrayList<>(Arrays.asList(permissionId)), permission -> {
            // Camera and both storage permissions are requested together; a grant runs the camera
            // or the gallery chosen by checkParam, and a denial is only logged.
            if (permission.isPermissionGranted) {
                if (isLicence) {
                    if (1 == (checkParam)) {
                        startCamera();
                    } else if (2 == (checkParam)) {
                        openGallery();
                    }
                } else {
                    if (1 == (checkParam)) {
                        startCamera();
                    } else if (2 == (checkParam)) {
                        openGallery();
                    }
                }

            } else if (permission.isPermissionDenied) {
                //access denied
                Log.d(getClass().getSimpleName(), "Permission Denied");
            }
        });
    }

    @Override
    public void onCaptured(Uri imageUri) {
        // Branches on mImageType, and a value other than 1, 2 or 3 drops the Uri.
        if (mImageType == 1) {
            // The Uri is stored and then manageProfileImage(true) sets mIsProfileSelected, which
            // checkValidation requires.
            mDetailModel.mProfileUri = imageUri;
            showSnackBar(findViewById(R.id.root_layout), R.string.profile_picture_uploaded);
            manageProfileImage(true);
            setImageBitmap(mProfileImage, imageUri);
        } else if (mImageType == 2) {
            // The Uri is stored here because manageLicenceImage only clears it on false; the image
            // dialog's submit check reads this Uri.
            mDetailModel.mDrivingLicenceUri = imageUri;
            showSnackBar(findViewById(R.id.root_layout), R.string.dl_uploaded);
            manageLicenceImage(true);
            setImageBitmap(mLicenceImage, imageUri);
            mLicenceImage.setFocusable(true);
            mDetailModel.mIsDrivingLicenceSelected = true;
        } else if (mImageType == 3) {
            mDetailModel.mDrivingLicenceBackUri = imageUri;
            showSnackBar(findViewById(R.id.root_layout), R.string.dl_back_uploaded);
            manageBackLicenceImage(true);
            setImageBitmap(mBackLicenceImage, imageUri);
            mDetailModel.mIsBackDrivingLicenceSelected = true;
            mBackLicenceImage.setFocusable(true);
        }

    }


    /**
     * Switches the profile slot between pick icons and preview plus delete, and mirrors the choice
     * into mIsProfileSelected. The licence variants below do the same with their own flags, and a
     * delete also drops the licence image.
     */
    private void manageProfileImage(boolean isProfileSelected) {
        findViewById(R.id.img_profile_camera).setVisibility(isProfileSelected ? View.GONE : View.VISIBLE);
        findViewById(R.id.img_profile_gallery).setVisibility(isProfileSelected ? View.GONE : View.VISIBLE);
        mProfileImage.setVisibility(isProfileSelected ? View.VISIBLE : View.GONE);
        mProfileDelete.setVisibility(isProfileSelected ? View.VISIBLE : View.GONE);
        mDetailModel.mIsProfileSelected = isProfileSelected;
    }

    private void manageLicenceImage(boolean isLicenceSelected) {
        findViewById(R.id.img_licence_camera).setVisibility(isLicenceSelected ? View.GONE : View.VISIBLE);
        findViewById(R.id.img_licence_gallery).setVisibility(isLicenceSelected ? View.GONE : View.VISIBLE);
        mLicenceImage.setVisibility(isLicenceSelected ? View.VISIBLE : View.GONE);
        mLicenceDelete.setVisibility(isLicenceSelected ? View.VISIBLE : View.GONE);
        mDetailModel.mIsDrivingLicenceSelected = isLicenceSelected;
        // Clearing the Uri on false means a deleted front licence also fails the image dialog's
        // submit check.
        if (!isLicenceSelected) mDetailModel.mDrivingLicenceUri = null;
    }

    private void manageBackLicenceImage(boolean isLicenceSelected) {
        findViewById(R.id.img_back_licence_camera).setVisibility(isLicenceSelected ? View.GONE : View.VISIBLE);
        findViewById(R.id.img_back_licence_gallery).setVisibility(isLicenceSelected ? View.GONE : View.VISIBLE);
        mBackLicenceImage.setVisibility(isLicenceSelected ? View.VISIBLE : View.GONE);
        mBackLicenceDelete.setVisibility(isLicenceSelected ? View.VISIBLE : View.GONE);
        mDetailModel.mIsBackDrivingLicenceSelected = isLicenceSelected;
        // Same rule for the back licence: after a delete, mDrivingLicenceBackUri is null and
        // submit keeps the dialog open.
        if (!isLicenceSelected) mDetailModel.mDrivingLicenceBackUri = null;
    }

    @Override
    public View getLayoutRootView() {
        // The same root view is used for every snackbar on this screen.
        return findViewById(R.id.root_layout);
    }

    @Override
    public void onPlacePicker(Place place) {
        // The address field shows the place's name, while its full address string goes to the
        // geocoding path that may fill zip, city and state.
        mAddress.setText(place.getName());
        getLatLongFromAddress(place.getAddress());
        try {
            // Scans every address component and every type on it; a component typed
            // administrative_area_level_1 gives its short name to mRegion, and the last such match
            // wins.
            if (place.getAddressComponents().asList().size() != 0) {
                for (int i = 0; i < place.getAddressComponents().asList().size(); i++) {
                    for (int j = 0; j < place.getAddressComponents().asList().get(i).getTypes().size(); j++) {
                        if (place.getAddressComponents().asList().get(i).getTypes().size() != 0 && place.getAddressComponents().asList().get(i).getTypes().get(j).equalsIgnoreCase("administrative_area_level_1")) {
                            Log.d(getClass().getSimpleName(), place.getAddressComponents().asList().get(i).getShortName());
                            mDetailModel.mRegion = place.getAddressComponents().asList().get(i).getShortName();
                        }
                    }
                }
            }
            // With no match, the region falls back to the fixed value "TX".
            if (mDetailModel.mRegion == null || mDetailModel.mRegion.isEmpty()) {
                mDetailModel.mRegion = "TX";
            }

        } catch (Exception e) {
            // Any exception in the scan, such as from missing address components, is printed and
            // leaves mRegion as it was at that point.
            e.printStackTrace();
        }
    }

    /**
     * Turns the address text into coordinates using up to five forward-geocoding results, takes
     * the first, and hands its latitude and longitude to getPlaceInfo. These Geocoder calls block
     * until they return.
     */
    public void getLatLongFromAddress(String placeAddress) {
        Geocoder coder = new Geocoder(this);
        List<Address> address;

        try {
            address = coder.getFromLocationName(placeAddress, 5);
            // With no result the form is left untouched.
            if (address == null || address.isEmpty()) {
                return;
            }
            Address location = address.get(0);

            getPlaceInfo(location.getLatitude(), location.getLongitude());
        } catch (IOException ex) {
            // A lookup failure is only printed, and the fields keep their text.
            ex.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes the point into one structured address.
     */
    private void getPlaceInfo(double latitude, double longitude) {
        try {
            List<Address> addresses = mGeoCoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }

            // Each field is set only when the geocoder supplied it, so a missing postal code keeps
            // whatever zip text was there. Only the text changes, and mStateId and mCityId still
            // come from list picks.
            if (addresses.get(0).getPostalCode() != null) {
                mZipCode.setText(addresses.get(0).getPostalCode());
            }
            if (addresses.get(0).getLocality() != null) {
                mCity.setText(addresses.get(0).getLocality());
            }
            if (addresses.get(0).getAdminArea() != null) {
                mState.setText(addresses.get(0).getAdminArea());
            }
            if (addresses.get(0).getCountryName() != null) {
                // The country is only logged and fills no field.
                Log.d("COUNTRY", addresses.get(0).getCountryName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
