/*
 * Wraps a task so that running the wrapper hands the task to the shared executor at HIGH priority
 * instead of running it directly.
 */
package com.ralnevex.insurance.customer;

import anet.channel.thread.ThreadPoolExecutorFactory;

public class HighPriorityTaskRunner implements Runnable {
    public final Runnable task;

    @Override
    public void run() {
        ThreadPoolExecutorFactory.submitPriorityTask(task, ThreadPoolExecutorFactory.Priority.HIGH);
    }

    public HighPriorityTaskRunner(Runnable priorityTask) {
        this.task = priorityTask;
    }
}
