/*
 * Builds a ThreadEventLoop bound to whichever thread calls createCurrentThreadScheduler.
 */
package com.ralnevex.insurance.customer

object SchedulerFactory2 {
    fun createCurrentThreadScheduler(): TaskEventLoop {
        val thread = Thread.currentThread()
        val currentThreadScheduler =  ThreadEventLoop(thread)
        return currentThreadScheduler
    }

}
