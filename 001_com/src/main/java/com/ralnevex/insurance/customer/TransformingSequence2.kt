/*
 * Lazily maps each element of the wrapped sequence through transformer only as the iterator is
 * pulled. Each call to iterator() starts a fresh pass over the source.
 */
package com.ralnevex.insurance.customer

internal class TransformingSequence2<T, R>
    (private val sequence: Sequence<T>, private val transformer: (T) -> R) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next() = transformer(iterator.next())
        override fun hasNext() = iterator.hasNext()
    }

    internal fun <E> flatMap(iterator: (R) -> Iterator<E>): Sequence<E> =
        TransformingSequence(sequence, transformer, iterator)
}
