// Stands in for com.google.android.gms.tasks.Task of Play services Tasks.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an asynchronous call, completed through a TaskCompletionSource. Success
 * listeners run on the main looper once the task has succeeded.
 */
public class Task<TResult> {

    private final List<OnSuccessListener<? super TResult>> mSuccessListeners = new ArrayList<>();
    private boolean mComplete;
    private Exception mException;
    private TResult mResult;

    Task() {
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        synchronized (this) {
            if (!mComplete) {
                mSuccessListeners.add(listener);
                return this;
            }
        }
        if (mException == null) {
            post(listener);
        }
        return this;
    }

    /** The listener is tied to the activity in Play services; here it is simply called. */
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    void complete(TResult result, Exception exception) {
        List<OnSuccessListener<? super TResult>> listeners;
        synchronized (this) {
            if (mComplete) {
                throw new IllegalStateException("Task is already complete");
            }
            mComplete = true;
            mResult = result;
            mException = exception;
            listeners = new ArrayList<>(mSuccessListeners);
            mSuccessListeners.clear();
        }
        if (exception == null) {
            for (OnSuccessListener<? super TResult> listener : listeners) {
                post(listener);
            }
        }
    }

    private void post(OnSuccessListener<? super TResult> listener) {
        TResult result = mResult;
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
    }
}
