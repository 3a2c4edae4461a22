package com.ralnevex.insurance.customer

/**
 * Same as `this to second`, e.g. 1.pairOf("a") gives (1, "a").
 */
fun <A, B> A.pairOf(second: B): Pair<A, B> = Pair(this, second)
