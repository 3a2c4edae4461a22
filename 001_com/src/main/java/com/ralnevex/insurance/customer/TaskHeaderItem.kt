/*
 * Wraps a TodayTaskHeader as typed data with a fixed type of 1.
 */
package com.ralnevex.insurance.customer

class TaskHeaderItem(taskHeader: TodayTaskHeader) : TypedDataHolder<TodayTaskHeader> {
    override val type: Int = 1
    override val data: TodayTaskHeader = taskHeader
}
