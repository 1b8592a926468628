/*
 * Collects business details for sign-up: name, phone, website, a registration image, a logo, and
 * optional insurance data (coverage amount, start and end dates, a PDF). On Continue, onClick
 * copies the views into the shared mBusinessDetailModel and hands it to the ViewModel as a
 * VALIDATION event. The observer runs checkValidation and, if it passes, asks the ViewModel to
 * save. The save's results return on the same observer, and success opens the terms screen. Image
 * and PDF picks arrive through onCaptured and onPdfPicker after a permission request, with
 * mImageType recording which slot the pick is for.
 */
package com.elbetor.geek.feature.signup.businessdetails;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.signup.terms.TermsAndConditionActivity;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.permissions.AbstractPermissionActivity;
import com.elbetor.geek.preference.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class BusinessDetailsActivity extends AbstractPermissionActivity implements View.OnClickListener,
        BaseActivity.OnCapturedListener, BaseActivity.OnPdfPickerListener {
    /**
     * Null until the Dagger component injects this activity in onCreate.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private BusinessDetailViewModel mViewModel;
    private EditText mBusinessName;
    private EditText mPhoneNumber;
    private EditText mWebsite;
    private EditText mAmount;
    private TextView mStartDate;
    private TextView mEndDate;
    private ImageView mRegistrationImage;
    private ImageView mLogoImage;
    private BusinessDetailModel mBusinessDetailModel;
    private ImageView mRegistrationDelete;
    private ImageView mLogoDelete;
    /**
     * 1 is the registration slot, 2 the logo and 3 the insurance PDF. It is set on each picker
     * click and read when the capture callback fires.
     */
    private int mImageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_details);
        // Injection must come before the ViewModel lookup, because the factory field is null until
        // then.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(BusinessDetailViewModel.class);
        // The observer is registered before initializeView creates the model and views. LiveData
        // only delivers once the activity is started, and by then initializeView has run.
        observeData();
        initializeView();
    }

    private void initializeView() {
        setUpToolbar(false);
        // One model instance lasts for the whole screen. Upload flags and URIs are written into it
        // as picks happen, while text fields are copied only on Continue.
        mBusinessDetailModel = new BusinessDetailModel();
        findViewById(R.id.continue_layout).setOnClickListener(this);
        mBusinessName = findViewById(R.id.et_business_name);
        mPhoneNumber = findViewById(R.id.et_phone_number);
        mWebsite = findViewById(R.id.et_website);
        mStartDate = findViewById(R.id.tv_start_date);
        mEndDate = findViewById(R.id.tv_end_date);
        mAmount = findViewById(R.id.et_amount_of_coverage);
        findViewById(R.id.continue_layout).setOnClickListener(this);
        mStartDate.setOnClickListener(this);
        mEndDate.setOnClickListener(this);
        findViewById(R.id.img_registration_camera).setOnClickListener(this);
        findViewById(R.id.img_registration_gallery).setOnClickListener(this);
        findViewById(R.id.img_logo_camera).setOnClickListener(this);
        findViewById(R.id.img_logo_gallery).setOnClickListener(this);
        findViewById(R.id.img_upload_insurance).setOnClickListener(this);
        setOnCapturedListener(this);
        setOnPdfPickerListener(this);
        mRegistrationImage = findViewById(R.id.img_rounded_registration);
        mRegistrationDelete = findViewById(R.id.img_registration_delete);
        mRegistrationDelete.setOnClickListener(this);
        mLogoImage = findViewById(R.id.img_rounded_logo);
        mLogoDelete = findViewById(R.id.img_logo_delete);
        mLogoDelete.setOnClickListener(this);
        // Both slots start empty, which also sets the model's registration and logo flags to
        // false.
        manageRegistrationImage(false);
        manageLogoImage(false);
    }

    private void observeData() {
        // The observer is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        mViewModel.getBusinessDetailsLiveData().observe(this, this::handleSaveDetailsData);
    }

    private void handleSaveDetailsData(Resource<BusinessDetailModel> businessDetailModelResource) {
        switch (businessDetailModelResource.mStatus) {
            case LOADING:
                showProgressDialog(getString(R.string.business_details_loading_msg));
                break;
            case SUCCESS:
                dismissProgressDialog();
                // The ViewModel already drops null-data successes; this guard still keeps
                // navigation from running if one arrives.
                if(businessDetailModelResource.mData == null){
                    return;
                }

                if(AppPreferences.getPreferenceInstance(this).getIsUserLogin()){
                    // For a logged-in user the update runs before the terms screen is opened.
                    updateUserData(4);
                }
                Bundle bundle = new Bundle();
                // The number is read from the field at this moment, not from the model.
                bundle.putString("mobileNumber", mPhoneNumber.getText().toString());
                switchActivity(TermsAndConditionActivity.class, bundle);
                // finish removes this screen, so going back does not return to the form.
                finish();
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(businessDetailModelResource.mError),
                        null, getString(R.string.ok), null, null);
                break;
            case VALIDATION:
                BusinessDetailModel model = businessDetailModelResource.mData;
                // A failing model shows a snack bar and nothing is saved. A passing one starts the
                // save, whose results come back through this same switch.
                if (model != null && checkValidation(model)) {
                    mViewModel.saveBusinessDetails(model);
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message shows at a
     * time.
     */
    private boolean checkValidation(BusinessDetailModel model) {
        if (!model.isBusinessValid()) {
            showSnackBar(findViewById(R.id.root_layout), R.string.enter_business_name);
            return false;
        }
        if (!model.isPhoneNumberValid()) {
            showSnackBar(findViewById(R.id.root_layout), R.string.enter_business_phone_number);
            return false;
        }
        if (!model.isWebsiteValid()) {
            showSnackBar(findViewById(R.id.root_layout), R.string.enter_website);
            return false;
        }
        if (!model.mIsRegisteredDocument) {
            showSnackBar(findViewById(R.id.root_layout), R.string.uploaded_registration_document);
            return false;
        }
        if (!model.mCompanyLogo) {
            showSnackBar(findViewById(R.id.root_layout), R.string.uploaded_company_logo);
            return false;
        }
        // Insurance details are optional, but once any part is given all of them are required
        if (mBusinessDetailModel.mInsurance || model.mStartDate!=null || model.mEndDate!=null || !mAmount.getText().toString().trim().isEmpty()) {
            // A blank field was stored as "0", so this catches a missing amount; a typed 0 is
            // rejected the same way.
            if(model.mAmountOfCoverage.equals("0")){
                showSnackBar(findViewById(R.id.root_layout), R.string.enter_amount_of_coverage);
                return false;
            }

            // Null (no insurance PDF) or "" (with one) when no date was picked.
            if (TextUtils.isEmpty(model.mStartDate)) {
                showSnackBar(findViewById(R.id.root_layout), R.string.select_start_date);
                return false;
            }

            if (TextUtils.isEmpty(model.mEndDate)) {
                showSnackBar(findViewById(R.id.root_layout), R.string.enter_till_date);
                return false;
            }

            // This is reached only once the amount and both dates are set, so the PDF is asked for
            // last.
            if (!model.mInsurance) {
                showSnackBar(findViewById(R.id.root_layout), R.string.uploaded_insurance);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.continue_layout:
                // The network is checked before anything is copied, so without a connection the
                // model keeps its previous values.
                if (!BaseUtils.checkNetwork(this)) {
                    showInternetError();
                    return;
                }
                mBusinessDetailModel.mBusinessName = mBusinessName.getText().toString().trim();
                mBusinessDetailModel.mPhoneNumber = mPhoneNumber.getText().toString().trim();
                mBusinessDetailModel.mWebsite = mWebsite.getText().toString().trim();
                // A blank amount becomes "0", the value checkValidation treats as missing.
                mBusinessDetailModel.mAmountOfCoverage = TextUtils.isEmpty(mAmount.getText().toString().trim())?
                        "0":mAmount.getText().toString().trim();
                // The placeholder text means no date was picked. Without an insurance PDF that
                // becomes null; with one it becomes "". checkValidation reads both as empty. A
                // picked date goes through changeDateFormat.
                if (!mBusinessDetailModel.mInsurance && mStartDate.getText().toString().equals(getString(R.string.select_start_date))) {
                    mBusinessDetailModel.mStartDate = null;
                } else {
                    mBusinessDetailModel.mStartDate = mStartDate.getText().toString().equals(getString(R.string.select_start_date))?"":changeDateFormat(mStartDate.getText().toString().trim());
                }
                // The end date follows the same rule, compared against the till-date placeholder
                // string.
                if (!mBusinessDetailModel.mInsurance && mEndDate.getText().toString().equals(getString(R.string.enter_till_date))) {
                    mBusinessDetailModel.mEndDate = null;
                } else {
                    mBusinessDetailModel.mEndDate = !mEndDate.getText().toString().equals(getString(R.string.enter_till_date)) ? changeDateFormat(
                            mEndDate.getText().toString().trim()) : "";
                }
                // The same model instance is posted; checkValidation runs when the observer
                // receives it.
                mViewModel.validateData(mBusinessDetailModel);
                break;
            case R.id.tv_start_date:
                openDatePicker(mStartDate, false);
                break;
            case R.id.tv_end_date:
                openDatePicker(mEndDate, true);
                break;
            case R.id.img_registration_camera:
                // Camera and gallery use mediaType 1 and 2 for both slots, so mImageType is what
                // tells onCaptured which slot the result fills.
                mImageType = 1;
                requestStoragePermission(1);
                break;
            case R.id.img_logo_camera:
                mImageType = 2;
                requestStoragePermission(1);
                break;
            case R.id.img_registration_gallery:
                mImageType = 1;
                requestStoragePermission(2);
                break;
            case R.id.img_logo_gallery:
                mImageType = 2;
                requestStoragePermission(2);
                break;
            // Deleting hides the preview and clears the flag, but the stored URI stays in the
            // model.
            case R.id.img_registration_delete:
                manageRegistrationImage(false);
                break;
            case R.id.img_logo_delete:
                manageLogoImage(false);
                break;
            case R.id.img_upload_insurance:
                mImageType = 3;
                requestStoragePermission(3);
                break;

        }
    }

    /**
     * All three permissions are requested for every media type. When the callback reports
     * isPermissionGranted, the chooser for mediaType 1, 2 or 3 opens. A denial is only logged.
     */
    private void requestStoragePermission(int mediaType) {
        String[] PERMISSIONS = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        requestEach(new ArrayList<>(Arrays.asList(PERMISSIONS)), permission -> {

            if (permission.isPermissionGranted) {
                if (mediaType == 1) {
                    startCamera();
                } else if (mediaType == 2) {
                    openGallery();
                } else if (mediaType == 3) {
                    openFilePicker();
                }
            } else if (permission.isPermissionDenied) {
                Log.d(getClass().getSimpleName(), "Permission Denied");
            }
        });
    }

    @Override
    public View getLayoutRootView() {
        // Returns the same root_layout that the snack bars in this class are anchored to.
        return findViewById(R.id.root_layout);
    }

    @Override
    public void onCaptured(Uri uri) {
        // Only slots 1 and 2 are handled; any other mImageType leaves the model unchanged.
        switch (mImageType) {
            case 1:
                mBusinessDetailModel.mIsRegisteredDocumentUri = uri;
                showSnackBar(findViewById(R.id.root_layout), R.string.registration_document_uploaded);
                // The flag is set through manageRegistrationImage, which also swaps the picker
                // icons for the preview and delete icon.
                manageRegistrationImage(true);
                setImageBitmap(mRegistrationImage, uri);
                break;
            case 2:
                mBusinessDetailModel.mCompanyLogoUri = uri;
                showSnackBar(findViewById(R.id.root_layout), R.string.company_logo_uploaded);
                manageLogoImage(true);
                setImageBitmap(mLogoImage, uri);
                break;
        }
    }

    /**
     * Switches between the picker icons and the preview. The boolean is also written to
     * mIsRegisteredDocument, which checkValidation requires to be true.
     */
    private void manageRegistrationImage(boolean isRegistrationSelected) {
        findViewById(R.id.img_registration_camera).setVisibility(isRegistrationSelected ? View.GONE : View.VISIBLE);
        findViewById(R.id.img_registration_gallery).setVisibility(isRegistrationSelected ? View.GONE : View.VISIBLE);
        mRegistrationImage.setVisibility(isRegistrationSelected ? View.VISIBLE : View.GONE);
        mRegistrationDelete.setVisibility(isRegistrationSelected ? View.VISIBLE : View.GONE);
        mBusinessDetailModel.mIsRegisteredDocument = isRegistrationSelected;
    }

    /**
     * The same toggle for the logo; it writes mCompanyLogo, which checkValidation also requires.
     */
    private void manageLogoImage(boolean isLogoSelected) {
        findViewById(R.id.img_logo_camera).setVisibility(isLogoSelected ? View.GONE : View.VISIBLE);
        findViewById(R.id.img_logo_gallery).setVisibility(isLogoSelected ? View.GONE : View.VISIBLE);
        mLogoImage.setVisibility(isLogoSelected ? View.VISIBLE : View.GONE);
        mLogoDelete.setVisibility(isLogoSelected ? View.VISIBLE : View.GONE);
        mBusinessDetailModel.mCompanyLogo = isLogoSelected;
    }

    @Override
    public void onPdfPicker(Uri uri) {
        // Setting mInsurance makes the insurance block in checkValidation mandatory on the next
        // Continue. It also turns unpicked dates into "" instead of null.
        mBusinessDetailModel.mInsurance = true;
        mBusinessDetailModel.mInsuranceUri = uri;
        showSnackBar(findViewById(R.id.root_layout), R.string.insurance_uploaded);
        ((TextView)findViewById(R.id.txt_pdf_file_name)).setText(getFileName(uri));
        findViewById(R.id.txt_pdf_file_name).setVisibility(View.VISIBLE);
    }
}
