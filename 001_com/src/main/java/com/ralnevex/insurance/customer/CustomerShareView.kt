package com.ralnevex.insurance.customer

/**
 * View of the customers an article was shared to (InsuranceListPresenter): pages of customers and
 * the id of the customer the page is about (setTitle).
 */
interface CustomerShareView : LoadingView {
    fun setItems(data: List<ShareCustomerEntity>, refresh: Boolean)

    fun setTitle(id: Long?)

    fun finishRefresh(isSuccess: Boolean = true)

    fun finishLoadMore(isSuccess: Boolean = true)

    /** The callers pass nothing when the last page has been reached. */
    fun setNoMoreData(noMore: Boolean = true)

    /** Called with false when a refresh or a later page failed. */
    fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) finishRefresh(false)
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        if (!enabled) finishLoadMore(false)
    }

    /** After a refresh the list starts from its first page again (called with false). */
    fun setRefreshEnabled(noMore: Boolean) = setNoMoreData(noMore)

    fun finishLoad() = finishLoadMore()
}
