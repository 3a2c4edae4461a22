package com.ralnevex.insurance.customer;

/**
 * Takes the callbacks told of a task's success or failure; each setter returns this for chaining.
 */
public interface ListenerSetter {
    ListenerSetter setSuccessCallback(Callback2<Void> successCallback);

    ListenerSetter setFailureCallback(Callback2<Void> failureCallback);
}
