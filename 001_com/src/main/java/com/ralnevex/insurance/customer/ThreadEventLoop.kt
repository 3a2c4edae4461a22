package com.ralnevex.insurance.customer

import kotlinx.coroutines.EventLoopImplBase

/**
 * This loop is bound to the given thread but never creates or starts it.
 */
class ThreadEventLoop(
    override val thread: Thread
) : EventLoopImplBase()
