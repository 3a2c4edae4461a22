/*
 * Hands a finished coroutine's state to the waiting continuation uCont. afterResume resumes it in
 * place, while afterCompletion resumes it cancellably through uCont's interceptor.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted

internal open class CoroutineContinuationImpl<T>(
    context: CoroutineContext,
    @JvmField val uCont: CoroutineContinuation<T>
) : BaseCoroutine<T>(context, true, true), CallStackFrame {
    /**
     * This is uCont only when uCont is itself a call-stack frame, otherwise null.
     */
    final override val callerFrame: CallStackFrame?
        get() = uCont as? CallStackFrame

    public final override val isScopedCoroutine: Boolean
        get() = true

    public override fun afterResume(state: Any?) {
        uCont.resumeWith(unwrapResult(state, uCont))
    }

    public override fun afterCompletion(state: Any?) {
        uCont.intercepted().resumeCancellableWith(unwrapResult(state, uCont))
    }
}
