package com.ralnevex.insurance.customer

/**
 * Orders by each element's own compareTo; reversed() gives ReverseComparator.
 */
object NaturalOrderComparator : Comparator<Comparable<Any>> {

    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    override fun reversed(): Comparator<Comparable<Any>> = ReverseComparator

}
