package com.ralnevex.insurance.customer;

import java.lang.reflect.Method;

public final class ResourceRunnable implements Runnable {

    public final ThreadHolder resource;
    public final Runnable task;


    // Runs the task inside a guard that is always closed; a failure while closing
    // after a task failure is attached to the task's exception as suppressed.
    @Override
    public final void run() {
        ThreadHolder resource = this.resource;
        Runnable task = this.task;
        // The guard is opened before the task runs and closed on both the normal and the failure
        // path.
        ThreadGuard guard = new ThreadGuard(resource, null);
        try {
            task.run();
        } catch (Throwable throwable) {
            try {
                guard.close();
            } catch (Throwable throwable2) {
                try {
                    // addSuppressed is looked up by reflection; if that fails, the close failure
                    // is dropped and the task's exception still propagates.
                    Method method = Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class});
                    method.invoke(throwable, new Object[]{throwable2});
                } catch (Exception e) {
                }
            }
            throw throwable;
        }
        guard.close();
    }

    public ResourceRunnable(ThreadHolder resource, Runnable task) {
        this.resource = resource;
        this.task = task;
    }
}
