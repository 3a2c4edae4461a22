/*
 * Declares a final class that overrides equals and hashCode from Object.
 */
package com.ralnevex.insurance.customer;

public final class IdentityValue {

    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

}
