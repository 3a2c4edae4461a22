package com.ralnevex.insurance.customer;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Holds a {@link Listener} and notifies it on the {@link Executor}
 * supplied on construction.
 */
public final class ListenerDispatcher2 implements ResultListener {

    public final Object lock = new Object();

    public final Executor executor;

    @Nullable
    @GuardedBy("mLock")
    public Listener listener;

    public ListenerDispatcher2(Executor executor, Listener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onResult(ScrollState aResult) {
        if (!aResult.isReady()) {
            return;
        }

        // The null check runs under lock. The notification itself runs later on executor, never on
        // the calling thread.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }

        // Passes this dispatcher so the runnable can reach its listener and lock.
        executor.execute(new ResultRunnable(this));
    }

    public static Listener getListener(ListenerDispatcher2 dispatcher) {
        return dispatcher.listener;
    }

    public static Object getLock(ListenerDispatcher2 dispatcher) {
        return dispatcher.lock;
    }
}
