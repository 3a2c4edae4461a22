/*
 * Runs submitted tasks on another CoroutineDispatcher while keeping at most `parallelism` workers
 * active at once. dispatch puts each task on a shared queue and starts a new worker only when a
 * slot is free. A worker is this object sent to the underlying dispatcher as a Runnable. It drains
 * the queue, then gives up its slot under the lock. TaskMessageApi calls go to the wrapped
 * dispatcher if it implements that interface, and otherwise to
 * TaskMessageApiLoader.ensurePresented().
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class LimitedDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val parallelism: Int
) : CoroutineDispatcher(), Runnable, TaskMessageApi by (dispatcher as? TaskMessageApi)
?: TaskMessageApiLoader.ensurePresented() {

    override fun dispatch(context: CoroutineContext, runnable: Runnable) {
        // The task is queued first. If every slot is taken, a running worker will dequeue it
        // later.
        if (enqueueAndCheck(runnable)) return
        if (tryAcquireWorker()) {
            dispatcher.dispatch(this, this)
        }
    }

    override fun run() {
        while (true) {
            var fairnessCounter = 0
            while (true) {
                val runnable = queue.dequeue() ?: break
                try {
                    runnable.run()
                } catch (e: Throwable) {
                    // A failing task is reported and does not stop the worker from draining the
                    // rest of the queue.
                    handleCoroutineException(EmptyCoroutineContext, e)
                }
                // after 16 tasks, hand the thread back if the underlying dispatcher wants it
                if (++fairnessCounter >= 16 && dispatcher.isDispatchNeeded(this)) {
                    // The worker slot is not released here, because the re-dispatched run
                    // continues as the same worker.
                    dispatcher.dispatch(this, this)
                    return
                }
            }
            synchronized(lock) {
                --runningWorkers
                // The queue is checked again after the decrement. A task enqueued while all slots
                // looked busy would otherwise stay in the queue with no worker to run it.
                if (queue.size == 0) return
                ++runningWorkers
            }
        }
    }

    private val queue = LockFreeQueue<Runnable>(false)
    private val lock = Any() // guards all mutations of runningWorkers variable
    @Volatile
    private var runningWorkers = 0

    private fun enqueueAndCheck(block: Runnable): Boolean {
        queue.enqueue(block)
        // This reads the volatile count without the lock. A stale low value only leads to the
        // locked check in tryAcquireWorker.
        return runningWorkers >= parallelism
    }

    private fun tryAcquireWorker(): Boolean = synchronized(lock) {
        if (runningWorkers >= parallelism) {
            false
        } else {
            ++runningWorkers
            true
        }
    }

}
