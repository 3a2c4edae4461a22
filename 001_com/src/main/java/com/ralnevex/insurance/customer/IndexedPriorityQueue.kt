/*
 * Keeps the nodes in an array laid out as a binary heap with the smallest node at index 0. Each
 * node records its own array slot in index and its owning queue in cardData, and swap updates both
 * nodes' slots on every move. That lets remove take a node out directly instead of searching for
 * it. add places a node at the end and sifts it up; removeAt moves the last node into the freed
 * slot and sifts it up or down. poll, add and remove hold the queue's lock, but removeAt and swap
 * can also be called without it.
 */
package com.ralnevex.insurance.customer

/**
 * Binary min-heap whose nodes keep their own position, so any node can be removed directly.
 */
open class IndexedPriorityQueue<T>
        where T : IndexedCardItem,
              T : Comparable<T> {

    /**
     * Created lazily on the first add; slots at or beyond the current size are kept null.
     */
    private var items: Array<T?>? = null

    @Volatile
    private var currentSize = 0

    private val size: Int
        get() = currentSize

    /**
     * The first call allocates 4 slots and a full array doubles, for example from 4 to 8 slots
     * when the fifth node is added.
     */
    private fun ensureCapacity(): Array<T?> {
        val it = items
        if (it == null) {
            val newArray = Array<IndexedCardItem?>(4) { null } as Array<T?>
            items = newArray
            return newArray
        }
        if (size >= it.size) {
            val newArray = it.copyOf(size * 2)
            items = newArray
            return newArray
        }
        return it
    }

    @Synchronized
    fun poll(): T? {
        return if (size > 0) removeAt(0) else null
    }

    /**
     * Reads the root without the lock; it is null when the array was never allocated or the queue
     * is empty.
     */
    val peek: T?
        get() = items?.get(0)

    @Synchronized
    fun peekSynchronized(): T? {
        return this.peek
    }

    @Synchronized
    fun add(node: T) {
        node.cardData = this
        val it = ensureCapacity()
        // The size is raised first, so size - 1 is the new last slot.
        val i = size + 1
        currentSize = i
        it[size - 1] = node
        node.index = size - 1
        siftUp(size - 1)
    }

    private fun siftUp(index: Int) {
        if (index <= 0) return
        var i = index
        while (i > 0) {
            // The parent of slot i is (i - 1) / 2, for example 5 maps to 2.
            val parentIndex = (i - 1) / 2
            val parentNode = items!![parentIndex]
            val childNode = items!![i]
            if (parentNode!!.compareTo(childNode!!) <= 0) break
            swap(i, parentIndex)
            i = parentIndex
        }

    }

    private fun siftDown(index: Int) {
        var i = index
        while (true) {
            // The children of slot i are 2i + 1 and 2i + 2; the smaller child is chosen, and the
            // loop stops when the node is no larger than it.
            var minIndex = 2 * i + 1
            if (minIndex >= size) break
            if (minIndex + 1 < size && items!![minIndex + 1]!!.compareTo(items!![minIndex]!!) < 0) {
                minIndex++
            }
            if (items!![i]!!.compareTo(items!![minIndex]!!) <= 0) break
            swap(i, minIndex)
            i = minIndex
        }
    }

    fun removeAt(index: Int): T {
        val items = items!!
        // After the decrement, size is the index of the last occupied slot, so swap(index, size)
        // moves the last node into the gap.
        currentSize = size - 1
        // When the removed node was already last, no swap or sift is needed.
        if (index < size) {
            swap(index, size)
            val parentIndex = (index - 1) / 2
            when {
                // With 5 nodes, removing slot 1 moves slot 4 into slot 1; it moves up if it is
                // smaller than slot 0 and otherwise sifts down.
                index > 0 && items[index]!!.compareTo(items[parentIndex]!!) < 0 -> {
                    swap(index, parentIndex)
                    siftUp(parentIndex)
                }
                else -> siftDown(index)
            }
        }
        val removedValue = items[size]
        // A null cardData and an index of -1 mark the node as outside any queue.
        removedValue!!.cardData = null
        removedValue.index = -1

        items[size] = null
        return removedValue
    }

    @Synchronized
    fun remove(node: T): Boolean {
        // A node that is not in a queue is left alone and false is returned.
        if (node.cardData == null) return false
        removeAt(node.index)
        return true
    }

    fun swap(i: Int, j: Int) {
        val iValue = items!![i]
        val jValue = items!![j]
        items!![i] = jValue
        items!![j] = iValue
        jValue!!.index = i
        iValue!!.index = j
    }

    fun isEmpty(): Boolean {
        return size == 0
    }
}
