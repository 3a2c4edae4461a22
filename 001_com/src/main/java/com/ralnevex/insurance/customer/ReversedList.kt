/*
 * Presents a mutable list as a reversed view over a backing list. Each read and write goes
 * straight to delegate at a mapped position, so changes show up in both lists. The iterator swaps
 * the forward and backward moves of a delegate iterator.
 */
package com.ralnevex.insurance.customer

private class ReversedList<T>(public val delegate: MutableList<T>) : AbstractMutableList<T>() {

    override val size: Int get() = delegate.size

    /**
     * Insertion maps through reversePositionIndex, the mapping listIterator uses for its start
     * position, not the element mapping reversePosition.
     */
    override fun add(index: Int, element: T) {
        delegate.add(reversePositionIndex(index), element)
    }

    override fun get(index: Int): T = delegate[reversePosition(index)]

    override fun removeAt(index: Int): T = delegate.removeAt(reversePosition(index))

    override fun set(index: Int, element: T): T = delegate.set(reversePosition(index), element)

    override fun clear() = delegate.clear()

    override fun iterator(): MutableIterator<T> = listIterator(0)

    override fun listIterator(): MutableListIterator<T> = listIterator(0)

    override fun listIterator(index: Int): MutableListIterator<T> {

        return object : MutableListIterator<T> {
            /**
             * The delegate iterator starts at the mapped index, and the reversed next walks it
             * backward.
             */
            val delegateIterator = delegate.listIterator(reversePositionIndex(index))

            override fun add(element: T) {
                // Stepping back over the new element leaves it behind the reversed cursor, as the
                // ListIterator contract requires: a following next skips it and previous returns
                // it.
                delegateIterator.add(element)
                delegateIterator.previous()
            }

            override fun hasNext(): Boolean {
                return delegateIterator.hasPrevious()
            }

            override fun hasPrevious(): Boolean {
                return delegateIterator.hasNext()
            }

            override fun next(): T {
                return delegateIterator.previous()
            }

            override fun nextIndex(): Int {
                // Each reversed index comes from the delegate index on the opposite side,
                // converted by reverseIteratorIndex.
                return reverseIteratorIndex(delegateIterator.previousIndex())
            }

            override fun previous(): T {
                return delegateIterator.next()
            }

            override fun previousIndex(): Int {
                return reverseIteratorIndex(delegateIterator.nextIndex())
            }

            override fun remove() {
                delegateIterator.remove()
            }

            override fun set(element: T) {
                delegateIterator.set(element)
            }
        }
    }
}
