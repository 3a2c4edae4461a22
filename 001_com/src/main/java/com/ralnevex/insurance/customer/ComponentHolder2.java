/*
 * Holds three components built once from a ComponentFactory and exposes them through getters
 * tagged with ComponentOrder values.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_common.zziv;

public final class ComponentHolder2 {
    public final FirstComponent firstComponent;
    public final zziv secondComponent;
    public final DetectorImpl thirdComponent;

    /**
     * Each component is created once here, first, second, then third, and the getters return those
     * same instances.
     */
    public ComponentHolder2(ComponentFactory factory, ComponentOptions componentOptions) {
        firstComponent = ComponentFactory.createFirst(factory);
        secondComponent = ComponentFactory.createSecond(factory);
        thirdComponent = ComponentFactory.createThird(factory);
    }

    /**
     * Order values run 1, 2, 50 for first, second, third, whatever the declaration order.
     */
    @ComponentOrder(order = 2)
    public final zziv getSecond() {
        return secondComponent;
    }

    @ComponentOrder(order = 1)
    public final FirstComponent getFirst() {
        return firstComponent;
    }

    @ComponentOrder(order = 50)
    public final DetectorImpl getThird() {
        return thirdComponent;
    }
}
