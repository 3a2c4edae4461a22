/*
 * Extends a coroutine ThreadContextElement with operations to copy the element and merge it with
 * an overwriting context element.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

interface ContextElement<S> : ThreadContextElement<S> {
    fun copy(): ContextElement<S>
    fun merge(overwritingElement: CoroutineContext.Element): CoroutineContext
}
