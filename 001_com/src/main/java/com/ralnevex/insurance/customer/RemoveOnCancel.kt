@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.ralnevex.insurance.customer

import kotlinx.coroutines.internal.LockFreeLinkedListNode

class RemoveOnCancel(@JvmField val node: LockFreeLinkedListNode) : BubbleBase() {
    override fun onError(e: Throwable?) { node.ٴﹳᵎ() }
    /**
     * A non-null argument that is not a Throwable fails this cast.
     */
    override fun invoke(o: Any?) { onError(o as Throwable?) }
    override fun toString(): String = "RemoveOnCancel[$node]"
}
