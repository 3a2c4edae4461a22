/*
 * Turns any error into completion: onError ignores the throwable and calls handle.onComplete.
 */
package com.ralnevex.insurance.customer

class DisposeOnCancelHandler(val handle: BaseCallback) :
    AbstractShareParam() {
    override fun onError(e: Throwable) {
        handle.onComplete()
    }

    override fun toString(): String {
        return "DisposeOnCancel[$handle]"
    }
}
