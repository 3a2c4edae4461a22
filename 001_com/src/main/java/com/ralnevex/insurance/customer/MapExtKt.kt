/*
 * Map lookup that throws when a key is absent, unlike the plain index operator.
 */
package com.ralnevex.insurance.customer

import java.util.NoSuchElementException

fun <K, V> Map<K, V>.getValueOrFail(key: K): V {
    // Try to return the value without calling Map.containsKey.
    if (this is KeyedMap<*, *>) {
        return (this as KeyedMap<K, V>).lookup(key)
    }
    val answer = this[key]
    // containsKey separates a key mapped to null, which returns null, from an absent key.
    if (answer != null || containsKey(key)) {
        return answer as V
    } else {
        throw NoSuchElementException("Key $key is missing in the map.")
    }
}
