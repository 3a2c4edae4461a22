/*
 * Runs each task on the given Looper's thread by posting it to a Handler, without checking whether
 * the post was accepted.
 */
package com.ralnevex.insurance.customer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
