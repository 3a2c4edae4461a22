/*
 * Fixed-capacity LIFO pool: release pushes onto the array and acquire pops the most recently
 * released instance, or null when empty.
 */
package com.ralnevex.insurance.customer

open class ObjectPool<T : Any?>(maxPoolSize: Int) {
    operator fun contains(instance: T): Boolean {
        for (i in 0..<size) {
            if (this.instances!!.get(i) === instance) {
                return true
            }
        }
        return false
    }

    @JvmField
    val instances: Array<Any?>
    @JvmField
    var size: Int = 0

    init {
        // A size of zero or less throws IllegalArgumentException.
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        instances = arrayOfNulls<Any>(maxPoolSize)
    }

    open fun release(instance: T): Boolean {
        // A double release throws IllegalStateException; membership is a linear identity scan.
        check(!contains(instance)) { "Already in the pool!" }
        // When the pool is full, the instance is not kept and false is returned.
        if (size < instances!!.size) {
            instances!![size++] = instance
            return true
        }
        return false
    }

    open fun acquire(): T? {
        if (size > 0) {
            val lastInstance = instances!![--size]
            instances!![size] = null // make sure we don't keep an extra reference
            return lastInstance as T?
        }
        return null
    }
}
