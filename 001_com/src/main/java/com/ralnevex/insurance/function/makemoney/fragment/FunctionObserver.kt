/*
 * Adapts a Kotlin function to a LiveData Observer and hands each emitted value to it.
 */
package com.ralnevex.insurance.function.makemoney.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    
    override fun onChanged(t: T?) {
        function.invoke(t)
    }
    
    /**
     * Equality depends only on the wrapped function, so two wrappers of the same lambda compare
     * equal; hashCode below hashes that same delegate to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }
    
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
    
    override fun getFunctionDelegate(): Function<*> {
        return function
    }
}
