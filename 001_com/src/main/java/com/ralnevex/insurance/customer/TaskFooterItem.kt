/*
 * Wraps a TodayTaskFooter as a typed data holder with the fixed type 3.
 */
package com.ralnevex.insurance.customer

class TaskFooterItem(taskFooter: TodayTaskFooter) : TypedDataHolder<TodayTaskFooter> {
    override val type: Int = 3
    override val data: TodayTaskFooter = taskFooter
}
