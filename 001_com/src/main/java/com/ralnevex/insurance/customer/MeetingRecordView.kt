/*
 * A loading view that shows a record list and can take further records in two ways.
 */
package com.ralnevex.insurance.customer

interface MeetingRecordView:LoadingView {

    fun showRecordList(recordList : List<ItemService>)

    fun appendRecordList(recordList: List<ItemService>)

    fun showNextRecordList(recordList: List<ItemService>)
}
