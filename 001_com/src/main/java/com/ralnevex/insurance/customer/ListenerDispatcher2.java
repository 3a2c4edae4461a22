/*
 * Reacts to a finished Task by notifying an OnCanceledListener only when the task was canceled.
 * The listener is checked under a private lock. The notification is handed to the executor
 * supplied at construction as a ResultRunnable that wraps this dispatcher. Static accessors expose
 * the listener and the lock.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Holds a {@link Listener} and notifies it on the {@link Executor}
 * supplied on construction.
 */
public final class ListenerDispatcher2 implements ScrollStateListener {

    public final Object lock = new Object();

    public final Executor executor;

    @Nullable
    @GuardedBy("mLock")
    public OnCanceledListener listener;

    public ListenerDispatcher2(Executor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onScrollState(Task aResult) {
        // Successful and failed tasks stop here, so only cancellation leads to a notification.
        if (!aResult.isCanceled()) {
            return;
        }

        // The listener is read while holding lock, the same object that getLock returns.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        // Notification runs on the construction-time executor, not on the thread calling
        // onScrollState.
        executor.execute(new ResultRunnable(this));
    }

    public static OnCanceledListener getListener(ListenerDispatcher2 dispatcher) {
        return dispatcher.listener;
    }

    public static Object getLock(ListenerDispatcher2 dispatcher) {
        return dispatcher.lock;
    }
}
