package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

/**
 * A value that can be rewritten through a TypeSubstitutor.
 */
public interface SubstitutableValue extends ValueBase {

    SubstitutableValue substitute(TypeSubstitutor substitutor);

    TypeValue getValue();
}
