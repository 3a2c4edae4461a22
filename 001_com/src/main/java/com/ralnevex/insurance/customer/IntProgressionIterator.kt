/*
 * Steps from first toward last by step and stops at the last value the step actually reaches, even
 * when that is short of last.
 */
package com.ralnevex.insurance.customer

internal class IntProgressionIterator internal constructor(
    first: Int,
    last: Int,
    private val step: Int
) : IntIterator() {
    /**
     * For first 1, last 6, step 2 this gives 6 - (5 % 2) = 5. The Long arithmetic keeps the
     * difference from overflowing Int.
     */
    private val finalElement: Int = if (step > 0 && first < last) (last - (last.toLong() - first) % step).toInt()
        else if (step < 0 && first > last) (last + (first.toLong() - last) % -step.toLong()).toInt() else last
    /**
     * A range that runs against the step, such as first 5, last 1, step 1, starts out empty.
     */
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // Ends on equality with the last reachable value, e.g. first 1, last 5, step 2 gives 1, 3, 5.
        if (value == finalElement) {
            if (!hasNext) throw kotlin.NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
