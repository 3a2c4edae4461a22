/*
 * Holds one shared Scheduler, created when this object is first used.
 */
package com.ralnevex.insurance.customer

internal object SchedulerHolder {
    @JvmField
    val scheduler: Scheduler = RandomProvider2()
}
