/*
 * Supplies one shared CoroutineScope whose context is empty, with no Job or dispatcher of its own.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

object EmptyCoroutineScope : CoroutineScope {
	override val coroutineContext: CoroutineContext
		get() = EmptyCoroutineContext
}
