package com.ralnevex.insurance.customer;

/**
 * An integer value filter that accepts the values 0 and 1.
 *
 * @see #INSTANCE
 */
public final class PrimaryTypeFilter implements IntFilter {

    /**
     * A singleton instance of this filter.
     */
    public static final  IntFilter INSTANCE = new PrimaryTypeFilter();

    @Override
    public final boolean accept(int value) {
        // Only 0 and 1 pass, so 2, which AnyTypeFilter accepts, is rejected here.
        return value == 0 || value == 1;
    }
}
