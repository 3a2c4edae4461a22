/*
 * Resumes a RunnableDispatchedTask's delegate continuation with the result stored in the task,
 * either through the delegate's dispatcher or in place on the current thread. dispatchResume
 * resumes directly in place when the mode is 4, when the delegate is not a DispatchedContinuation,
 * or when the cancellable flags differ. Otherwise the dispatcher is asked whether dispatch is
 * needed, and if not, runUnconfinedEventLoop runs the task on the thread's event loop. Modes 1 and
 * 2 count as cancellable; only mode 2 counts as reusable.
 */
package com.ralnevex.insurance.customer

import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

fun <T : Any?> RunnableDispatchedTask<T>.resumeWithContext(continuation: CoroutineContinuation<T>, reuseSuspendInvocation: Boolean) {

    // The state is taken once and becomes either a failure or a success Result.
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result = if (exception != null)
        Result.failure(exception)
    else
        Result.success(getSuccessfulResult(state))

    // When this flag is true, the cast requires a DispatchedContinuation and throws otherwise. It
    // is true from runUnconfinedEventLoop and, in dispatchResume, only for mode 4.
    if (reuseSuspendInvocation) {
        continuation as DispatchedContinuation<T>
        val suspendInvocation = continuation.continuation
        val invocationThreadContext = continuation.countOrElement
        // Resume inside the continuation's thread context, then restore the previous one
        val context = suspendInvocation.context
        val oldValue = updateThreadContext(context, invocationThreadContext)
        // An undispatched completion is registered only when thread context elements were actually
        // installed.
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            suspendInvocation.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            suspendInvocation.resumeWith(result)
        } finally {
            // The previous thread context is restored unless an undispatched completion exists and
            // reports that it must not be cleared yet.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        continuation.resumeWith(result)
    }
}

fun RunnableDispatchedTask<*>.runUnconfinedEventLoop() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // If unconfined work is already running on this thread, the task is queued instead of resumed
    // in a nested call, and the running loop picks it up.
    if (eventLoop.hasUnconfinedUses()) {
        eventLoop.enqueueTask(this)
    } else {
        // The count is raised before resuming and lowered in finally, so hasUnconfinedUses is
        // correct even when resumption throws.
        eventLoop.incrementUseCount(unconfined = true)
        try {
            resumeWithContext(delegate, reuseSuspendInvocation = true)
            // Drains tasks that were queued by nested resumptions during this run.
            while (eventLoop.processNextTask()) { /* Empty, loop */ }
        } catch (e: Throwable) {
            handleFatalException(e, null)
        } finally {
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}

/**
 * Dispatches this task through the delegate's dispatcher when the delegate is a
 * [DispatchedContinuation] with a matching cancellable mode, otherwise resumes it directly.
 */
internal fun <T> RunnableDispatchedTask<T>.dispatchResume(mode: Int) {
    val delegate = delegate
    // Mode 4 means undispatched: it skips the dispatcher and reuses the suspend invocation's
    // context.
    val undispatched = mode == 4
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        // dispatch directly using this instance's Runnable implementation
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            runUnconfinedEventLoop()
        }
    } else {
        resumeWithContext(delegate, undispatched) // direct mode
    }
}

internal val Int.isCancellableMode get() = this == 1 || this == 2

internal val Int.isReusableMode get() = this == 2
