/*
 * Flattens a sequence lazily. Each source element is mapped by transformer and then turned into an
 * inner iterator, and the inner elements are yielded in order. hasNext and next both go through
 * ensureItemIterator, so the source advances only when the current inner iterator runs dry, and
 * empty inner iterators are skipped.
 */
package com.ralnevex.insurance.customer

internal class TransformingSequence<T, R, E>
constructor(private val sequence: Sequence<T>, private val transformer: (T) -> R, private val iterator: (R) -> Iterator<E>) : Sequence<E> {
    override fun iterator(): Iterator<E> = object : Iterator<E> {
        val iterator = sequence.iterator()
        var itemIterator: Iterator<E>? = null

        override fun next(): E {
            if (!ensureItemIterator())
                throw NoSuchElementException()
            return itemIterator!!.next()
        }

        override fun hasNext(): Boolean {
            return ensureItemIterator()
        }

        // Moves on to the next non-empty inner iterator; false once the source is exhausted.
        private fun ensureItemIterator(): Boolean {
            // A drained inner iterator is dropped so the loop fetches another; one with items left
            // is kept.
            if (itemIterator?.hasNext() == false)
                itemIterator = null

            // Example: source [a, b] where a gives nothing and b gives [1, 2]: a is skipped, then
            // 1 and 2 come out, then false.
            while (itemIterator == null) {
                if (!iterator.hasNext()) {
                    return false
                } else {
                    val element = iterator.next()
                    val nextItemIterator = iterator(transformer(element))
                    if (nextItemIterator.hasNext()) {
                        itemIterator = nextItemIterator
                        return true
                    }
                }
            }

            // Reached only when the kept inner iterator still has elements.
            return true
        }
    }
}
