/*
 * Has the same two members as Kotlin's Continuation. Because T is contravariant, it can take a
 * result of any subtype.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext

interface ContinuationCallback<in T> {
    public val context: CoroutineContext
    public fun resumeWith(result: Result<T>)
}
