/*
 * Wraps a list iterator taken from StringList.getList at the given start position and forwards
 * navigation calls to it, casting each element to String. remove, add and set always throw
 * UnsupportedOperationException. The position field records only the start index and does not
 * follow later movement.
 */
package com.ralnevex.insurance.customer;

import java.util.ListIterator;

/** Read-only iterator over the strings of a {@link StringList}. */
public final class StringListIterator implements ListIterator<String> {
    public final ListIterator<String> iterator;
    public final StringList list;
    public final int position;

    public StringListIterator(StringList list, int position) {
        this.list = list;
        this.position = position;
        // The start index must lie between 0 and the list size inclusive, or listIterator throws
        // IndexOutOfBoundsException.
        this.iterator = StringList.getList(list).listIterator(position);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(String object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(String object) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final String next() {
        return (String) this.iterator.next();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iterator.hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return this.iterator.nextIndex();
    }

    @Override
    public final String previous() {
        return (String) this.iterator.previous();
    }

    @Override
    public final int previousIndex() {
        return this.iterator.previousIndex();
    }
}
