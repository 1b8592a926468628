/*
 * Shows the ID-verification and criminal-background-check fees and takes payment for them through
 * the PaymentActivity base class. onCreate sets the layout, injects, gets the ViewModel and starts
 * observing fee data, and then initializeView binds the views and requests the fee details. The
 * SUCCESS state fills in the amounts, the referral note and the agreement text. The pay button
 * either confirms at once when fees are waived or, after the checkbox and a dialog, requests a
 * payment token for the displayed total. Base-class success arrives in onPaymentSuccess, which
 * updates user data and finishes with RESULT_OK.
 */
package com.elbetor.geek.feature.verification;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.feature.payment.PaymentActivity;
import com.elbetor.geek.feature.signin.LoginModel;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;

import javax.inject.Inject;

public class VerificationActivity extends PaymentActivity implements View.OnClickListener, PaymentActivity.OnPaymentSuccessfullListener {
    private VerificationViewModel mViewModel;
    private TextView mDlAmount, mCriminalBackgroundCheckAmount, mTotalAmount;
    private TextView noteTv;
    private CheckBox mAccept;
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the payment layout, so every id looked up in initializeView must exist in it.
        setContentView(R.layout.activity_payment);
        // Must come before the next line, which needs the injected factory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);
        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(VerificationViewModel.class);
        // Attaches the observer before initializeView starts the fee request.
        observeLiveData();
        initializeView();
    }

    /**
     * use to initialize views
     */
    private void initializeView() {
        setUpToolbar(false);
        mDlAmount = findViewById(R.id.tv_dl_amount);
        mCriminalBackgroundCheckAmount = findViewById(R.id.tv_criminal_background);
        mTotalAmount = findViewById(R.id.tv_total_amount);
        noteTv = findViewById(R.id.noteTv);
        mAccept = findViewById(R.id.accept_check);
        findViewById(R.id.continue_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_continue)).setText(getString(R.string.pay));
        // Starts the fee request, whose states reach handleGeekDefaultParamsData through the
        // observer attached in onCreate.
        mViewModel.getGeekDetailsParams();
        // Registers this activity for the base class's success callback, which arrives in
        // onPaymentSuccess.
        setOnPaymentListener(this);
    }

    /**
     * use to observe the live data and after getting live data return according to its status
     */
    private void observeLiveData() {
        mViewModel.getGeekDetailsParamsData().observe(this, this::handleGeekDefaultParamsData);
    }

    private void handleGeekDefaultParamsData(Resource<LoginModel> geekDefaultParamsModelResource) {
        switch (geekDefaultParamsModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                break;
            case SUCCESS:
                dismissProgressDialog();
                // Progress is already dismissed, so a success without data leaves the layout's
                // default texts in place.
                if (geekDefaultParamsModelResource.mData == null) return;
                mDlAmount.setText(String.format(getString(R.string.amount_dollor),
                        String.format(getString(R.string.parse_float), Float.valueOf(geekDefaultParamsModelResource.mData.idVerificationFees))));
                mCriminalBackgroundCheckAmount.setText(String.format(getString(R.string.amount_dollor),
                        String.format(getString(R.string.parse_float), Float.valueOf(geekDefaultParamsModelResource.mData.criminalBGCheckFees))));
                // Written as "$ " plus the raw total, for example "$ 32.50". onClick later splits
                // this text on the space to get "32.50" back, so exactly one space must follow the
                // sign.
                mTotalAmount.setText("$ " + geekDefaultParamsModelResource.mData.totalFees);
                // Without a referral code the note is hidden. Otherwise a discount of 10 with code
                // ABC reads "(including a '10%' discount for referral code 'ABC')".
                if (geekDefaultParamsModelResource.mData.referalCode == null) {
                    noteTv.setVisibility(View.GONE);
                } else {
                    noteTv.setVisibility(View.VISIBLE);
                    noteTv.setText("(including a '" + geekDefaultParamsModelResource.mData.discount + "%' discount for referral code '" +
                            geekDefaultParamsModelResource.mData.referalCode + "')");
                }
                // The agreement text shows the total passed through parse_float, apart from the
                // raw total written above.
                mAccept.setText(String.format(getString(R.string.i_agree_to_pay_32_from_card),
                        String.format(getString(R.string.parse_float), Double.valueOf(geekDefaultParamsModelResource.mData.totalFees))));
                break;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert), BaseUtils.parseError(geekDefaultParamsModelResource.mError),
                        null, getString(R.string.ok), null, null);
                break;
        }
    }

    /**
     * @param v the pay button; confirms directly when fees are waived, otherwise asks
     *          for payment confirmation once the amount is accepted
     */
    @Override
    public void onClick(View v) {
        // The checks run in order: network, then fee waiver, then checkbox. A waived fee skips
        // both the checkbox and the confirmation dialog.
        if (!BaseUtils.checkNetwork(this)) {
            showInternetError();
        } else if (AppPreferences.getPreferenceInstance(this).getIsFeesWaived()) {
            confirmPaymentRequest(null, 2, null);
        } else if (mAccept.isChecked()) {
            // Runs when the dialog's OK button is pressed.
            View.OnClickListener listener = view -> {
                dismissMessageAlertDialog();
                showProgressDialog();
                // Takes the second space-separated part of the total text, so "$ 32.50" gives
                // "32.50". The progress dialog shown here is dismissed in onPaymentSuccess.
                generatePaymentToken(mTotalAmount.getText().toString().split(" ")[1]);
            };
            showAlertMessageDialog(getString(R.string.payment_request),
                    getString(R.string.background_payment_info_msg),
                    listener, getString(R.string.ok), getString(R.string.cancel),
                    null);
        } else {
            showSnackBar(findViewById(R.id.root_layout), getString(R.string.deduct_amount));
        }
    }

    @Override
    public void onPaymentSuccess() {
        dismissProgressDialog();
        updateUserData(8);
        // The result is set before finish so that the calling activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
