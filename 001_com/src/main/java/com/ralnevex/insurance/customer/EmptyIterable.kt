/*
 * Singleton that iterates nothing and returns itself for any index.
 */
package com.ralnevex.insurance.customer

object EmptyIterable : ItemIterable, IndexedSelector {
    override fun iterator(): Iterator<*> = EmptyIterators.EMPTY

    override fun select(index: Int) = this
}
