/*
 * Base for read-only list iterators: subclasses supply navigation, while add and set, like remove
 * from UnmodifiableIterator, throw UnsupportedOperationException.
 */
package com.ralnevex.insurance.customer;

import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;

public abstract class ImmutableListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {
    public ImmutableListIterator() {
    }

    @Override
    @Deprecated
    public final void add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(E e) {
        throw new UnsupportedOperationException();
    }
}
