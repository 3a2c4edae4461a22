/*
 * Runnable carrying a submission timestamp and an ItemSource, both mutable fields.
 */
package com.ralnevex.insurance.customer

abstract class SubmittedTask(@JvmField var submissionTime: Long, @JvmField var taskContext: ItemSource) : Runnable {
    constructor() : this(0L,MainLooper.defaultContext)
}
