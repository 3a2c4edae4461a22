package com.ralnevex.insurance.customer

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A lock-free queue made of linked segments; an exhausted or closed segment is replaced by the next one.
 */
open class LockFreeQueue<E : Any>(singleConsumer: Boolean) {
    companion object {
        /**
         * The field is typed Any so the updater's field type matches _cur.
         */
        private val curUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur")
    }

    @Volatile
    private var _cur: Any = LockFreeSegment<E>(8, singleConsumer)

    /**
     * Returns the number of elements in the current segment.
     */
    fun size() : Int {
        val seg = _cur as LockFreeSegment<E>
        return seg.size()
    }

    /**
     * Adds the specified [element] to the end of this queue.
     * @return `true` if element was added, or `false` if the queue was closed
     */
    @Suppress("UNCHECKED_CAST")
    fun enqueue(element: E): Boolean {
        while (true) { // lock-free loop on cur
            val seg = _cur as LockFreeSegment<E>
            when (seg.addLast(element)) {
                0 -> return true // added successfully
                // A failed CAS means another thread already advanced _cur, and the loop re-reads
                // it.
                1 -> curUpdater.compareAndSet(this, seg, seg.next()) // move to the next segment
                2 -> return false // closed
            }
        }
    }

    /**
     * Retrieves and removes the element at the head of this queue, or `null` if this queue is empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun dequeue(): E? {
        while (true) { // lock-free loop on cur
            val seg = _cur as LockFreeSegment<E>
            val result = seg.removeFirstOrEmpty()
            // EMPTY means this segment is exhausted. It differs from a null result, which means
            // the queue is empty.
            if (result !== LockFreeSegment.EMPTY) return result as E?
            // The segment was exhausted, so we remove it from the list and move to next segment
            curUpdater.compareAndSet(this, seg, seg.next())
        }
    }

    /**
     * Closes this queue for future [enqueue] operations.
     */
    fun close() {
        while (true) { // lock-free loop on cur
            val seg = _cur as LockFreeSegment<E>
            if (seg.close()) return // closed this segment, or it was closed already
            // The segment is being replaced, so the next one is closed instead.
            curUpdater.compareAndSet(this, seg, seg.next())
        }
    }
}
