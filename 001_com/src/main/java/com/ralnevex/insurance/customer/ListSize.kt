package com.ralnevex.insurance.customer

import kotlin.reflect.jvm.internal.calls.ud5ud3ua0eaua0b2

/**
 * Each read calls ᵔˑᵢ() again, so the size is not cached.
 */
val ud5ud3ua0eaua0b2<*>.size: Int get() { return ᵔˑᵢ().size }
