/*
 * Runs coroutine blocks on a CoroutineScheduler built from the four constructor values. The
 * file-level suppression lets it reach internal kotlinx.coroutines types. dispatch passes only the
 * block, while dispatchBlock also forwards an ItemSource and the tailDispatch flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.scheduling.CoroutineScheduler

/**
 * 类名：SchedulerDispatcher
 */
open class SchedulerDispatcher(val corePoolSize: Int,
                         val maxPoolSize: Int,
                         val idleWorkerKeepAliveNs: Long,
                         val schedulerName: String) : ExecutorCoroutineDispatcher() {
    /**
     * The scheduler is built during construction. It is a var, so assigning a new one sends all
     * later dispatches to the new scheduler.
     */
    var scheduler: CoroutineScheduler = createScheduler()

    override fun dispatch(context: CoroutineContext, block: Runnable) =
            scheduler.dispatch(block)

    fun createScheduler() =
            CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    fun dispatchBlock(block: Runnable, context: ItemSource, tailDispatch: Boolean) =
            scheduler.dispatch(block, context, tailDispatch)
}
