package com.ralnevex.insurance.customer

/**
 * View of the untreated visit record list (OrderListPresenter): pages of records, the server time
 * the countdowns start from, and a record taken out of the list.
 */
interface OrderView : BaseView<OrderListData> {
    /** The server time of a refreshed page. */
    fun onSignSuccess(time: Long?)

    /** The record with this id was cancelled (or completed elsewhere). */
    fun onSignTimeSet(time: Long)

    fun updateLoadMore() = finishLoadMore()

    fun updateRefresh() = finishRefresh()

    /** The last page has been loaded. */
    fun updateHasMore() = setNoMoreData(true)
}
