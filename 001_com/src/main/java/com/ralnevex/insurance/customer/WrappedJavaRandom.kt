package com.ralnevex.insurance.customer

import kotlin.random.Random

/**
 * Transparent implementation of [kotlin.random.Random] that forwards all calls to a [java.util.Random] instance.
 */
internal abstract class WrappedJavaRandom: Random() {
    abstract val delegate: java.util.Random
    /**
     * Keeps the top bitCount bits of one 32-bit draw; for example, 8 gives 0..255.
     */
    override fun nextBits(bitCount: Int): Int = takeUpperBits(delegate.nextInt(), bitCount)
    override fun nextInt(): Int = delegate.nextInt()
    override fun nextInt(until: Int): Int = delegate.nextInt(until)
    override fun nextLong(): Long = delegate.nextLong()
}
