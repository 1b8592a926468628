/*
 * Reads an hours field and a minutes field, checks them, and sends a ReduceWorkTimeModel through
 * ReduceWorkTimeViewModel. The result comes back through the observed LiveData, which shows a
 * progress dialog, then either closes with RESULT_OK on success or shows an alert on error.
 * Injection must happen before the view model is fetched, and observation is set up before any
 * click can send a request.
 */
package com.elbetor.geek.feature.jobstartedmodule.reducework;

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
import com.elbetor.geek.preference.AppPreferences;

import javax.inject.Inject;

/**
 * Asks for less work time than the estimate: shows the estimated and total worked time
 * ("estimatedTime", "totalTime" in "bundle_data") and sends the new, shorter estimate. The caller
 * gets RESULT_OK once the request is saved.
 */
public class ReduceWorkTimeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by provideIn in onCreate and null until then.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private ReduceWorkTimeViewModel mViewModel;
    private EditText mHours, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reduce_work_time);
        // Must come before the next line, which needs the injected factory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(ReduceWorkTimeViewModel.class);
        mViewModel.getReduceWorkTimeData().observe(this, this::handleReduceWorkTimeData);
        initializeView();
    }

    private void initializeView() {
        setUpToolbar(false);
        mHours = findViewById(R.id.et_hours);
        mMinute = findViewById(R.id.et_minute);
        // The bundle is optional; without it both time labels keep their layout text.
        Bundle bundle = getIntent().getBundleExtra("bundle_data");
        if (bundle != null) {
            ((TextView) findViewById(R.id.txt_estimated_time)).setText(bundle.getString("estimatedTime"));
            ((TextView) findViewById(R.id.txt_total_time)).setText(bundle.getString("totalTime"));
        }
        findViewById(R.id.txt_reduce_work).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txt_reduce_work) {
            hideKeyBoard();
            // An empty field counts as 0, so only one of the two fields needs filling.
            int hours = Integer.parseInt(mHours.getText().toString().trim().isEmpty() ? "0" : mHours.getText().toString().trim());
            int minutes = Integer.parseInt(mMinute.getText().toString().trim().isEmpty() ? "0" : mMinute.getText().toString().trim());
            // Rejects a zero total and minutes above 59: 0 and 0 is refused, 1 and 75 is refused,
            // 0 and 30 passes. Hours have no upper check here.
            if ((hours == 0 && minutes == 0) || minutes > 59) {
                showSnackBar(findViewById(R.id.root_layout), getString(R.string.valid_time));
            } else if (!BaseUtils.checkNetwork(this)) {
                showInternetError();
            } else {
                ReduceWorkTimeModel model = new ReduceWorkTimeModel();
                // The job comes from the stored preferences, not from the intent.
                model.jobRequestId = AppPreferences.getPreferenceInstance(this).getJobRequestId();
                model.hours = hours;
                model.minutes = minutes;
                mViewModel.reduceWorkTime(model);
            }
        }
    }

    private void handleReduceWorkTimeData(Resource<BaseResponseModel> resource) {
        switch (resource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // With no data the dialog closes, but the screen stays open and no result is set.
                if (resource.mData == null) return;
                setResult(RESULT_OK);
                finish();
                break;
            case ERROR:
                dismissProgressDialog();
                // The screen stays open after the alert, so the user can change the time and send
                // again.
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(resource.mError), null,
                        getString(R.string.ok), null, null);
                break;
        }
    }
}
