/*
 * View contract for a customer list: loading and empty states, total count, items, range refreshes
 * and error codes.
 */
package com.ralnevex.insurance.customer

interface PremiumListView:ProgressView {
    override fun showLoading()
    override fun hideLoading()
    fun showTotalCount(totalCount:Int)
    fun notifyRangeChanged(start:Int, itemCount:Int)
    fun showItems(itemList:ArrayList<CustomerEntity3>)
    override fun showEmpty()
    fun showErrorCode(errorCode:Int)
}
