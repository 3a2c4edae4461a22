/*
 * Loading view that is told the days of a changed range together with two integer bounds.
 */
package com.ralnevex.insurance.customer

interface TrailRangeListener : LoadingView {

    fun onRangeChanged(list: List<CalendarDay>, start: Int, end: Int)
}
