/*
 * Suspends the caller for timeMillis by handing its continuation to a scheduler: the context's
 * interceptor when that is a TaskMessageApi, otherwise defaultDelay(). Non-positive times return
 * at once, and Long.MAX_VALUE ends only through cancellation.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun delay(timeMillis: Long) {
    if (timeMillis <= 0) return // don't delay
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        // if timeMillis == Long.MAX_VALUE then just wait forever, don't schedule.
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.getDelay.scheduleResume(timeMillis, cont)
        }
    }
}

val CoroutineContext.getDelay: TaskMessageApi
    get() {
        return this[ContinuationInterceptor] as? TaskMessageApi ?: defaultDelay()
    }
