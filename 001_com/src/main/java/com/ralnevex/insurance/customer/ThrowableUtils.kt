/*
 * Adds exception as suppressed through SchedulerHolder.scheduler, ignoring self-suppression.
 */
package com.ralnevex.insurance.customer

fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) {
        SchedulerHolder.scheduler.addSuppressed(this, exception)
    }
}
