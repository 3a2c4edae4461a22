package com.ralnevex.insurance.customer;

/**
 * Carries no state or behaviour; the constructor does nothing.
 */
public final class EmptyStub {
    public EmptyStub() {
    }
}
