package com.ralnevex.insurance.customer;

/** Runs on ListenerDispatcher2's executor: tells its listener, if still set, that the task was cancelled. */
public final class ResultRunnable implements Runnable {
    public final ListenerDispatcher2 owner;

    public ResultRunnable(ListenerDispatcher2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (ListenerDispatcher2.getLock(owner)) {
            if (ListenerDispatcher2.getListener(owner) != null) {
                ListenerDispatcher2.getListener(owner).onCanceled();
            }
        }
    }
}
