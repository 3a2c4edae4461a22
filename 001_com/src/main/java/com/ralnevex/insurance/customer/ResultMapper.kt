package com.ralnevex.insurance.customer

import kotlin.reflect.KProperty1

interface ResultMapper<T, V> : KProperty1<T, V>, ArgumentProperty<V> {

    /**
     * Narrows the accessor to one that also sets a value on T.
     */
    override val accessor : Accessor<T, V>

    /**
     * Sets the value on a receiver of type [T].
     */
    interface Accessor<T, V> : ArgumentProperty.Accessor<V>, (T, V) -> kotlin.Unit
}
