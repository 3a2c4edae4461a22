/*
 * A Closeable guard that records the current thread as the owner of a ThreadHolder when it is
 * built and clears that owner when closed, for use in a try-with-resources block.
 */
package com.ralnevex.insurance.customer;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicReference;

public final class ThreadGuard implements Closeable {
    public final ThreadHolder owner;

    public ThreadGuard(ThreadHolder threadHolder, GuardToken guardToken) {
        this.owner = threadHolder;
        AtomicReference atomicReference = ThreadHolder.ownerRef(threadHolder);
        Thread thread = Thread.currentThread();
        // The swap happens before the check, so the current thread is stored even when checkState
        // finds that another thread held the holder.
        Thread previous = (Thread) atomicReference.getAndSet(thread);
        boolean wasFree = previous == null;

        Preconditions2.checkState(wasFree);
    }

    @Override
    public final void close() {
        AtomicReference atomicReference = ThreadHolder.ownerRef(this.owner);
        // The owner is cleared before onReleased is called, so that callback sees the holder as
        // free.
        atomicReference.set(null);
        ThreadHolder.onReleased(this.owner);
    }
}
