package com.ralnevex.insurance.customer;

/**
 * The end of a background load: it completed, or it was given up.
 */
public interface TaskCallback2 {

    void onComplete();

    void onCancel();
}
