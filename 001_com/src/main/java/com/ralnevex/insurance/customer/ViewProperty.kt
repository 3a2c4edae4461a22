/*
 * Read-only property delegate contract: getValue yields a V for an owner of type T.
 */
package com.ralnevex.insurance.customer

import kotlin.reflect.KProperty

interface ViewProperty<in T, out V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
