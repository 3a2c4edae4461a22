/*
 * View contract for call records, with separate empty and error callbacks.
 */
package com.ralnevex.insurance.customer

interface RecordListView3 : ProgressView {
    /**
     * Both the list and each item in it may be null.
     */
    fun showRecords(list: List<CallRecordItem?>?)
    override fun showEmpty()
    fun showError()
}
