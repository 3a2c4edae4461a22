/*
 * A LoadingView that receives two MeetingTypeRef lists and a flag in one update.
 */
package com.ralnevex.insurance.customer

interface MeetingListView : LoadingView {
    fun onListUpdated(firstList: ArrayList<MeetingTypeRef>, secondList: ArrayList<MeetingTypeRef>, flag: Boolean)
}
