package com.ralnevex.insurance.customer;

/**
 * One thread's copy of a query over entities of type T: the values bound to its parameters, which
 * ThreadLocalCache resets to the defaults whenever the copy is handed out again.
 */
public abstract class CacheEntry<T> {
    public final String[] values;

    public CacheEntry(String[] values) {
        this.values = values;
    }
}
