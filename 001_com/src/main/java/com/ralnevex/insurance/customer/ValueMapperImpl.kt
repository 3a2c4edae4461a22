package com.ralnevex.insurance.customer

import kotlin.reflect.KProperty

/**
 * Holds one value: reading it before anything was put throws, naming the property.
 */
class ValueMapperImpl<V> : ValueMapper<Any, V?> {
    private var value: V? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): V? {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun put(thisRef: Any, property: KProperty<*>, value: V?) {
        this.value = value
    }
}
