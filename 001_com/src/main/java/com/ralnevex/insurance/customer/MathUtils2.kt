/*
 * Range, progression, clamping and min/max helpers for Int, Long, Float and Double; each is a
 * standalone extension or top-level function with no shared state.
 */
package com.ralnevex.insurance.customer

import kotlin.random.Random
import kotlin.random.nextInt

public infix fun Long.rangeUntil(endExclusive: Long): kotlin.ranges.LongRange {
    // At the minimum value, endExclusive - 1 would wrap around to the maximum, so an empty range
    // is returned instead; otherwise 2 rangeUntil 5 gives 2..4.
    if (endExclusive <= Long.MIN_VALUE) return kotlin.ranges.LongRange.EMPTY
    return this .. (endExclusive - 1L)
}

public infix fun Int.rangeUntil(endExclusive: Int): IntRange {
    if (endExclusive <= Int.MIN_VALUE) return IntRange.EMPTY
    return this .. (endExclusive - 1)
}

public infix fun IntProgression.step(step: Int): IntProgression {
    require(step > 0) { "Step must be positive, was: $step." }
    // The receiver's direction is kept and the argument's magnitude is used, so 10 downTo 1 step 3
    // yields a step of -3 over 10, 7, 4, 1.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

public fun IntRange.random(random: Random): Int {
    try {
        return random.nextInt(this)
    } catch (e: IllegalArgumentException) {
        // An empty range makes nextInt throw IllegalArgumentException, which is rethrown as
        // NoSuchElementException with the same message.
        throw NoSuchElementException(e.message)
    }
}

public infix fun Int.downTo(to: Int): IntProgression {
    return IntProgression.fromClosedRange(this, to, -1)
}

public inline fun maxOf(a: Long, b: Long): Long {
    // When the values are equal, a is returned.
    return if (a >= b) a else b
}

public inline fun minOf(a: Double, b: Double): Double {
    // If either argument is NaN, the comparison is false and a is returned.
    return if (a > b) b else a
}

public fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // An inverted range is rejected before clamping; otherwise 15.coerceIn(0, 10) returns 10 and
    // -3 returns 0.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

public inline fun Float.coerceAtLeast(minimumValue: Float): Float {
    return if (this < minimumValue) minimumValue else this
}

public fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

public inline fun minOf(a: Long, b: Long): Long {
    return if (a <= b) a else b
}

public inline fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

public inline fun minOf(a: Float, b: Float): Float {
    return if (a > b) b else a
}

public fun Float.coerceIn(minimumValue: Float, maximumValue: Float): Float {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

public inline fun minOf(a: Int, b: Int): Int {
    return if (a <= b) a else b
}
