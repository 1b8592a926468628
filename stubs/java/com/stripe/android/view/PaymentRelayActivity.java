// Stands in for com.stripe.android.view.PaymentRelayActivity of the Stripe Android SDK.
package com.stripe.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the result of a confirmation back to the activity that started it: finishes at once with
 * RESULT_OK and the extras it was started with (the client secret).
 */
public class PaymentRelayActivity extends Activity {

    public static final String EXTRA_CLIENT_SECRET = "client_secret";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (getIntent().getExtras() != null) {
            result.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
