/*
 * Adapts a one-argument function into an Observer that forwards each changed value to it. Because
 * it implements FunctionAdapter, and equals and hashCode use the wrapped function, two wrappers
 * around the same function compare equal and hash alike.
 */
package com.ralnevex.insurance.v2.function.gsask2.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将函数包装为 Observer
 */
class FunctionObserver(val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
