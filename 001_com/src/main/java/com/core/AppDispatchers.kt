package com.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

/**
 * The app's own background coroutine dispatcher, backed by a cached thread pool. The application
 * creates it at start-up (init); getDispatcher creates it on first use otherwise.
 */
object AppDispatchers {

    private var dispatcher: CoroutineDispatcher? = null

    @JvmStatic
    @Synchronized
    fun init() {
        if (dispatcher == null) {
            dispatcher = Executors.newCachedThreadPool().asCoroutineDispatcher()
        }
    }

    @JvmStatic
    fun getDispatcher(): CoroutineDispatcher {
        init()
        return dispatcher!!
    }
}
