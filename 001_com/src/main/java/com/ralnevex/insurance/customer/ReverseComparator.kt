/*
 * Sorts comparables in descending order by swapping the arguments: compare(1, 2) calls
 * 2.compareTo(1), which is positive, so 2 sorts first. reversed returns NaturalOrderComparator
 * through an unchecked cast.
 */
package com.ralnevex.insurance.customer

object ReverseComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    @Suppress("UNCHECKED_CAST")
    override fun reversed(): Comparator<Comparable<Any>> =
        NaturalOrderComparator as Comparator<Comparable<Any>>
}
