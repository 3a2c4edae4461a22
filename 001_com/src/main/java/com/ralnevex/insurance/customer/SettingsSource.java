/*
 * Descriptor interface in Kotlin reflection's model that adds a type constructor, a simple type
 * and a copy operation to DeclarationDescriptorNonRoot.
 */
package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorNonRoot;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

/**
 * 设置资源
 * 
 *
 */
public interface SettingsSource extends DeclarationDescriptorNonRoot {


    TypeConstructor getDescriptor();

    SettingsSource copy();

    SimpleType getOptions();
}
