/*
 * Combines paging and view-dismiss callbacks with a value getter and a matching parent callback.
 */
package com.ralnevex.insurance.customer

interface TaskSource2<V> : Pageable<V>, ViewDismissCallback<V> {

    fun get(): V

    val taskCallback: Callback<V>

    interface Callback<V> : Pageable.PageableParent<V>, ViewDismissCallback<V>
}
