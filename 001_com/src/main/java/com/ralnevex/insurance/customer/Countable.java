package com.ralnevex.insurance.customer;

/**
 * Adds a count to a DataSetBase whose type is bounded by ChartEntry.
 */
public interface Countable<T extends ChartEntry> extends DataSetBase<T> {
    int getCount();
}
