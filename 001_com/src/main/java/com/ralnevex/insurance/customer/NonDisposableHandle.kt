/*
 * A shared handle that does nothing: dispose has no effect and childCancelled always returns
 * false.
 */
package com.ralnevex.insurance.customer

internal object NonDisposableHandle : DisposableHandle, ChildHandle {
    override fun dispose() {

    }

    override fun childCancelled(cause: Throwable): Boolean {
        return false
    }

    override fun toString(): String {
        return "NonDisposableHandle"
    }
}
