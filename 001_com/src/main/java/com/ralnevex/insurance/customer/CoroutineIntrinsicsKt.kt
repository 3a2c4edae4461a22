/*
 * Exposes the coroutine suspension marker through a top-level property getter.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

val getCOROUTINE_SUSPENDED: Any
    get() = COROUTINE_SUSPENDED
