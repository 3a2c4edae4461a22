/*
 * Per-thread boolean flag whose value starts as false on every thread.
 */
package com.ralnevex.insurance.customer;

public final class BooleanThreadLocal extends ThreadLocal<Boolean> {

    @Override
    public final Boolean initialValue() {
        return Boolean.FALSE;
    }
}
