// Stands in for com.stripe.android.Stripe of the Stripe Android SDK (billing; answers unpaid unless a test says otherwise).
package com.stripe.android;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.PaymentRelayActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The Stripe client. confirmSetupIntent confirms the intent and starts PaymentRelayActivity for
 * result (request code 50001); the relay hands the client secret back, and onSetupResult then
 * reports the confirmed intent on the main looper.
 *
 * The set-up intent does not succeed: the card is declined and the intent requires another
 * payment method. setupIntentSucceeds is FOR TESTS ONLY: a test sets it to true to have the
 * intent succeed with a new payment method id. The app never touches it.
 */
public class Stripe {

    /** For tests only: true makes confirmed set-up intents succeed. */
    public static boolean setupIntentSucceeds = false;

    static final int SETUP_REQUEST_CODE = 50001;

    private static final Map<String, SetupIntent> sConfirmed = new HashMap<>();

    public Stripe(Context context, String publishableKey) {
    }

    public void confirmSetupIntent(ComponentActivity activity, ConfirmSetupIntentParams params) {
        SetupIntent intent;
        if (setupIntentSucceeds) {
            intent = new SetupIntent(StripeIntent.Status.Succeeded,
                    "pm_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24), null);
        } else {
            intent = new SetupIntent(StripeIntent.Status.RequiresPaymentMethod, null,
                    new SetupIntent.Error("Your card was declined."));
        }
        synchronized (sConfirmed) {
            sConfirmed.put(params.getClientSecret(), intent);
        }
        activity.startActivityForResult(new Intent(activity, PaymentRelayActivity.class)
                .putExtra(PaymentRelayActivity.EXTRA_CLIENT_SECRET, params.getClientSecret()), SETUP_REQUEST_CODE);
    }

    /**
     * @return true when the result is a set-up intent result, which then goes to the callback
     */
    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        if (requestCode != SETUP_REQUEST_CODE || data == null) {
            return false;
        }
        String clientSecret = data.getStringExtra(PaymentRelayActivity.EXTRA_CLIENT_SECRET);
        SetupIntent intent;
        synchronized (sConfirmed) {
            intent = clientSecret == null ? null : sConfirmed.get(clientSecret);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (intent == null) {
                callback.onError(new IllegalStateException("No confirmed set-up intent for this result"));
            } else {
                callback.onSuccess(new SetupIntentResult(intent));
            }
        });
        return true;
    }
}
