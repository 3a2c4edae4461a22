package com.ralnevex.insurance.customer

/**
 * Same as `this to second`, e.g. 1.pairOf("a") gives (1, "a").
 */
infix fun <A, B> A.pairOf(second: B): Pair<A, B> = Pair(this, second)

/**
 * The two-argument form most callers use: pairOf("type", 1) gives ("type", 1).
 */
@JvmName("pairOfBoth")
fun <A, B> pairOf(first: A, second: B): Pair<A, B> = Pair(first, second)
