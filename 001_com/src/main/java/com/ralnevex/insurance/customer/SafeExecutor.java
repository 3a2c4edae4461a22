package com.ralnevex.insurance.customer;

import com.google.android.datatransport.runtime.logging.Logging;

import java.util.concurrent.Executor;

public class SafeExecutor implements Executor {
    public final Executor delegate;

    public SafeExecutor(Executor executor) {
        delegate = executor;
    }

    @Override
    public void execute(Runnable runnable) {
        // Every runnable is wrapped, so its exception is logged rather than reaching the
        // delegate's thread.
        delegate.execute(new Task(runnable));
    }

    // 包装任务，捕获异常并记录日志，避免后台线程因异常终止
    public static class Task implements Runnable {

        public final Runnable task;

        public Task(Runnable runnable) {
            task = runnable;
        }

        @Override
        public void run() {
            // Only Exception is caught; an Error still propagates.
            try {
                task.run();
            } catch (Exception e) {
                Logging.e("Executor", "Background execution failure.", e);
            }
        }
    }
}
