package com.ralnevex.insurance.customer

class ErrorHandlerFunction(private val handler: (Throwable?) -> Unit) : ActiveJob() {
    /**
     * invoke forwards to invokeHandler, so both paths run the same handler.
     */
    override fun invoke(t: Throwable?) {
        invokeHandler(t)
    }

    override fun invokeHandler(t: Throwable?) {
        handler(t)
    }
}
