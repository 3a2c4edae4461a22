/*
 * Declares launch, withContext and async as public wrappers that forward their arguments unchanged
 * to _launch, _withContext and _async, returning Cancellable and AsyncValueSource values.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart

fun TaskScope.launch(
	context: CoroutineContext = EmptyCoroutineContext,
	start: CoroutineStart = CoroutineStart.DEFAULT,
	block: suspend TaskScope.() -> Unit
): Cancellable = _launch(context, start, block)

/**
 * Unlike launch and async, this is not a TaskScope extension, so any suspend function can call it.
 */
suspend fun <T> withContext(
	context: CoroutineContext,
	block: suspend TaskScope.() -> T
): T = _withContext(context, block)

fun <T> TaskScope.async(
	context: CoroutineContext = EmptyCoroutineContext,
	start: CoroutineStart = CoroutineStart.DEFAULT,
	block: suspend TaskScope.() -> T
): AsyncValueSource<T> = _async(context, start, block)
