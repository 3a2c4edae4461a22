/*
 * Deprecation info whose level is always ERROR; the wrapped descriptor sits in a public final
 * field set once by the constructor.
 */
package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DescriptorBasedDeprecationInfo;

import kotlin.reflect.jvm.internal.impl.resolve.deprecation.DeprecationLevelValue;

public final class ErrorOnUseDeprecation extends DescriptorBasedDeprecationInfo {

    public final DeclarationDescriptor target;

    public ErrorOnUseDeprecation(DeclarationDescriptor target) {
        this.target = target;
    }

    @Override
    public DeprecationLevelValue getDeprecationLevel() {
        // The level is fixed whatever the target is, so no instance can report a milder level.
        return DeprecationLevelValue.ERROR;
    }
}
