/*
 * Coroutine dispatcher base that counts its users and holds a lazily created FIFO queue of
 * continuations, run one at a time. incrementUseCount and decrementUseCount adjust count. shutdown
 * runs once the count drops to zero or below while shutdownRequested is set.
 */
package com.ralnevex.insurance.customer

import kotlinx.coroutines.CoroutineDispatcher

abstract class TaskEventLoop : CoroutineDispatcher() {
    /*
        count = (thread usages ? 1 : 0) + (unconfined usages ? 2^32 : 0)
     */
    @JvmField
    var count = 0L
    @JvmField
    var queue: ArrayQueue<SuspendContinuation<*>>? = null
    @JvmField
    var shutdownRequested = false

    val isQueueEmpty
        get() = queue?.isEmpty ?: true

    val hasUnconfinedUses
        get() = count >= getUseCountDelta(true)

    fun getUseCountDelta(unconfined: Boolean) = if (unconfined) 0x100000000L else 1L

    open fun shutdown() {}

    fun incrementUseCount(unconfined: Boolean = false) {
        count += getUseCountDelta(unconfined)
        if (!unconfined) shutdownRequested = true
    }

    fun decrementUseCount(unconfined: Boolean) {
        count -= getUseCountDelta(unconfined)
        if (count > 0) return
        if (shutdownRequested) shutdown()
    }


    /**
     * Returns 0 when a task is waiting, and Long.MAX_VALUE when the queue is missing or empty.
     */
    open fun getNextTime(): Long {
        val q = queue ?: return Long.MAX_VALUE
        return if (q.isEmpty) Long.MAX_VALUE else 0L
    }

    fun enqueueTask(task: SuspendContinuation<*>) {
        val q = queue ?: ArrayQueue<SuspendContinuation<*>>().also { queue = it }
        q.addLast(task)
    }

    fun processNextTask(): Boolean {
        val q = queue ?: return false
        val task = q.removeFirstOrNull() ?: return false
        task.run()
        return true
    }
}
