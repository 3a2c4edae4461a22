/*
 * Wraps a TodayTaskNormal as a typed holder item whose type is always 2.
 */
package com.ralnevex.insurance.customer

class NormalTaskItem(taskNormal: TodayTaskNormal) : TypedDataHolder<TodayTaskNormal> {

    override val type = 2

    override val data: TodayTaskNormal = taskNormal
}
