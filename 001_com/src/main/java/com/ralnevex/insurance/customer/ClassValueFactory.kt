package com.ralnevex.insurance.customer

/**
 * [ValueFactory] backed by [java.lang.ClassValue]: each class's value is computed once and kept
 * with the class.
 */
class ClassValueFactory<V : Any>(private val compute: (Class<*>) -> V) : ValueFactory<V>() {
    private val values = object : ClassValue<V>() {
        override fun computeValue(type: Class<*>): V = compute(type)
    }

    override fun create(clazz: Class<*>): V = values.get(clazz)
}
