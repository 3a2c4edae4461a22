/*
 * Sentinel head for a kotlinx lock-free linked list; it always reports itself as not removed and
 * throws if remove is called.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.ralnevex.insurance.customer

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * 头节点
 */
open class HeadNode:LockFreeLinkedListNode() {
    //头节点不可移除
    override val isRemoved: Boolean
        get() = false
    override fun remove(): Boolean {
      rejectRemoval()
    }

    fun rejectRemoval(): Nothing {
        error("head cannot be removed")
    }
    /**
     * True while next points back to this node.
     */
    val isHead: Boolean get() = next===this
}
