package com.ralnevex.insurance.customer

/**
 * A map whose values stand under two keys, such as a service class and a name.
 */
class DoubleKeyMap<K1, K2, V> {

    private val map = HashMap<K1, HashMap<K2, V>>()

    /** The value put under [key1] and [key2]; null when there is none. */
    fun get(key1: K1, key2: K2): V? = map[key1]?.get(key2)

    fun put(key1: K1, key2: K2, value: V) {
        map.getOrPut(key1) { HashMap() }[key2] = value
    }
}
