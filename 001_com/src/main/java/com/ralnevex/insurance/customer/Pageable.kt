/*
 * Links a pageable callable to a parent that supplies pageables and handles their results.
 */
package com.ralnevex.insurance.customer

interface Pageable<V> : ReflectiveCallable<V> {
    fun parent() : PageableParent<V>
    interface PageableProvider<V> {
        fun pageable() : Pageable<V>?
    }
    interface PageableParent<V> : PageableProvider<V>, ApiResultHandler<V>
}
