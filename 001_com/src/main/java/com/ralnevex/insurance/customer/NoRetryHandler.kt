/*
 * A NestedSelectableItem built on a Cancellable parent. Its shouldRetry refuses a retry for every
 * Throwable cause.
 */
package com.ralnevex.insurance.customer

class NoRetryHandler(
    parent: Cancellable
) : NestedSelectableItem(parent) {

    override fun shouldRetry(cause: Throwable): Boolean {
        return false
    }
}
