/*
 * A Runnable that holds the dispatcher's lock while it reads the dispatcher's current listener. If
 * a listener is set, it passes the stored Task to that listener's onComplete. If none is set,
 * nothing happens.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.tasks.Task;

public final class ScrollNotifier implements Runnable {
    public final ListenerDispatcher owner;
    public final Task state;

    @Override
    public final void run() {
        synchronized (ListenerDispatcher.getLock(owner)) {
            if (ListenerDispatcher.getListener(owner) != null) {
                ListenerDispatcher.getListener(owner).onComplete(state);
            }
        }
    }

    public ScrollNotifier(ListenerDispatcher listenerDispatcher, Task scrollState) {
        this.owner = listenerDispatcher;
        this.state = scrollState;
    }

}
