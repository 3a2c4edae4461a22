package com.ralnevex.insurance.customer

interface ValueMapper<T, V> : PropertyDelegate<T, V> {
    override fun getValue(thisRef: T, property: Pageable<*>): V
    /**
     * Write counterpart of getValue for the same receiver and property.
     */
    fun put(thisRef: T, property: Pageable<*>, value: V)
}
