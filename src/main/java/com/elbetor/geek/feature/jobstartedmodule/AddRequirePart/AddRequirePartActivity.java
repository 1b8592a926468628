/*
 * Lets the geek fill in a part name, quantity and price, checks them, and sends an
 * AddRequirePartsModel through AddRequirePartsViewModel. The outcome comes back on getAddPartData,
 * and handleAddPartData turns it into a progress dialog, an error alert, or RESULT_OK and finish.
 * Vendor and job ids are read once in initializeView and reused for every submission.
 */
package com.elbetor.geek.feature.jobstartedmodule.AddRequirePart;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseResponseModel;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.networking.Resource;

import javax.inject.Inject;

/**
 * Requests a part the job needs from the vendor chosen in the required-parts tab. The vendor and
 * job come in "bundle_data": vendorName, vendorId, jobRequestId and shopNumber.
 */
public class AddRequirePartActivity extends BaseActivity implements View.OnClickListener {

    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private AddRequirePartsViewModel mViewModel;
    private EditText mPartName, mQuantity, mPrice;
    private int mVendorId, mJobRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_require_part);
        // Injection must come before the next line, which needs mBaseViewModelFactory set.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(AddRequirePartsViewModel.class);
        // Observing before any click ensures the loading state of the first request is seen.
        mViewModel.getAddPartData().observe(this, this::handleAddPartData);
        initializeView();
    }

    private void initializeView() {
        setUpToolbar(false);
        mPartName = findViewById(R.id.et_part_name);
        mQuantity = findViewById(R.id.et_part_quantity);
        mPrice = findViewById(R.id.et_part_price);
        // Without the bundle both ids stay 0 and the vendor texts are left as laid out.
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        if (bundle != null) {
            mVendorId = bundle.getInt("vendorId", 0);
            mJobRequestId = bundle.getInt("jobRequestId", 0);
            ((TextView) findViewById(R.id.txt_vendor_name)).setText(bundle.getString("vendorName"));
            ((TextView) findViewById(R.id.txt_shop_number)).setText(bundle.getString("shopNumber"));
        }
        findViewById(R.id.txt_add_part).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_add_part) {
            hideKeyBoard();
            // Checks run in order and stop at the first failure: an empty name, then an empty or
            // zero quantity (e.g. " 0 " trims to "0"), then no network; only when all pass is the
            // request sent.
            if (mPartName.getText().toString().trim().isEmpty()) {
                showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_part_name));
            } else if (mQuantity.getText().toString().trim().isEmpty() || Integer.parseInt(mQuantity.getText().toString().trim()) == 0) {
                showSnackBar(findViewById(R.id.root_layout), getString(R.string.enter_part_quantity));
            } else if (!BaseUtils.checkNetwork(this)) {
                showInternetError();
            } else {
                AddRequirePartsModel model = new AddRequirePartsModel();
                model.jobRequestId = mJobRequestId;
                model.vendorId = mVendorId;
                model.partName = mPartName.getText().toString().trim();
                // Parsed again from the same trimmed text that passed the zero check.
                model.quantity = Integer.parseInt(mQuantity.getText().toString().trim());
                // Price is sent as the trimmed text; only name and quantity are checked above.
                model.price = mPrice.getText().toString().trim();
                mViewModel.addRequirePart(model);
            }
        }
    }

    private void handleAddPartData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // A success without data only closes the progress dialog and leaves the screen
                // open.
                if (resource.mData == null) return;
                // RESULT_OK tells the starting screen a part was added before this one closes.
                setResult(RESULT_OK);
                finish();
                break;
            case ERROR:
                dismissProgressDialog();
                // The form stays filled and the screen open, so the user can submit again.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null,
                        getString(R.string.ok), null, null);
                break;
        }
    }
}
