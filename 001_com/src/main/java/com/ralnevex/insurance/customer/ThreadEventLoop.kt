/*
 * Coroutine event loop tied to a supplied thread, built on the library's internal base class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralnevex.insurance.customer

import kotlinx.coroutines.EventLoopImplBase

internal class ThreadEventLoop(
    override val thread: Thread
) : EventLoopImplBase()
