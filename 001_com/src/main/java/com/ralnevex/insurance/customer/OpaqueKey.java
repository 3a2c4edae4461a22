package com.ralnevex.insurance.customer;

/**
 * Equality and hashing are unsupported; both always throw.
 */
public final class OpaqueKey {
    @Override
    public final boolean equals(Object other) {
        // throw null raises NullPointerException, so any use as a hash or map key fails at once.
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
