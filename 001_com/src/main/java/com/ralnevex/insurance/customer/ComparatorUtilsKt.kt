package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.ud3ua669ua0aeua0b2
import java.util.Comparator

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> naturalOrder(): Comparator<T> = ud3ua669ua0aeua0b2 as Comparator<T>

/**
 * Returns the result of comparison of [a] and [b] by invoking [Comparable.compareTo] method on them.
 */
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    // Nulls sort first: null against 5 gives -1, and two nulls or the same instance give 0.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1

    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}
