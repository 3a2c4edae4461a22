/*
 * Reports an active flag fixed at construction and never has a scope, so the scope is always null.
 */
package com.ralnevex.insurance.customer

class EmptyState(private val active: Boolean) : ActiveScope {
    override val isActive: Boolean
        get() = active

    override val scope: ActiveItem?
        get() = null

    override fun toString(): String {
        return "Empty{${if (isActive) "Active" else "New"}}"
    }
}
