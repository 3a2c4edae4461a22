/*
 * Builds debug text for coroutine continuations and other objects. safeToString adds the identity
 * hash in hex, except for a DispatchedContinuation, whose own text is used unchanged.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.Continuation

internal fun safeToString(continuation: Continuation<*>): String {
    if (continuation is DispatchedContinuation<*>) {
        return continuation.toString()
    }
    // toString() 可能抛出异常
    return kotlin.runCatching {
        continuation.toString() + "@" + identityHexAddress(continuation)
    }.getOrElse {
        // toString() 失败时退回到类名
        continuation::class.java.name + "@" + identityHexAddress(continuation)
    }
}

/**
 * The identity hash ignores any overridden hashCode, so the suffix is the same for one object.
 */
internal fun identityHexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))

internal val Any.simpleClassName get() = this::class.java.simpleName
