package com.ralnevex.insurance.customer

/**
 * The moments list of a customer's detail page, refreshed and paged by CustomerMomentsPresenter.
 * loadMoreComplete, loadMoreEnd, refreshComplete and showEmpty are the presenter's names for
 * finishing a page, running out of pages, finishing a refresh and showing the empty state.
 */
interface CustomerMomentsView : LoadingView {

    fun showMoments(data: MutableList<RecordEntity>, refresh: Boolean)

    fun finishRefresh(success: Boolean)

    fun finishLoadMore(success: Boolean)

    fun setNoMoreData(noMoreData: Boolean)

    fun loadMoreComplete() = finishLoadMore(true)

    fun loadMoreEnd() = setNoMoreData(true)

    fun refreshComplete() = finishRefresh(true)

    fun showEmpty(emptyTip: String?) = showEmptyView(message = emptyTip)
}
