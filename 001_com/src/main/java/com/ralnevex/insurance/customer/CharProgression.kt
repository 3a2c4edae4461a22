package com.ralnevex.insurance.customer

/**
 * An progression of values of type `Char`.
 *
 * @property first first value of the progression.
 * @property last last value of the progression.
 * @property step the number by which the value is incremented on each step.
 */
open class CharProgression
constructor(
    start: Char,
    endInclusive: Char,
    step: Int
) : Iterable<Char> {
    // A zero step would never advance, and Int.MIN_VALUE cannot be negated without overflow.
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * The first element in the progression.
     */
    public val first: Char = start

    /**
     * The last element in the progression.
     */
    public val last: Char = getProgressionLastElement(start.toInt(), endInclusive.toInt(), step).toChar()

    /**
     * The step of the progression.
     */
    public val step: Int = step

    // Iterates up to the computed last, not the raw endInclusive.
    override fun iterator(): CharIterator = CharProgressionIterator(first, last, step)

    public companion object

}
