/*
 * Screen contract for showing appeal info and for triggering a refresh.
 */
package com.ralnevex.insurance.customer

interface RecordListView : LoadingView {

    fun showAppealInfo(appealInfo: AppealInfo)

    fun refresh()

}
