/*
 * Abstract list base that makes subclasses supply size and removeAt.
 */
package com.ralnevex.insurance.customer

import java.util.AbstractList

abstract class CountedList<E>: AbstractList<E>(), List<E> {
    abstract override val size: Int

    abstract override fun removeAt(index: Int): E
}
