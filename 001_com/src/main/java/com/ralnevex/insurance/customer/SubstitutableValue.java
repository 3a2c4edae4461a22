/*
 * Parameter descriptor that a TypeSubstitutor can rewrite into another instance of its own type,
 * and that exposes its ReceiverValue.
 */
package com.ralnevex.insurance.customer;

import kotlin.reflect.jvm.internal.impl.descriptors.ParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

public interface SubstitutableValue extends ParameterDescriptor {

    SubstitutableValue substitute(TypeSubstitutor substitutor);

    ReceiverValue getValue();
}
