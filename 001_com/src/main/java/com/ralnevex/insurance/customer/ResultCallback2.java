package com.ralnevex.insurance.customer;

/**
 * Callback that receives a result.
 */
public interface ResultCallback2<TResult> {

    /**
     * Receives the outcome wrapped in a ScrollState.
     */
    void onComplete(ScrollState<TResult> result);
}
