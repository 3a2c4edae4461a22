/*
 * Factory that returns a NoRetryHandler, optionally tied to the given parent, typed as
 * Selectable4.
 */
package com.ralnevex.insurance.customer

fun createJob(parent: Cancellable? = null): Selectable4 = NoRetryHandler(parent)
