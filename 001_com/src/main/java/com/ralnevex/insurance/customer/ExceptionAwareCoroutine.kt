/*
 * Coroutine that passes any exception to handleCoroutineException with its own context and always
 * reports it handled.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext

open class ExceptionAwareCoroutine(
    parentContext: CoroutineContext,
    active: Boolean
) : BaseCoroutine<kotlin.Unit>(parentContext, true, active) {

    override fun handleException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)

        return true
    }

}
