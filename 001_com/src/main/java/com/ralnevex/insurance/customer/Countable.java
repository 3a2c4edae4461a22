package com.ralnevex.insurance.customer;

/**
 * Adds a count to an Encoder whose type is bounded by ChartEntry.
 */
public interface Countable<T extends ChartEntry> extends Encoder<T> {
    int getCount();
}
