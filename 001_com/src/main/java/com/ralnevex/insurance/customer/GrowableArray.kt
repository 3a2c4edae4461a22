/*
 * Stores elements by index in an atomic reference array, replaced by a larger copy when a write
 * falls past its end; reads past the end return null.
 */
package com.ralnevex.insurance.customer

import java.util.concurrent.atomic.AtomicReferenceArray

internal class GrowableArray<T>(initialCapacity: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T>(initialCapacity)

    fun get(index: Int): T? {
        val array = array
        if (index >= array.length()) return null
        return array[index]
    }

    fun set(index: Int, value: T) {
        val array = array
        val size = array.length()
        if (index < size) {
            array[index] = value
        } else {
            // Grows to double the length or just enough for the index, whichever is larger: size 4
            // and index 10 give a new length of 11.
            val newSize = (index + 1).coerceAtLeast(size * 2)
            val newArray = AtomicReferenceArray<T>(newSize)
            for (i in 0 until size) {
                newArray[i] = array[i]
            }
            newArray[index] = value
            this.array = newArray
        }
    }

    fun size(): Int {
        return array.length()
    }
}
