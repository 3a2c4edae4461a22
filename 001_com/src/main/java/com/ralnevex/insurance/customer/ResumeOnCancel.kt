/*
 * Resumes the stored continuation with Unit when invoked, whatever cancellation cause arrives,
 * null included.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeOnCancel(private val continuation: Continuation<Unit>) : CancelNode() {

    override fun invoke(cause: Throwable?) {
        continuation.resume(Unit)
    }

}
