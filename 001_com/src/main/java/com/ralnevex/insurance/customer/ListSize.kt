@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralnevex.insurance.customer

import kotlin.reflect.jvm.internal.calls.Caller as ud5ud3ua0eaua0b2

/**
 * Each read asks for parameterTypes again, so the size is not cached.
 */
internal val ud5ud3ua0eaua0b2<*>.size: Int get() { return parameterTypes.size }
