/*
 * Describes a type parameter through accessors for its bounds, Kotlin variance, position and
 * flags, and lets callers make a copy of it.
 */
package com.ralnevex.insurance.customer;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.Variance;

/**
 * Represents a type parameter.
 */
public interface TypeParameter extends SettingsSource, ua269u555ud3 {

    ud5ua0b2ua410 getDescriptor();

    @Override
    ua027ua268 getContainingDeclaration();

    List<Record> getUpperBounds();

    Variance getVariance();

    boolean isStarProjection();

    int getIndex();

    boolean isReified();

    TypeParameter copy();
}
