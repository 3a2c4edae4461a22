package com.ralnevex.insurance.customer;

import com.google.android.gms.tasks.Task;

/** Told when a task a listener waits on completes; ListenerDispatcher hands it on to its listener. */
public interface ScrollStateListener {
    void onScrollState(Task event);
}
