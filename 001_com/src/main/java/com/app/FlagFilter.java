/*
 * Integer filter that accepts a value exactly when FlagUtil.getFlag returns nonzero for it.
 */
package com.app;

import com.ralnevex.insurance.customer.IntFilter;

public final class FlagFilter implements IntFilter {
    /**
     * One shared instance is enough because the filter keeps no state.
     */
    public static final IntFilter INSTANCE = new FlagFilter();

    @Override
    public final boolean accept(int value) {
        return FlagUtil.getFlag(value) != 0;
    }
}
