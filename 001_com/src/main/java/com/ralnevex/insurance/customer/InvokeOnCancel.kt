/*
 * Cancellation callback wrapper: both invoke and onError end in handler, so either entry point
 * passes the same cause to it, including null.
 */
package com.ralnevex.insurance.customer

/**
 * Passes the cancellation cause on to [handler].
 */
internal class InvokeOnCancel(
    val handler: (Throwable?) -> Unit
) : AbstractShareParam() {
    override fun invoke(cause: Throwable?) = onError(cause)
    override fun onError(cause: Throwable?) = handler.invoke(cause)
    override fun toString() = "InvokeOnCancel[${handler.simpleClassName}@${identityHexAddress()}]"
}
