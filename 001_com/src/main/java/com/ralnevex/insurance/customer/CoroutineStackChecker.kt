/*
 * Exposes cancelling, awaiting, creating and checking of jobs as top-level functions; each body is
 * a single forwarding call, so all behaviour comes from JobOperations.
 */
package com.ralnevex.insurance.customer

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

// Job and cancellation helpers, all delegating to JobOperations.

fun cancel(context: CoroutineContext, cause: CancellationException? = null) {
    JobOperations.cancel(context, cause)
}

suspend fun awaitJob(job: JobHandle) {
    JobOperations.awaitJob(job)
}

/**
 * A null parent is passed through as given.
 */
fun createJob(parent: JobHandle? = null): CompletableJobHandle {
    return JobOperations.createJob(parent)
}

fun checkJob(job: JobHandle) {
    JobOperations.checkJob(job)
}

fun checkContext(context: CoroutineContext) {
    JobOperations.checkContext(context)
}
