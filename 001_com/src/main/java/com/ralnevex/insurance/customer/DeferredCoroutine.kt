/*
 * Coroutine handle that returns its result: fetch returns runSuspend()'s value and getValue
 * returns getCompleted()'s, each cast unchecked to T.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext

public open class DeferredCoroutine<T>(
        parentContext: CoroutineContext,
        active: Boolean
) : CoroutineHandle<T>(parentContext, true, active), DeferredHandle<T> {
    override suspend fun fetch(): T = runSuspend() as T

    override fun getValue(): T = this.getCompleted() as T
}
