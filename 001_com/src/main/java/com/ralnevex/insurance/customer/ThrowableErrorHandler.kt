/*
 * Subclasses must implement both invoke and onError, because this class links neither to the
 * other.
 */
package com.ralnevex.insurance.customer

abstract class ThrowableErrorHandler : (Throwable) -> Unit {
    abstract fun onError(throwable: Throwable)
}
