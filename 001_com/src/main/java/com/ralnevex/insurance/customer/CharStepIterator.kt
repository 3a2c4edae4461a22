package com.ralnevex.insurance.customer

import kotlin.collections.CharIterator
import java.util.NoSuchElementException

/**
 * An iterator over a progression of values of type `Char`.
 * @property step the number by which the value is incremented on each step.
 */
internal class CharStepIterator(first: Char, last: Char, val step: Int) : CharIterator() {
    private val last = last.toInt()

    /**
     * Empty when the step points away from last, e.g. 'e' to 'a' with step 1.
     */
    private var hasMore = if (step > 0) first <= last else first >= last
    private var next = if (hasMore) first.toInt() else last.toInt()

    override fun hasNext(): Boolean = hasMore

    /**
     * 'a' to 'e' with step 2 yields a, c, e. Once last has been returned, further calls throw.
     */
    override fun nextChar(): Char {
        val value = next
        if (value == last) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        }
        else {
            next += step
        }
        return value.toChar()
    }
}
