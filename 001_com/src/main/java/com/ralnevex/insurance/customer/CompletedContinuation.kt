/*
 * Bundles a continuation's result with optional cancellation callbacks and a cancel cause. When
 * invokeHandlers is given a continuation and a cause, it passes each callback that is set back to
 * that continuation.
 */
package com.ralnevex.insurance.customer

data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: AbstractShareParam? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * This is true only when a cause is stored, and false for the default null.
     */
    val hasCancelCause get() = cancelCause != null

    /**
     * The cancel handler runs before onCancellation, and a null callback is skipped.
     */
    fun invokeHandlers(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        cancelHandler?.let {
            cont.callCancelHandler(it, cause)
        }
        onCancellation?.let {
            cont.callOnCancellation(it, cause)
        }
    }
}
