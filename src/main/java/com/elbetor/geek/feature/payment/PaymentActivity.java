/*
 * Runs the payment flow for a price. A stored payment-type preference picks Braintree or Stripe,
 * and PaymentViewModel fetches a client token. The observers then open either the Braintree
 * drop-in screen or a card dialog that confirms a Stripe SetupIntent. Both paths return through
 * onActivityResult, which builds a PostPaymentModel and sends it through confirmPaymentRequest. A
 * successful confirmation is reported to the listener given in setOnPaymentListener.
 * generatePaymentToken must run first, because it stores the price that the confirmation later
 * reads.
 */
package com.elbetor.geek.feature.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInRequest;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.PaymentMethodNonce;
import com.elbetor.geek.ElbeTorApplication;
import com.elbetor.geek.R;
import com.elbetor.geek.apputils.BaseUtils;
import com.elbetor.geek.baseui.BaseActivity;
import com.elbetor.geek.baseui.BaseViewModelFactory;
import com.elbetor.geek.networking.Resource;
import com.elbetor.geek.preference.AppPreferences;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardInputWidget;

import java.util.TimeZone;

import javax.inject.Inject;

public class PaymentActivity extends BaseActivity {

    /**
     * Filled in by the component's provideIn call in onCreate. It must be set before the ViewModel
     * lookup that uses it.
     */
    @Inject
    BaseViewModelFactory mBaseViewModelFactory;

    private PaymentViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before the ViewModel lookup below, which needs
        // mBaseViewModelFactory.
        ElbeTorApplication.getApp().getDaggerAppComponent().provideIn(this);

        mViewModel = ViewModelProviders.of(this, mBaseViewModelFactory).get(PaymentViewModel.class);

        // Observers are attached once, bound to this activity's lifecycle, so results of later
        // token and confirm calls reach the handlers below.
        observeData();
    }


    /**
     * Stores the price for confirmPaymentRequest, then asks for a token from the provider chosen
     * by the stored payment type. A value of 1 selects Braintree; any other value, for example 2,
     * selects Stripe. The answer arrives asynchronously through the observers set up in
     * observeData.
     */
    public void generatePaymentToken(String price) {
        mPrice = price;
        if (AppPreferences.getPreferenceInstance(this).getPaymentType() == 1) {
            mViewModel.generatePaymentToken();
        } else {
            mViewModel.generateStripePaymentToken();
        }
    }

    private void observeData() {
        mViewModel.generatePaymentTokenData().observe(this, this::handlePaymentData);
        mViewModel.generateStripePaymentTokenData().observe(this, this::handleStripePaymentData);
        mViewModel.confirmPaymentRequestData().observe(this, this::handleConfirmPaymentData);
    }

    /**
     * Loading shows a progress dialog. Success builds the shared Stripe client from the returned
     * publishable key and opens the card dialog with the returned clientToken. Error shows the
     * parsed error text. A success without data only hides the progress.
     */
    private void handleStripePaymentData(Resource<PaymentModel.StripePaymentModel> stripePaymentModelResource) {
        switch (stripePaymentModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                return;
            case SUCCESS:
                dismissProgressDialog();
                if (stripePaymentModelResource.mData == null)
                    return;

                // mStripe must exist before the card dialog can confirm, and before
                // onActivityResult hands a Stripe result back to it.
                mStripe = new Stripe(
                        getApplicationContext(),
                        stripePaymentModelResource.mData.publishableKey
                );
                showStripePaymentDialog(stripePaymentModelResource.mData.clientToken);
                return;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(stripePaymentModelResource.mError),
                        null,
                        getString(R.string.ok),
                        null,
                        null
                );
                return;
        }
    }

    /**
     * For Braintree, a successful token response launches the drop-in screen. Null data is ignored
     * once the progress is hidden.
     */
    private void handlePaymentData(Resource<PaymentModel> paymentModelResource) {
        switch (paymentModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                return;
            case SUCCESS:
                dismissProgressDialog();
                if (paymentModelResource.mData == null)
                    return;

                onBrainTreeSubmit(paymentModelResource.mData.clientToken);
                return;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(paymentModelResource.mError),
                        null,
                        getString(R.string.ok),
                        null,
                        null
                );
                return;
        }
    }

    /**
     * Only whether mData is non-null matters here, so the raw Resource type is enough. Success
     * reads onPaymentSuccessfullListener without a null check, so setOnPaymentListener must have
     * been called beforehand.
     */
    private void handleConfirmPaymentData(Resource paymentModelResource) {
        switch (paymentModelResource.mStatus) {
            case LOADING:
                showProgressDialog();
                return;
            case SUCCESS:
                dismissProgressDialog();
                if (paymentModelResource.mData == null)
                    return;

                onPaymentSuccessfullListener.onPaymentSuccess();
                return;
            case ERROR:
                dismissProgressDialog();
                showAlertMessageDialog(getString(R.string.alert),
                        BaseUtils.parseError(paymentModelResource.mError),
                        null,
                        getString(R.string.ok),
                        null,
                        null
                );
                return;
        }
    }

    /**
     * Opens the Braintree drop-in UI with the server token. Its result comes back to
     * onActivityResult under request code 1107, which must match the check there.
     */
    public void onBrainTreeSubmit(String clientToken) {

        DropInRequest dropInRequest = new DropInRequest();

        DropInClient dropInClient = new DropInClient(this, clientToken, dropInRequest);

        dropInClient.launchDropInForResult(this, 1107);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. Code 1107 is the Braintree drop-in; any other
        // code is handed to the Stripe client as the outcome of confirmSetupIntent from the card
        // dialog.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1107) {

                DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                if (result != null) {
                    // Sends the nonce and leaves the Stripe payment method id null;
                    // confirmPaymentRequest turns that null into an empty string.
                    confirmPaymentRequest(result.getPaymentMethodNonce(), 1, null);
                }
            } else {
                try {
                    mStripe.onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
                        @Override
                        public void onSuccess(SetupIntentResult result) {
                            SetupIntent setupIntent = result.getIntent();
                            StripeIntent.Status status = setupIntent.getStatus();
                            // Only a succeeded SetupIntent is confirmed with the server, sending
                            // its payment method id instead of a nonce. RequiresPaymentMethod
                            // shows Stripe's last setup error, and any other status does nothing.
                            if (status == StripeIntent.Status.Succeeded) {
                                confirmPaymentRequest(null, 1, setupIntent.getPaymentMethodId());
                            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {

                                // runOnUiThread shows the dialog on the main thread, whatever
                                // thread the callback runs on.
                                runOnUiThread(() -> showAlertMessageDialog(
                                        getString(R.string.alert),
                                        setupIntent.getLastSetupError().getMessage(),
                                        null,
                                        getString(R.string.ok),
                                        null,
                                        null
                                ));

                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            runOnUiThread(() -> showAlertMessageDialog(
                                    getString(R.string.alert),
                                    e.toString(),
                                    null,
                                    getString(R.string.ok),
                                    null,
                                    null
                            ));
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while handing the result to Stripe are only printed, so
                    // the user sees no message.
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Builds the server request from the stored price and the signed-in user. Both callers here
     * pass 1 as paymentOption and fill exactly one of nonce or paymentMethodId.
     */
    public void confirmPaymentRequest(PaymentMethodNonce nonce, int paymentOption, String paymentMethodId) {

        PaymentModel.PostPaymentModel postBookingModel = new PaymentModel.PostPaymentModel();
        postBookingModel.userId = parseUserData().id;

        // The price is parsed as a float and truncated toward zero: "12.99" becomes 12, and a null
        // price becomes 0. Text that is not a number throws NumberFormatException.
        postBookingModel.price = mPrice == null ? 0 : (int) Float.parseFloat(mPrice);

        // The unused identifier is sent as an empty string rather than null.
        postBookingModel.paymentMethodNonce = nonce == null ? "" : nonce.getString();
        postBookingModel.paymentMethodId = paymentMethodId == null ? "" : paymentMethodId;
        postBookingModel.type = 3;
        postBookingModel.jobRequestId = 0;
        postBookingModel.paymentOption = paymentOption;
        postBookingModel.userTimeStamp = BaseUtils.currentDate();
        // Stores the string form of the whole default TimeZone object, as produced by its
        // toString.
        postBookingModel.timeZone = String.valueOf(TimeZone.getDefault());

        // The outcome reaches handleConfirmPaymentData through the confirm LiveData.
        mViewModel.confirmPaymentRequest(postBookingModel);
    }

    private OnPaymentSuccessfullListener onPaymentSuccessfullListener;
    /**
     * Set by generatePaymentToken and read by confirmPaymentRequest. It stays null until a token
     * has been requested.
     */
    private String mPrice;
    /**
     * Created on the first Stripe dialog and reused afterwards, so later calls show the same
     * dialog and card widget.
     */
    private Dialog mAlertDialog;
    private Stripe mStripe;

    // to set callback
    public void setOnPaymentListener(OnPaymentSuccessfullListener listener) {
        onPaymentSuccessfullListener = listener;
    }

    // This is a callback interface that will provide the payment status
    public interface OnPaymentSuccessfullListener {
        void onPaymentSuccess();
    }

    /**
     * Builds the card dialog once, then rebinds both buttons on every call so confirm uses the
     * newest clientToken. When the card widget returns null, nothing is sent. Otherwise the card
     * and the user's email become a PaymentMethod, and confirmSetupIntent starts Stripe's
     * confirmation, whose result returns to onActivityResult.
     */
    public void showStripePaymentDialog(String clientToken) {
        if (BaseUtils.isKeyboardOpen) {
            hideKeyBoard();
        }

        if (mAlertDialog == null) {
            mAlertDialog = new Dialog(this, R.style.CustomDialogTheme);
            mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mAlertDialog.setContentView(R.layout.alert_dialog_stripe_card);
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.setCancelable(false);
        }

        TextView ok = mAlertDialog.findViewById(R.id.positive_btn);

        ok.setOnClickListener(v -> {

            CardInputWidget mCardInputWidget = mAlertDialog.findViewById(R.id.cardInputWidget);

            PaymentMethodCreateParams.Card card = mCardInputWidget.getPaymentMethodCard();
            PaymentMethod.BillingDetails billingDetails =
                    new PaymentMethod.BillingDetails.Builder()
                            .setEmail(parseUserData().email)
                            .build();

            if (card != null) {
                PaymentMethodCreateParams paymentMethodParams = PaymentMethodCreateParams.create(card, billingDetails);
                ConfirmSetupIntentParams confirmParams = ConfirmSetupIntentParams.create(paymentMethodParams, clientToken);

                mStripe.confirmSetupIntent(this, confirmParams);

            }

        });

        TextView cancel = mAlertDialog.findViewById(R.id.negative_btn);

        cancel.setOnClickListener(v -> mAlertDialog.dismiss());

        // Shows the dialog only if it is not already visible. Exceptions from show are printed
        // instead of thrown.
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            try {
                mAlertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
