/*
 * Wraps a continuation in a ScopedCoroutine whose context always includes EmptyCoroutineElement,
 * and manages thread-context elements around resuming it. When the caller's interceptor is not a
 * CoroutineDispatcher, construction saves the context and the prior thread state per thread. The
 * first resume restores and clears that saved state, then installs the continuation's own context
 * for the duration of resumeWith.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

internal class ThreadContextState<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopedCoroutine<T>(
    if (context[EmptyCoroutineElement] == null) context + EmptyCoroutineElement else context,
    uCont
) {
    /**
     * ThreadLocal, so each thread sees only the pair saved on it; null means nothing is pending.
     */
    private val contextHolder = ThreadLocal<Pair<CoroutineContext, Any?>?>()

    init {
        // 仅在拦截器不是 CoroutineDispatcher 时保存线程上下文
        if (uCont.context[ContinuationInterceptor] !is CoroutineDispatcher) {
            // Installing and at once restoring the context captures the thread's prior state as
            // oldValue.
            val oldValue = updateThreadContext(context, null)
            restoreThreadContext(context, oldValue)
            saveThreadContext(context, oldValue)
        }
    }

    override fun onResumed(state: Any?) {
        // 恢复之前保存的线程上下文
        contextHolder.get()?.let { (ctx, oldState) ->
            restoreThreadContext(ctx, oldState)
            // 清除缓存的局部线程中上下文的状态引用。
            contextHolder.set(null)
        }
        val result = stateToResult(state, uCont)
        val context = uCont.context
        val oldValue = updateThreadContext(context, null)
        // NO_THREAD_ELEMENTS means nothing was installed, so no undispatched completion is looked
        // up.
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            uCont.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        try {
            uCont.resumeWith(result)
        } finally {
            // Restores unless an undispatched completion exists and had no saved state to clear.
            if (undispatchedCompletion == null || undispatchedCompletion.tryClearContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    }

    /**
     * Attempts to clear this thread context holder
     *
     * @return `true` when a saved state was cleared, `false` if there was none.
     */
    fun tryClearContext(): Boolean {
        if (contextHolder.get() == null) {
            return false
        }
        contextHolder.set(null)
        return true
    }

    /**
     * 将[context]和[oldValue]保存到[contextHolder]中。
     */
    fun saveThreadContext(context: CoroutineContext, oldValue: Any?) {
        contextHolder.set(context to oldValue)
    }
}
