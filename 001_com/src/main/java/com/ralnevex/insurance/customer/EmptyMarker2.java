/*
 * Final class with no state; its public constructor does nothing.
 */
package com.ralnevex.insurance.customer;

public final class EmptyMarker2 {
    public EmptyMarker2() {
    }
}
