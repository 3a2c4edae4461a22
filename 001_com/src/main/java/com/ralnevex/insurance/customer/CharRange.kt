/*
 * A closed Char range that steps by one, built on CharProgression; start and endInclusive are
 * simply its first and last.
 */
package com.ralnevex.insurance.customer

public class CharRange(start: Char, endInclusive: Char)
        : CharProgression(start, endInclusive, 1), ClosedRange<Char> {

    override val start: Char get() = first

    override val endInclusive: Char get() = last

    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges equal each other and hash to -1, so EMPTY equals any range whose start is
     * above its end.
     */
    override fun equals(other: Any?): Boolean =
            other is CharRange && (isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last)


    override fun hashCode(): Int =
            if (isEmpty()) -1
            else 31 * first.code + last.code

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Char. */
        public val EMPTY: CharRange = CharRange(1.toChar(), 0.toChar())
    }
}
