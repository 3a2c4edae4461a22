package com.ralnevex.insurance.customer

import kotlin.coroutines.Continuation

// Hook that intentionally does nothing with the frame.
fun assertFrameCreated(frame: Continuation<*>) {}

// Hook that intentionally does nothing with the frame.
fun assertFrameSuspended(frame: Continuation<*>) {}

// Returns the given continuation unchanged.
fun <T> castToContinuation(completion: Continuation<T>): Continuation<T> = completion
