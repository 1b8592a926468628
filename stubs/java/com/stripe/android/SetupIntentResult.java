// Stands in for com.stripe.android.SetupIntentResult of the Stripe Android SDK.
package com.stripe.android;

import com.stripe.android.model.SetupIntent;

/**
 * The outcome of confirming a set-up intent: the intent as it now stands.
 */
public final class SetupIntentResult {

    private final SetupIntent mIntent;

    SetupIntentResult(SetupIntent intent) {
        mIntent = intent;
    }

    public SetupIntent getIntent() {
        return mIntent;
    }
}
