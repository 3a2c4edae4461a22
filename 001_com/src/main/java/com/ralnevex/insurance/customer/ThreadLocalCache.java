/*
 * Hands each thread its own Q from create(), keyed by thread id and held weakly, so an entry lives
 * only while callers keep a strong reference to it. All map access locks on cacheByThread.
 */
package com.ralnevex.insurance.customer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps one entry per thread, held through a weak reference. A reused entry gets its values reset
 * to the defaults; entries whose referent was collected are dropped before a new one is created.
 */
public abstract class ThreadLocalCache<T, Q extends CacheEntry<T>> {
    public final AbstractDao<T, ?> schema;
    public final String name;
    /**
     * On each forCurrentThread call, these are copied over the first defaults.length slots of a
     * reused entry's values.
     */
    public final String[] defaults;
    public final Map<Long, WeakReference<Q>> cacheByThread;

    public ThreadLocalCache(AbstractDao<T, ?> schema, String name, String[] defaults) {
        this.schema = schema;
        this.name = name;
        this.defaults = defaults;
        cacheByThread = new HashMap<>();
    }

    public Q forCurrentThread() {
        long threadId = Thread.currentThread().getId();
        synchronized (cacheByThread) {
            Reference<Q> ref = cacheByThread.get(Long.valueOf(threadId));
            Q cached;
            if (ref != null) {
                cached = ref.get();
            } else {
                cached = null;
            }

            // A missing key and a collected referent both reach this branch. Collected entries for
            // all threads are pruned first, which takes the same lock again.
            if (cached == null) {
                clearCollected();

                cached = create();
                cacheByThread.put(threadId, new WeakReference<>(cached));
            } else {
                // Example: if thread 7 calls twice while holding the first result, it gets the
                // same object back with its values reset to the defaults.
                System.arraycopy(defaults, 0, cached.values, 0, defaults.length);
            }

            return cached;
        }
    }

    public abstract Q create();

    public void clearCollected() {
        synchronized (cacheByThread) {
            Iterator<Map.Entry<Long, WeakReference<Q>>> iter = cacheByThread.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, WeakReference<Q>> entry = iter.next();
                if (entry.getValue().get() == null) {
                    iter.remove();
                }
            }
        }
    }
}
