package com.ralnevex.insurance.customer;

import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Each operation is keyed by a ClassDescriptor; merge folds several check steps into one.
 */
public interface Lookup<T> {
    T get(ClassDescriptor classDescriptor);
    String describe(ClassDescriptor classDescriptor);

    KotlinType merge(Collection<KotlinType> records);
    void put(KotlinType record, ClassDescriptor classDescriptor);
    String nameOf(ClassDescriptor classDescriptor);

    KotlinType copy(KotlinType record);
}
