/*
 * View callbacks that receive two nullable tool lists and a refresh signal.
 */
package com.ralnevex.insurance.customer

interface ProcessListView : ProgressView {
    fun onListsChanged(firstList: ArrayList<ManagementToolEntity?>?, secondList: ArrayList<ManagementToolEntity?>?)

    fun onRefresh2()
}
