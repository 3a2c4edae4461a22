/*
 * A loading view that is given an ArrayList of MeetingSummary. isMore defaults to false when the
 * caller leaves it out.
 */
package com.ralnevex.insurance.customer

interface ManagerListView : LoadingView {
    fun setData(list: ArrayList<MeetingSummary>, isMore: Boolean = false)
}
