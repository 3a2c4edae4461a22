package com.ralnevex.insurance.customer

import kotlin.reflect.KProperty

interface ArgumentProperty<V> : KProperty<V> {
    val accessor: Accessor<V>

    /**
     * Accessor joins Kotlin's property accessor with a ValueFunction over PropertyValue.
     */
    interface Accessor<V> : KProperty.Accessor<V>, ValueFunction<PropertyValue> {}
}
