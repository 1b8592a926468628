// Stands in for com.braintreepayments.api.DropInClient of Braintree Drop-in v6 (billing; answers unpaid unless a test says otherwise).
package com.braintreepayments.api;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Starts the drop-in (DropInActivity) for result. The drop-in is cancelled: it finishes with
 * RESULT_CANCELED and no payment method. dropInSucceeds is FOR TESTS ONLY: a test sets it to true
 * to have the drop-in finish with RESULT_OK and a DropInResult holding a new nonce. The app never
 * touches it.
 */
public class DropInClient {

    /** For tests only: true makes the drop-in complete with a payment method. */
    public static boolean dropInSucceeds = false;

    static final String EXTRA_AUTHORIZATION = "com.braintreepayments.api.EXTRA_AUTHORIZATION";

    private final String mAuthorization;

    public DropInClient(Context context, String authorization, DropInRequest dropInRequest) {
        mAuthorization = authorization;
    }

    public void launchDropInForResult(FragmentActivity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DropInActivity.class)
                .putExtra(EXTRA_AUTHORIZATION, mAuthorization), requestCode);
    }
}
