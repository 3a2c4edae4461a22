/*
 * Holds success and failure callbacks and runs a ContactTask with the owner's Context through a
 * replaceable runner. The default runner calls task.execute() directly, ignoring the context and
 * data it is given.
 */
package com.ralnevex.insurance.customer;

import com.yanzhenjie.permission.source.Source;

import android.content.Context;

public abstract class TaskBase implements ListenerSetter {
    public Source owner;

    public Callback2<Void> successCallback;
    public Callback2<Void> failureCallback;

    public TaskRunner<Void> runner = new TaskRunner<Void>() {
        @Override
        public void run(Context context, Void data, ContactTask task) {
            task.execute();
        }
    };

    public TaskBase(Source owner) {
        this.owner = owner;
    }

    /**
     * Needs a non-null owner; the data argument passed to the runner is always null here.
     */
    public final void runTask(ContactTask task) {
        runner.run(owner.getContext(), null, task);
    }

    /**
     * Does nothing when no callback is set; callbacks are always invoked with null.
     */
    public final void invokeSuccess() {
        if (successCallback != null) {
            successCallback.invoke(null);
        }
    }

    public final void invokeFailure() {
        if (failureCallback != null) {
            failureCallback.invoke(null);
        }
    }

    /**
     * Returns this so the two setters can be chained.
     */
    @Override
    public final ListenerSetter setSuccessCallback(Callback2<Void> successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    @Override
    public final ListenerSetter setFailureCallback(Callback2<Void> failureCallback) {
        this.failureCallback = failureCallback;
        return this;
    }
}
