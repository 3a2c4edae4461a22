package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

/**
 * Adds nothing to KotlinTypeMarker; implementing it only tags a type.
 */
public interface ResponseMarker extends KotlinTypeMarker {
}
