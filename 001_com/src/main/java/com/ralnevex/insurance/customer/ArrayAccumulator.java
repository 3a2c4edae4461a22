/*
 * Gathers objects into one growing list, either one at a time or by flattening an array,
 * collection, iterable or iterator, and can copy the result into an array.
 */
package com.ralnevex.insurance.customer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class ArrayAccumulator {
    public final ArrayList<Object> items;

    public ArrayAccumulator(int n) {
        this.items = new ArrayList<Object>(n);
    }

    /**
     * The elements are added, not the container, so spreading a two-element list grows size() by
     * two. Null adds nothing, and any other type throws UnsupportedOperationException.
     */
    public void spread(Object o) {
        if (o == null) {
            return;
        }
        if (o instanceof Object[]) {
            Object[] array = (Object[])o;
            if (array.length > 0) {
                // Grows capacity once for the whole array rather than once per element.
                this.items.ensureCapacity(this.items.size() + array.length);
                Collections.addAll(this.items, array);
            }
        } else if (o instanceof Collection) {
            // Checked before Iterable because every Collection is also Iterable, so collections
            // take the bulk addAll path.
            this.items.addAll((Collection)o);
        } else if (o instanceof Iterable) {
            for (Object object : (Iterable)o) {
                this.items.add(object);
            }
        } else if (o instanceof Iterator) {
            Iterator iterator = (Iterator)o;
            while (iterator.hasNext()) {
                this.items.add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + o.getClass());
        }
    }

    public void add(Object element) {
        this.items.add(element);
    }

    /**
     * Follows List.toArray: the given array is filled if it is large enough, otherwise a new array
     * of its type is returned.
     */
    public Object[] toArray(Object[] array) {
        return this.items.toArray(array);
    }

    public int size() {
        return this.items.size();
    }
}
