@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ralnevex.insurance.customer

import kotlin.reflect.jvm.internal.calls.Caller

/**
 * Each read asks for parameterTypes again, so the size is not cached.
 */
internal val Caller<*>.size: Int get() { return parameterTypes.size }
