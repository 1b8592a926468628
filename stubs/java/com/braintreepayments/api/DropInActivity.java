// Stands in for com.braintreepayments.api.DropInActivity of Braintree Drop-in v6.
package com.braintreepayments.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * The drop-in screen. It finishes at once: cancelled, unless a test has set
 * DropInClient.dropInSucceeds, when it returns RESULT_OK with a DropInResult holding a new nonce.
 */
public class DropInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DropInClient.dropInSucceeds) {
            PaymentMethodNonce nonce = new PaymentMethodNonce("tokencc_" + UUID.randomUUID().toString().replace("-", ""));
            setResult(RESULT_OK, new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, new DropInResult(nonce)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
