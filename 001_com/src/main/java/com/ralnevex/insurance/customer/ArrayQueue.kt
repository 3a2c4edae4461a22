package com.ralnevex.insurance.customer

internal open class ArrayQueue<T : Any> {
    /**
     * Capacity must stay a power of two, because indexes wrap with "and (size - 1)". It starts at
     * 16 and doubles.
     */
    var elements = arrayOfNulls<Any>(16) as Array<T?>


    var head = 0

    var tail = 0




    /**
     * The queue is never left full, because addLast expands as soon as tail meets head, so head ==
     * tail always means empty.
     */
    val isEmpty: Boolean get() = head == tail

    /**
     * Removes first element from the queue.
     * This method returns `null` when the queue is empty.
     */
    public fun removeFirstOrNull(): T? {

        val head = this.head

        if (head == tail) return null

        val elements = this.elements

        val element = elements[head]

        // The slot is cleared so the queue does not keep the removed element reachable.
        elements[head] = null

        // Wraps around: head 15 in a 16-slot array becomes 0.
        this.head = (head + 1) and (elements.size - 1)

        @Suppress("UNCHECKED_CAST")
        return element as T
    }

    fun expand() {
        val currentElements = elements
        val oldCapacity = currentElements.size
        val newCapacity = oldCapacity shl 1
        val newElements = arrayOfNulls<Any?>(newCapacity)
        val head = head
        // Unrolls the ring: with capacity 16 and head 5, slots 5..15 move to 0..10.
        currentElements.copyInto(newElements, 0, head, oldCapacity)
        // Then slots 0..4 move to 11..15, right after the first part.
        currentElements.copyInto(newElements, oldCapacity - head, 0, head)
        elements = newElements as Array<T?>
        this.head = 0
        // Expansion happens only when full, so exactly oldCapacity elements are present.
        val tail = oldCapacity
        this.tail = tail
    }

    /**
     * Adds last element to the queue.
     * The queue grows as needed to accommodate any number of elements.
     */
    fun addLast(element: T) {

        elements[tail] = element

        tail = (tail + 1) and (elements.size - 1)

        // Tail wrapping onto head means every slot is used.
        if (tail == head) expand()

    }


}
