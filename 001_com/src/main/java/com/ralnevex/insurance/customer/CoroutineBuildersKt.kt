/*
 * Provides coroutine builders on ScopeReceiver: launch and async start a new coroutine in a
 * context merged from the receiver's and the given one, returning it as a Cancellable or
 * DeferredHandle. withContext instead runs a block from inside a suspend function and chooses how
 * to start it by comparing the merged context with the caller's. The comparison selects one of
 * three ways to start the block.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.newCoroutineContext

fun ScopeReceiver.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT, block: ItemClickHandler<ScopeReceiver, Continuation<kotlin.Unit>, Any?>
): Cancellable {

    // Merges the receiver's context with context; the coroutine is built from this merged result.
    val newContext = newCoroutineContext(context)
    // A lazy start keeps block inside the coroutine object to run later, while any other start
    // creates the coroutine already active (true).
    val coroutine =
        if (start.isLazy) LazyStandaloneCoroutine(newContext, block) else StandaloneCoroutine(newContext, true)

    // The coroutine is passed as both receiver and completion of block, so the block's outcome
    // completes the returned object.
    coroutine.start(start, coroutine, block)
    return coroutine
}

suspend fun <T> withContext(context: CoroutineContext, block: ItemClickHandler<ScopeReceiver, Continuation<T>, Any?>): T =
    suspendCoroutineUninterceptedOrReturn start@{ uCont ->
        val oldContext = uCont.context
        // Merges into the caller's context, since withContext has no receiver.
        val newContext = oldContext.newCoroutineContext(context)
        // Runs on the merged context before any branch, so no block is started until this call
        // returns.
        checkCompletion(newContext)

        // Identity comparison: only when the merged context is the very same object as the
        // caller's does the block run directly in the caller's frame.
        if (newContext === oldContext) {
            // Same context -- run block in-place without dispatching
            val coroutine =
                UndispatchedCoroutine(
                    newContext,
                    uCont
                )
            return@start startUndispatchedOrReturn(
                coroutine,
                coroutine,
                block
            )
        }

        // Check if the dispatcher in the new context is the same as the dispatcher in the old one
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            // Same dispatcher -- run block in-place with the new context installed on this thread
            val coroutine = ThreadContextCoroutine(
                newContext,
                uCont
            )
            // Installs the thread-local elements of newContext on the current thread and keeps the
            // prior values in oldValue.
            val oldValue = updateThreadContext(newContext, null)
            try {
                return@start startUndispatchedOrReturn(
                    coroutine,
                    coroutine,
                    block
                )
            } finally {
                // Restores the prior thread values whether the block returns, throws or suspends,
                // so the thread does not keep newContext's values afterwards.
                restoreThreadContext(newContext, oldValue)
            }
        }

        // Different dispatcher -- dispatch block and return its result or the suspension marker
        val coroutine = BlockingCoroutine(
            newContext,
            uCont
        )
        // The coroutine serves as both receiver and completion, so getResult reflects the block
        // run through the new dispatcher and resumes uCont on completion.
        block.startCoroutineCancellable(coroutine, coroutine)
        coroutine.getResult()
    }


/**
 * Same flow as launch, but the coroutine carries a result of type T that callers read through the
 * returned DeferredHandle.
 */
fun <T> ScopeReceiver.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT, block: ItemClickHandler<ScopeReceiver, Continuation<T>, Any?>
): DeferredHandle<T> {

    val newContext = newCoroutineContext(context)
    // A lazy start stores block for a later start, while an eager start creates an active
    // coroutine.
    val coroutine =
        if (start.isLazy) LazyDeferredCoroutine(newContext, block) else DeferredCoroutine(newContext, true)

    coroutine.start(start, coroutine, block)
    return coroutine
}
