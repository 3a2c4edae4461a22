package com.ralnevex.insurance.customer

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationResumer<T>(private val continuation: Continuation<T>) : ActiveJob() {
    // Resumes the continuation with the job's final state: its cause if it failed, else its unboxed value
    @Suppress("UNCHECKED_CAST")
    override fun onCancelling(cause: Throwable) {
        // The cause parameter is ignored. Success or failure comes only from job.state.
        when (val state = job.state) {
            is HandledCause -> continuation.resumeWithException(state.cause)
            else -> continuation.resume(getState(state) as T)
        }
    }

    /**
     * A continuation may be resumed only once, so each instance should fire only one resume.
     */
    override fun invoke(cause: Throwable) {
        onCancelling(cause)
    }

}
