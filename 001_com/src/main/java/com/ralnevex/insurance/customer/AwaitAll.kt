/*
 * Awaits every handle in a collection; an empty collection returns an empty list at once.
 */
package com.ralnevex.insurance.customer

import kotlinx.coroutines.AwaitAll

suspend fun <T> Collection<DeferredHandle<T>>.awaitAll(): List<T> {
    val empty = isEmpty()
    if (empty) return listOf()
    val deferreds = this.toTypedArray()
    return AwaitAll(deferreds).await()
}
