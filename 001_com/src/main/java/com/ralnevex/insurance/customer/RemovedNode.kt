/*
 * Wraps a lock-free list node to mark it as removed; toString shows the wrapped node.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.ralnevex.insurance.customer

import kotlinx.coroutines.internal.LockFreeLinkedListNode

class RemovedNode(@JvmField
val ref: LockFreeLinkedListNode) {
    override fun toString(): String = "Removed[$ref]"
}
