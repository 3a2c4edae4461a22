/*
 * Final class whose equals and hashCode each throw a NullPointerException on every call.
 */
package com.ralnevex.insurance.customer;

public final class ValueKey {

    @Override
    public final boolean equals(Object value) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
