package com.ralnevex.insurance.customer

/**
 * These are single top-level instances, so every use refers to the same object.
 */
val removedTask: BracketedSymbol = BracketedSymbol("REMOVED_TASK")
val closedEmpty: BracketedSymbol = BracketedSymbol("CLOSED_EMPTY")

/** Converts a time in milliseconds to nanoseconds, and clamps all values in range 0..Long.MAX_VALUE.  */
fun toNanos(timeMillis: Long): Long {
    return if (timeMillis <= 0) {
        0L
    } else if (timeMillis >= Long.MAX_VALUE / 1000000L) {
        Long.MAX_VALUE // don't wrap
    } else {
        timeMillis * 1000000L // can't overflow
    }
}
