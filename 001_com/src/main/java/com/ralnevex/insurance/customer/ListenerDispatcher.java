/*
 * Hands each scroll-state Task to the executor wrapped in a ScrollNotifier, but only while a
 * listener is set. The listener and its lock are also exposed to other classes through static
 * accessors.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class ListenerDispatcher implements ScrollStateListener {

    public final Executor executor;

    public ListenerDispatcher(Executor executor, ResultCallback2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Nullable
    @GuardedBy("mLock")
    public ResultCallback2 listener;

    public final Object lock = new Object();

    @Override
    public final void onScrollState(Task event) {
        // The listener is read under the lock, but execute runs after the lock has been released.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new ScrollNotifier(this, event));
    }

    public static ResultCallback2 getListener(ListenerDispatcher dispatcher) {
        return dispatcher.listener;
    }

    public static Object getLock(ListenerDispatcher dispatcher) {
        return dispatcher.lock;
    }
}
