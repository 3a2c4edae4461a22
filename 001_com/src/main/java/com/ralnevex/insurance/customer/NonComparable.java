package com.ralnevex.insurance.customer;

/**
 * Instances do not support equality or hashing.
 */
public final class NonComparable {

    @Override
    public final boolean equals(final Object obj) {
        // throw null raises NullPointerException, so any comparison or hash-key use fails.
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
