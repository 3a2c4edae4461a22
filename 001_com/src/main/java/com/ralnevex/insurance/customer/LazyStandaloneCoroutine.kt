/*
 * Wraps a suspend block as a coroutine that is created at construction but not run until onStart,
 * which starts it with this object as both receiver and completion.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class LazyStandaloneCoroutine(
    parentContext: CoroutineContext,
    block: suspend ScopeReceiver.() -> Unit
) : StandaloneCoroutine(parentContext, active = false) {
    private val coroutine: Continuation<Unit> =
        block.createCoroutineUnintercepted(receiver = this, completion = this)

    override fun onStart() {
        coroutine.startCoroutineSafely(completion = this)
    }
}
