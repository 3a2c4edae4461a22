/*
 * A singleton coroutine context element that carries no data and serves as its own key.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext

object EmptyCoroutineElement : CoroutineContext.Element, CoroutineContext.Key<EmptyCoroutineElement> {
    override val key: CoroutineContext.Key<*> get() = this
}
