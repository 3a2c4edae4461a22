/*
 * Deferred coroutine that does not run its block at once. The coroutine is built unstarted at
 * construction and only starts when onStart runs.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * lazy模式的[DeferredCoroutine]
 */
internal class LazyDeferredCoroutine<T>(
    parentContext: CoroutineContext,
    block: suspend ScopeReceiver.() -> T
) : DeferredCoroutine<T>(parentContext, false) {

    /**
     * This object is both the receiver and the completion, so the block's result completes this
     * deferred.
     */
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineSafely(this)
    }
}
