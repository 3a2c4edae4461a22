package com.ralnevex.insurance.customer;

import com.google.android.gms.tasks.Task;

/**
 * Callback that receives a result.
 */
public interface ResultCallback2<TResult> {

    /**
     * Receives the outcome wrapped in a Task.
     */
    void onComplete(Task<TResult> result);
}
