package com.ralnevex.insurance.customer;

/**
 * Carries no state or behaviour; the constructor does nothing.
 * Final with no members, so it cannot be subclassed and holds no state.
 */
public final class EmptyStub {
    public EmptyStub() {
    }
}
