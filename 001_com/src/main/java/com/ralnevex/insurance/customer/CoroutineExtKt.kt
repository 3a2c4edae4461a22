/*
 * Coroutine-style helpers over Cancellable; the CoroutineContext variants look up the Cancellable
 * element and do nothing when it is absent.
 */
package com.ralnevex.insurance.customer

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Cancels first and then suspends in join, so it returns only once the job has finished.
 */
suspend fun Cancellable.awaitJob() {
    val job = this
    job.cancel()
    job.join()
}

fun createJobImpl(parent: Cancellable? = null): Selectable4 =
    CancellableImpl(parent)

fun CoroutineContext.cancel(cause: CancellationException? = null) {
    this[Cancellable]?.cancel(cause)
}

fun Cancellable.ensureActive() =
    if (!isActive) throw getCancellationException() else Unit

fun CoroutineContext.ensureActive() {
    this[Cancellable]?.ensureActive()
}
