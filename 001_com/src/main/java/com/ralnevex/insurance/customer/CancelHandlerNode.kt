/*
 * Abstract base that is both a lock-free list node and a callback taking an optional cause;
 * subclasses implement handleCancel.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.ralnevex.insurance.customer

import kotlinx.coroutines.internal.LockFreeLinkedListNode

internal abstract class CancelHandlerNode : LockFreeLinkedListNode(), ParamCallback<Throwable?, Unit> {

    abstract fun handleCancel(cause: Throwable?)
}
