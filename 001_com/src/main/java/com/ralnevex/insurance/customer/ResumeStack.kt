/*
 * Holds up to n thread-context elements with their saved values. push fills the slots in order,
 * and resumeAll restores each element with its own value in reverse order.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext

internal class ResumeStack(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any?>(n)
    @JvmField val continuations = arrayOfNulls<ThreadContextElement<Any?>?>(n)
    @JvmField var index = 0

    // Restores every saved element, last pushed first.
    fun resumeAll(context: CoroutineContext) {
        val values = values
        val continuations = continuations
        // This loop walks the whole array, not only up to index. Every one of the n slots must
        // therefore be pushed before resumeAll, or the !! throws.
        for (index in continuations.indices.reversed()) {
            continuations[index]!!.restoreThreadContext(context, values[index])
        }
    }

    fun push(continuation: ThreadContextElement<*>, value: Any?) {
        values[index] = value
        continuations[index] = continuation as ThreadContextElement<Any?>
        index++
    }
}
