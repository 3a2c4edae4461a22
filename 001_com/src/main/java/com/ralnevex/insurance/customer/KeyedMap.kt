/*
 * A read-only map contract that adds a lookup method with a nullable result.
 */
package com.ralnevex.insurance.customer

interface KeyedMap<K : Any, V : Any> : Map<K, V> {
    fun lookup(key: K): V?
}
