/*
 * Holds, fixed at construction, how a type is used, a set of type parameter descriptors and a
 * default type.
 */
package com.ralnevex.insurance.customer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeUsage;

public class TypeAttributes {

    public final TypeUsage usage;
    public final Set<TypeParameterDescriptor> attributes;

    public final SimpleType defaultType;

    public TypeAttributes(TypeUsage howThisTypeIsUsed, Set<? extends TypeParameterDescriptor> attributes ,SimpleType defaultType) {
        // Only the usage is checked; a null here throws at once, while the set and default type
        // are stored even when null.
        Intrinsics.checkNotNullParameter(howThisTypeIsUsed, "howThisTypeIsUsed");
        this.usage = howThisTypeIsUsed;
        // The unchecked cast stores the caller's own set instance, not a copy.
        this.attributes = (Set<TypeParameterDescriptor>) attributes;
        this.defaultType = defaultType;
    }

    public TypeUsage getUsage() {
        throw null;
    }

    public Set<TypeParameterDescriptor> getAttributes() {
        throw null;
    }

    public SimpleType getDefaultType() {
        throw null;
    }

    public TypeAttributes withAttribute(TypeParameterDescriptor attribute) {
        throw null;
    }

    public int hashCode() {
        throw null;
    }

}
