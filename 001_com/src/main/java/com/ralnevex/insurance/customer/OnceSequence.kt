/*
 * Sequence allowing one iteration: getAndSet hands the wrapped sequence to one caller, even across
 * threads; later iterator calls throw.
 */
package com.ralnevex.insurance.customer

import java.util.concurrent.atomic.AtomicReference

internal class OnceSequence<T : Any>(sequence: Sequence<T>) : Sequence<T> {

    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        val sequence = sequenceRef.getAndSet(null)
        return sequence?.iterator() ?: throw IllegalStateException("This sequence can be consumed only once.")
    }
}
