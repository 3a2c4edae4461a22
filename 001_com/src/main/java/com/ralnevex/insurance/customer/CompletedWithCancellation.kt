/*
 * Pairs a result value with a callback that takes a cancellation cause.
 */
package com.ralnevex.insurance.customer

data class CompletedWithCancellation internal constructor(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
