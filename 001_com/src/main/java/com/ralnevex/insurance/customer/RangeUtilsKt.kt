package com.ralnevex.insurance.customer

/** Calculates the final element of a progression. */
internal fun Long.progressionLastLong(last: Long, step: Long): Long =
    when {
        // Finds the last element reachable from this. For 0 to 10 with step 3, floorModDiff gives
        // 1, so the result is 9. For 1 to 10 it gives 0, so the result is 10.
        step > 0 -> if (this >= last) last else last - floorModDiffLong(last, this, step)
        step < 0 -> if (this <= last) last else last + floorModDiffLong(this, last, -step)
        else -> throw kotlin.IllegalArgumentException("Step is zero.")
    }

/**
 * Remainder of [first] divided by [b] that is never negative.
 */
internal fun floorModLong(first: Long, b: Long): Long {
    // Kotlin's % keeps the dividend's sign, e.g. -7 % 3 = -1, which is shifted to 2.
    val mod = first % b
    return if (mod >= 0) mod else mod + b
}

/**
 * Both operands are reduced below step first, so the subtraction cannot overflow.
 */
internal fun floorModDiffLong(a: Long, b: Long, step: Long): Long =
    floorModLong(floorModLong(a, step) - floorModLong(b, step), step)

/** Calculates the final element of a progression. */
internal fun Int.progressionLastInt(last: Int, step: Int): Int =
    when {
        step > 0 -> if (this >= last) last else last - floorModDiffInt(last, this, step)
        step < 0 -> if (this <= last) last else last + floorModDiffInt(this, last, -step)
        else -> throw kotlin.IllegalArgumentException("Step is zero.")
    }

/**
 * Remainder of [a] divided by [b] that is never negative.
 */
internal fun floorModInt(a: Int, b: Int): Int {
    // This is the same non-negative adjustment as floorModLong.
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}


internal fun floorModDiffInt(a: Int, b: Int, step: Int): Int =
    floorModInt(floorModInt(a, step) - floorModInt(b, step), step)
