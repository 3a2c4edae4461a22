/*
 * Builds or reuses a CancellableContinuationImpl for a delegate continuation, and attaches
 * cancellation handlers that remove a list node or dispose a handle. Reuse is tried only when the
 * delegate is a DispatchedContinuation.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * 非 [DispatchedContinuation] 时直接新建；否则尝试复用已认领且状态可重置的实例，失败时再新建。
 */
internal fun <T> getOrCreateCancellable(delegate: Continuation<T>): CancellableContinuationImpl<T> {
    if (delegate !is DispatchedContinuation<*>) {
        return CancellableContinuationImpl(delegate, 1)
    }
    // The cast back to DispatchedContinuation<T> is unchecked because the type check above only
    // matches DispatchedContinuation<*>.
    @Suppress("UNCHECKED_CAST")
    val reusable = (delegate as DispatchedContinuation<T>).claimReusableCancellableContinuation()
    // If there is no claimed instance, or its reset fails, it is dropped and a new one is built
    // below.
    if (reusable != null && reusable.resetStateReusable()) {
        return reusable
    }
    return CancellableContinuationImpl(delegate, 2)
}

/**
 * 当此 continuation 被取消时，移除 [node]。
 */
internal fun CancellableContinuation<*>.removeOnCancellation(node: LockFreeLinkedListNode) =
    invokeOnCancellation(RemoveOnCancel(node))

/**
 * 当此 continuation 被取消时，释放 [handle]。
 */
internal fun CancellableContinuation<*>.disposeOnCancellation(handle: DisposableHandle) =
    invokeOnCancellation(DisposeOnCancelHandler(handle))
