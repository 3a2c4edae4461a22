package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;

/**
 * Kotlin type constructor that is also a captured-type marker and exposes a TypeProjection through
 * getProjection.
 */
public interface ProjectionSource extends TypeConstructor, CapturedTypeConstructorMarker {
    TypeProjection getProjection();
}
