/*
 * Hands a coroutine's exception to the CoroutineExceptionHandler in its context, or to
 * kotlinx.coroutines' internal uncaught-exception path when the context has no handler or the
 * handler throws. The file-level suppression is what allows that internal function to be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.internal.handleUncaughtCoroutineException

object CoroutineExceptions {
    @JvmStatic
    fun mergeException(originalException: Throwable, thrownException: Throwable): Throwable {
        // A handler that rethrows the very exception it was given is not wrapped.
        if (originalException === thrownException) {
            return originalException
        }

        // The handler's exception becomes the cause and the original is attached as suppressed, so
        // neither is lost.
        val e = RuntimeException("Exception while trying to handle coroutine exception", thrownException)
        e.addSuppressed(originalException)
        return e
    }

    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        try {
            // The return inside let leaves the function, so the fallback below runs only when no
            // handler is present.
            context[CoroutineExceptionHandler]?.let {
                it.handleException(context, exception)
                return
            }
        }
        catch (t: Throwable) {
            // If the handler itself throws, both exceptions go to the fallback handler
            handleUncaughtCoroutineException(context, mergeException(exception, t))
            return
        }
        handleUncaughtCoroutineException(context, exception)
    }
}
