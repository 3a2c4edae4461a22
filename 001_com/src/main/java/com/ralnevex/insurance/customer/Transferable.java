/*
 * Self-typed contract for copying from, merging from, duplicating and creating instances of its
 * own type.
 */
package com.ralnevex.insurance.customer;

public interface Transferable<T extends Transferable<T>> {
    void copyFrom(T t);

    T newCopy();

    T newInstance();

    void mergeFrom(T t);
}
