/*
 * Task event loop tied to a thread that subclasses supply; wakeThread unparks that thread only
 * when called from a different thread, calling UnparkHook.current() first, and
 * scheduleResumeAfterDelay hands its arguments straight to a helper that subclasses can replace.
 */
package com.ralnevex.insurance.customer

import java.util.concurrent.locks.LockSupport

abstract class ThreadEventLoop2 : TaskEventLoop() {

    abstract val thread: Thread

    /**
     * 唤醒本线程，仅在其他线程调用时生效
     */
    fun wakeThread() {
        val thread = thread
        if (Thread.currentThread() != thread) {
            UnparkHook.current()
            LockSupport.unpark(thread)
        }
    }

    open fun scheduleResumeAfterDelay(timeMillis: Long, continuation: kotlinx.coroutines.ua459ua459ua27b.ua459u4e6ua026) {
        kotlinx.coroutines.ua66bua0b3ua132.ˆـʻי.ˆʼᵎﹳ(timeMillis, continuation)
    }
}
