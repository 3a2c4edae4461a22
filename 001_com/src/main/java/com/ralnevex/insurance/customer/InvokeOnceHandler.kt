/*
 * Runs the wrapped handler at most once with the given cause, whether it is reached through invoke
 * or handleCancel. A compare-and-set from 0 to 1 on a volatile int means only the first caller,
 * across threads, gets through.
 */
package com.ralnevex.insurance.customer

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnceHandler(
    private val handler: (Throwable?) -> Unit
) : BaseBridge() {

    @Volatile
    private var _invoked: Int = 0

    companion object {
        /**
         * The field updater needs a volatile Int field, and taking its name from the property
         * reference keeps the two linked.
         */
        private val invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(
            InvokeOnceHandler::class.java,
            InvokeOnceHandler::_invoked.name
        )
    }

    override fun invoke(cause: Throwable?) {
        handleCancel(cause)
    }

    override fun handleCancel(cause: Throwable?) {
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler(cause)
        }
    }
}
