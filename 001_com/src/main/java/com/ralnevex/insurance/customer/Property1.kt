/*
 * Declares a property read from a receiver of type T as a value of type V, with a nested Getter
 * type.
 */
package com.ralnevex.insurance.customer

interface Property1<T, V> : Pageable<V>, ParamCallback<T, V> {
    val getter: Getter<T, V>

    fun get(receiver: T): V

    interface Getter<T, V> : Pageable.PageableParent<V>, ParamCallback<T, V>
}
