/*
 * Resumes a continuation with a result in one of three ways and defines two marker symbols. A
 * DispatchedContinuation whose dispatcher needs dispatching is handed back to that dispatcher.
 * Otherwise it is queued on the thread's active unconfined event loop, or run inline when no such
 * loop is active. Any other continuation is resumed directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralnevex.insurance.customer

import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

val undefinedSymbol = BracketedSymbol("UNDEFINED")

@JvmField
val reusableClaimedSymbol = BracketedSymbol("REUSABLE_CLAIMED")

/**
 * Resumes through the dispatcher when it needs dispatching, otherwise inline on the
 * thread's unconfined event loop.
 */
fun <T> Continuation<T>.resumeCancellableWith(
    result: Result<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    if (this is DispatchedContinuation) {
        // The result and the optional cancellation handler are folded into one state value, which
        // the dispatched and queued paths store in state for later.
        val resumeState = toState(result, onCancellation)
        if (dispatcher.isDispatchNeeded(context)) {
            // state and resumeMode must be written before dispatch or dispatchUnconfined, because
            // the queued task reads them when it runs.
            state = resumeState
            resumeMode = 1
            dispatcher.dispatch(context, this)
        } else {
            val eventLoop = ThreadLocalEventLoop.eventLoop
            // When an unconfined loop is already running on this thread, the continuation is
            // queued on it rather than resumed nested inside it.
            if (eventLoop.isUnconfinedLoopActive) {
                state = resumeState
                resumeMode = 1
                eventLoop.dispatchUnconfined(this)
            } else {
                // The unconfined use count is raised before resuming and lowered in finally, so it
                // stays balanced even when resuming throws.
                eventLoop.incrementUseCount(true)
                try {
                    val job = context[Job]
                    val cancelled: Boolean
                    // If the context's job is no longer active, the continuation gets the job's
                    // cancellation exception instead of result.
                    if (job != null && !job.isActive) {
                        val cause = job.getCancellationException()
                        cancelCompletedResult(resumeState, cause)
                        resumeWith(Result.failure(cause))
                        cancelled = true
                    } else {
                        cancelled = false
                    }
                    if (!cancelled) {
                        val delegate = continuation
                        val countOrElement = this.countOrElement
                        val context = delegate.context
                        // The delegate's thread-context elements are installed for the resume and
                        // restored in finally, unless the undispatched completion reports that it
                        // will clear them itself.
                        val oldValue = updateThreadContext(context, countOrElement)
                        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                            delegate.updateUndispatchedCompletion(context, oldValue)
                        } else {
                            null
                        }
                        try {
                            continuation.resumeWith(result)
                        } finally {
                            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                                restoreThreadContext(context, oldValue)
                            }
                        }
                    }
                    // Drain the unconfined tasks queued while resuming
                    while (eventLoop.processUnconfinedEvent()) {
                    }
                } catch (e: Throwable) {
                    // Any throwable from resuming or from draining the queue ends up here rather
                    // than propagating to the caller.
                    handleFatalException(e, null)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    } else {
        // Here onCancellation is not used.
        resumeWith(result)
    }
}
