/*
 * Executor that posts each Runnable to a Handler on the main looper, so commands run later on the
 * main thread in the order they were posted.
 */
package com.ralnevex.insurance.customer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Handler mainHandler;

    public MainThreadExecutor() {
        super();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable command) {
        this.mainHandler.post(command);
    }
}
