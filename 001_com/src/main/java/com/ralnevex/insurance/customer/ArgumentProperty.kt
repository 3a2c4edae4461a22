package com.ralnevex.insurance.customer

import kotlin.reflect.KFunction
import kotlin.reflect.KProperty

interface ArgumentProperty<V> : KProperty<V> {
    val accessor: Accessor<V>

    /**
     * Accessor joins Kotlin's property accessor with a KFunction returning Unit.
     */
    interface Accessor<V> : KProperty.Accessor<V>, KFunction<Unit> {}
}
