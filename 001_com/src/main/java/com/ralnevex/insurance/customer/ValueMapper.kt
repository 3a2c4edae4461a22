/*
 * Read-only property delegate that also has put, which stores a value for a given property on a
 * given owner.
 */
package com.ralnevex.insurance.customer

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

interface ValueMapper<T, V> : ReadOnlyProperty<T, V> {
    override fun getValue(thisRef: T, property: KProperty<*>): V
    fun put(thisRef: T, property: KProperty<*>, value: V)
}
