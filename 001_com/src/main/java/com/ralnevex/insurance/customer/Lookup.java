package com.ralnevex.insurance.customer;

import java.util.Collection;

/**
 * Each operation is keyed by a ClassDescriptorView; merge folds several check steps into one.
 */
public interface Lookup<T> {
    T get(ClassDescriptorView classDescriptor);
    String describe(ClassDescriptorView classDescriptor);

    CheckStep merge(Collection<CheckStep> records);
    void put(CheckStep record, ClassDescriptorView classDescriptor);
    String nameOf(ClassDescriptorView classDescriptor);

    CheckStep copy(CheckStep record);
}
