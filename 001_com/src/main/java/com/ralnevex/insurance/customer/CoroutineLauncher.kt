package com.ralnevex.insurance.customer

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

// Resumes this continuation with Unit through its interceptor; a failure is handed to fatalCompletion.
public fun Continuation<Unit>.startCancellableSafely(fatalCompletion: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        failAndRethrow(fatalCompletion, e)
    }
}

/**
 * The coroutine is created without interception, and its first resume is dispatched through the
 * interceptor. onCancellation is handed to that first resume.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        // A throw from creating or dispatching reaches completion and is then rethrown.
        failAndRethrow(completion, e)
    }
}

// Resumes the completion with the failure, then rethrows it to the caller.
public fun failAndRethrow(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}
