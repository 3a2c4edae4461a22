/*
 * A HeadNode that always reports itself active and is its own ActiveScope scope.
 */
package com.ralnevex.insurance.customer

class ActiveItem : HeadNode(), ActiveScope {
    override val isActive: Boolean
        get() = true

    override fun toString(): String {
        return super.toString()
    }

    override val scope: ActiveItem
        get() = this
}
