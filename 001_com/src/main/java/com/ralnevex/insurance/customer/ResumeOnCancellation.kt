/*
 * On cancellation, resumes the child continuation with the state it takes from the job.
 */
package com.ralnevex.insurance.customer

class ResumeOnCancellation(private val child: ChildContinuation<*>) : BasicsChannels() {
    public override fun invoke(cause: Throwable?) = handleCancel(cause)
    public override fun handleCancel(cause: Throwable?) = child.resume(child.takeState(job))
}
