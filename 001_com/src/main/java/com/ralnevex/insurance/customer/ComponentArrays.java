/*
 * Holds the two registry keys, metric then result, in one array.
 */
package com.ralnevex.insurance.customer;

public final class ComponentArrays {
    public static final ComponentKey[] COMPONENTS = {ComponentRegistry.METRIC_KEY, ComponentRegistry.RESULT_KEY};
}
