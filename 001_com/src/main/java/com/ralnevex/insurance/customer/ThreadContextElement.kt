package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext

/**
 * Context element whose updateThreadContext result is later passed back to restoreThreadContext as
 * oldState.
 */
internal interface ThreadContextElement<S> : CoroutineContext.Element {

    fun updateThreadContext(context: CoroutineContext): S

    fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
