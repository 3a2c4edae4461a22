package com.ralnevex.insurance.customer;

public final class ScrollNotifier implements Runnable {
    public final ListenerDispatcher owner;
    public final ScrollState state;

    @Override
    public final void run() {
        synchronized (ListenerDispatcher.getLock(owner)) {
            if (ListenerDispatcher.getListener(owner) != null) {
                ListenerDispatcher.getListener(owner).onChanged(state);
            }
        }
    }

    public ScrollNotifier(ListenerDispatcher listenerDispatcher, ScrollState scrollState) {
        this.owner = listenerDispatcher;
        this.state = scrollState;
    }

}
