package com.ralnevex.insurance.customer;

import com.ralnevex.insurance.customer.ua268u4e7ua40e;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.types.TypeUsage;

/**
 * Holds a type usage, a set of type parameters and a default type.
 */
public class TypeAttributes {

    public final TypeUsage usage;
    public final Set<TypeParameter> attributes;

    public final SettingsOptions defaultType;

    public TypeAttributes(TypeUsage howThisTypeIsUsed, Set<? extends TypeParameter> attributes ,SettingsOptions defaultType) {
        ua268u4e7ua40e.ٴʿـ(howThisTypeIsUsed, "howThisTypeIsUsed");
        this.usage = howThisTypeIsUsed;
        // This is an unchecked cast. The set itself is stored, not copied, so later changes by the
        // caller show through.
        this.attributes = (Set<TypeParameter>) attributes;
        this.defaultType = defaultType;
    }

    public TypeUsage getUsage() {
        throw null;
    }

    public Set<TypeParameter> getAttributes() {
        throw null;
    }

    public SettingsOptions getDefaultType() {
        throw null;
    }

    public TypeAttributes withAttribute(TypeParameter attribute) {
        throw null;
    }

    public int hashCode() {
        throw null;
    }

}
