/*
 * Holds feature flags, listeners and collaborators for running tasks. Every feature flag starts
 * on, and work goes to a shared cached thread pool unless executor is replaced. The logger and
 * scheduler fields act as overrides, and their getters fall back to defaults.
 */
package com.ralnevex.insurance.customer;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskDispatcher {
    /**
     * Static, so one pool serves all instances. It creates threads on demand and reuses idle ones.
     */
    public static final ExecutorService sharedPool = Executors.newCachedThreadPool();
    public boolean cacheEnabled = true;
    public boolean retryEnabled = true;
    public boolean timeoutEnabled = true;
    public boolean logEnabled = true;
    public boolean strictMode = true;
    public Logger logger;
    public Scheduler scheduler;
    public List<TaskListener> listeners;
    public ExecutorService executor = sharedPool;
    public boolean enabled;
    public boolean paused;
    public boolean cancelled;

    public Logger getLogger() {
        Logger override = logger;
        return override != null ? override : Logger.Companion.getDefault();
    }

    // Returns null where no main looper is available.
    public static Object findMainLooper() {
        try {
            return Looper.getMainLooper();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Scheduler getScheduler() {
        Scheduler override = scheduler;
        if (override != null) return override;
        Object looper = Platform.isAndroid()
                ? findMainLooper()
                : null;
        // Gives null off Android or without a looper. Otherwise it builds a new main-thread
        // scheduler on each call, with no caching.
        return looper != null ? new Scheduler.MainThreadScheduler((Looper) looper) : null;
    }
}
