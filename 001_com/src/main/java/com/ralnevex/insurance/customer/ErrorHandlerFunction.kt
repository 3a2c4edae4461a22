package com.ralnevex.insurance.customer

internal class ErrorHandlerFunction(private val handler: (Throwable?) -> Unit) : CancelHandlerNode() {
    /**
     * invoke forwards to handleCancel, so both paths run the same handler.
     */
    override fun invoke(t: Throwable?) {
        handleCancel(t)
    }

    override fun handleCancel(t: Throwable?) {
        handler(t)
    }
}
