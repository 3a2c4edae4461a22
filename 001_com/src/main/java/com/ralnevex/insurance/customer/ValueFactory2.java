/*
 * Builds a NamedValue from the name, with null as second argument.
 */
package com.ralnevex.insurance.customer;

public final class ValueFactory2 {
    public static NamedValue create(String name) {
        return new NamedValue(name, null);
    }
}
