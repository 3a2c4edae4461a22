/*
 * Property delegate that runs its initializer on the first read and returns the cached result on
 * every later read.
 */
package com.ralnevex.insurance.customer

import kotlin.reflect.KProperty

class LazyProperty<in T, out V : Any>(
    private val initializer: (T, KProperty<*>) -> V?
) : ViewProperty<T, V?> {
    // Marks a value that has not been computed yet
    private object Uninitialized

    /**
     * A null result is cached too, because null is not Uninitialized, so the initializer is not
     * run again.
     */
    private var value: Any? = Uninitialized

    override fun getValue(thisRef: T, property: KProperty<*>): V? {
        if (value == Uninitialized) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V?
    }
}
