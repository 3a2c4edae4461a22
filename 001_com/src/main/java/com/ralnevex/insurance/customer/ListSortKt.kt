/*
 * In-place sort helpers that skip Collections.sort for lists of zero or one element.
 */
package com.ralnevex.insurance.customer

fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>) {
    if (this.size > 1) java.util.Collections.sort(this, comparator)
}

fun <T : Comparable<T>> MutableList<T>.sort() {
    if (this.size > 1) java.util.Collections.sort(this)
}
