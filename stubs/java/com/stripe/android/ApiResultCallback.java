// Stands in for com.stripe.android.ApiResultCallback of the Stripe Android SDK.
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
