package com.ralnevex.insurance.customer

interface ResultMapper<T, V> : ReceiverProperty<T, V>, ArgumentProperty<V> {

    /**
     * Narrows the accessor to one that also sets a value on T.
     */
    override val accessor : Accessor<T, V>

    /**
     * Sets the value on a receiver of type [T].
     */
    interface Accessor<T, V> : ArgumentProperty.Accessor<V>, (T, V) -> UnitValue
}
