/*
 * Base for items ordered by their sort key's priority; isLessThan returns false when either key is
 * null.
 */
package com.ralnevex.insurance.customer

abstract class SortableItem {
    /**
     * the key for the item in the ordering
     */
    abstract fun getSortKey(): AtomicDecision<*>?

    abstract fun applyTo(affected: Any?): Any?

    fun isLessThan(that: SortableItem): Boolean {
        val thisKey = this.getSortKey() ?: return false
        val thatKey = that.getSortKey() ?: return false
        // Strict comparison: equal priorities give false in both directions.
        return (thisKey.priority()
                < thatKey.priority())
    }

    override fun toString(): String {
        return this.simpleClassName() + "@" + this.identityHexAddress()
    }
}
