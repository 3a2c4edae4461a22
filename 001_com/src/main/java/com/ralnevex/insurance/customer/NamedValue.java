package com.ralnevex.insurance.customer;

/** A value known by its name; ValueFactory2 makes one with the name alone. */
public class NamedValue {
    public final String name;
    public final Object value;

    public NamedValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
