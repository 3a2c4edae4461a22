/*
 * Caches one computed value per Class in a concurrent map.
 */
package com.ralnevex.insurance.customer

import java.util.concurrent.ConcurrentHashMap

class ClassKeyCache<V : Any>(@JvmField val compute : (Class<*>) -> V) : ValueFactory<V>() {
    @JvmField val cache = ConcurrentHashMap<Class<*>, V>()

    override fun create(key: Class<*>): V {
        // If two threads race on one key, compute may run twice, but putIfAbsent makes both return
        // the first stored value.
        return cache[key] ?: compute(key).let { value ->
            cache.putIfAbsent(key, value) ?: value
        }
    }
}
