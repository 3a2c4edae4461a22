/*
 * Accepts only the trigger types 0, 1, 2 and 3 and rejects every other int, negatives included.
 * INSTANCE is one shared filter that holds no state.
 */
package com.ralnevex.insurance.customer;

public final class SupportedTypeFilter implements IntFilter {

    public static final IntFilter INSTANCE = new SupportedTypeFilter();

    @Override
    public final boolean accept(int triggerType) {
        return triggerType == 0
                || triggerType == 1
                || triggerType == 2
                || triggerType == 3;
    }
}
