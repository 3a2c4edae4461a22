/*
 * Pairs a plain event callback with a suspending process step that takes an owner.
 */
package com.ralnevex.insurance.customer

interface SuspendingHandler {
    fun onEvent(event: Any?)
    suspend fun process(owner: Any?)
}
