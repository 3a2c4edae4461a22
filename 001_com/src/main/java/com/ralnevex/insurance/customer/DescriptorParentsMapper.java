/*
 * Acts as a GraphWalker parent source backed by the Kotlin descriptor utility ᵔˑᵢ, shared through
 * one stateless instance.
 */
package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

public class DescriptorParentsMapper implements GraphWalker.ParentSource {

    public static final DescriptorParentsMapper INSTANCE = new DescriptorParentsMapper();

    @Override
    public Iterable getParents(Object node) {
        // Any node that is not a Descriptor throws ClassCastException here.
        return DescriptorUtilsKt.ᵔˑᵢ((Descriptor) node);
    }

}
