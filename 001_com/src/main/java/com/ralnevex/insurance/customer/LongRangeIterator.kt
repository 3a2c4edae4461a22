/*
 * Yields longs from first to last inclusive, stepping up when step is positive and down otherwise;
 * a range that is empty in that direction reports no elements at all.
 */
package com.ralnevex.insurance.customer

import java.util.NoSuchElementException

internal class LongRangeIterator(first: Long, last: Long, step: Long) : LongIterator() {
    private val last: Long
    private val step: Long
    private var hasNext: Boolean
    private var next: Long

    init {
        this.last = (last )
        this.step =  step
        this.hasNext = if (step > 0) first <= this.last else first >= this.last
        this.next = if (hasNext) first else this.last
    }

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        // Reaching last ends the iteration; that value is still returned, and a later call throws.
        // last has to be reachable from first in whole steps, e.g. 1 to 7 by 3 gives 1, 4, 7.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
