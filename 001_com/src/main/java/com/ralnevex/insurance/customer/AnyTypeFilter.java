package com.ralnevex.insurance.customer;

/**
 * An integer value filter that accepts the values 0, 1 and 2.
 *
 * @see #INSTANCE
 */
public final class AnyTypeFilter implements IntFilter {

    /**
     * A singleton instance of this filter.
     */
    public static final IntFilter INSTANCE = new AnyTypeFilter();

    @Override
    public final boolean accept(int value) {
        // Any other value, including negatives, is rejected.
        return value == 0 || value == 1 || value == 2;
    }
}
