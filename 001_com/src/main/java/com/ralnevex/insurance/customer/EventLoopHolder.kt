/*
 * Keeps one TaskEventLoop per thread. getEventLoop creates one through SchedulerFactory2 on first
 * use and stores it, and clearEventLoop forces a new one on the next call.
 */
package com.ralnevex.insurance.customer

internal object EventLoopHolder {
    private val loopLocal = ThreadLocal<TaskEventLoop>()

    internal fun clearEventLoop() {
        loopLocal.set(null)
    }

    internal fun setEventLoop(eventLoop: TaskEventLoop?) {
        loopLocal.set(eventLoop)
    }

    internal fun getEventLoop() =
        loopLocal.get().let {
            if (it == null) {
                SchedulerFactory2.createCurrentThreadScheduler().also { sch ->
                    loopLocal.set(sch)
                }
            } else {
                it
            }
        }
}
