// Stands in for com.google.android.gms.tasks.TaskCompletionSource of Play services Tasks.
package com.google.android.gms.tasks;

/**
 * Makes a Task and completes it.
 */
public class TaskCompletionSource<TResult> {

    private final Task<TResult> mTask = new Task<>();

    public Task<TResult> getTask() {
        return mTask;
    }

    public void setResult(TResult result) {
        mTask.complete(result, null);
    }

    public void setException(Exception e) {
        mTask.complete(null, e);
    }
}
