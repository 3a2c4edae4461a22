/*
 * Screen callbacks, beyond LoadingView, for load start, refresh and failure, Barrage check
 * changes, and loaded history lists or details.
 */
package com.ralnevex.insurance.customer

interface MeetingView : LoadingView {
    fun onRefresh()

    fun onLoadFailed()

    fun onLoadStart()

    fun getViewTitle(): String?

    fun onItemChecked(item: Barrage, isChecked: Boolean)

    fun onListLoaded(list: MutableList<ActiveAwardHistoryDateEntity>?)

    fun onDetailLoaded(detailEntity: ActiveAwardReportEntity?)
}
