/*
 * Adapts a (Any?) -> Unit lambda to a LiveData Observer. onChanged just invokes the lambda, and
 * equals and hashCode use the wrapped function, so two wrappers of one lambda count as the same
 * observer.
 */
package com.ralnevex.insurance.function.certification.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return this.functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
