package com.ralnevex.insurance.customer;

/**
 * Adds a value accessor on top of ValueBase.
 */
public interface ValueSource extends ValueBase {
    Object getValue();
}
