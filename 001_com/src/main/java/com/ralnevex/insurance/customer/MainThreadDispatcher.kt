/*
 * Adapts HandlerUtils to coroutines: every dispatched block is handed to postRunnable with
 * MainLooper.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

object MainThreadDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        HandlerUtils.postRunnable(block, MainLooper, false)
    }

}
