package com.ralnevex.insurance.customer

/**
 * The view of a paged list screen: the page states of LoadingView, the data of one page
 * (isRefresh: the first page, which replaces what is shown) and the ends of a pull to refresh or of
 * a load of the next page.
 */
interface BaseView<T> : LoadingView {

    fun setData(data: T, isRefresh: Boolean)

    fun finishRefresh(success: Boolean = true)

    fun finishLoadMore(success: Boolean = true)

    fun setNoMoreData(noMoreData: Boolean)

    // The presenters also call these under other names:

    fun setItems(data: T, isRefresh: Boolean) = setData(data, isRefresh)

    /** Only a stop is ever asked for: a refresh that ended without data. */
    fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) finishRefresh(false)
    }

    /** Only a stop is ever asked for: a load of the next page that ended without data. */
    fun setLoadingMore(loadingMore: Boolean) {
        if (!loadingMore) finishLoadMore(false)
    }

    /** Called with false when a load of the next page failed. */
    fun setLoadMoreEnabled(enabled: Boolean) {
        if (!enabled) finishLoadMore(false)
    }

    /** The callers pass whether the last page has been reached. */
    fun setHasMore(noMoreData: Boolean) = setNoMoreData(noMoreData)

    /** Takes away a loading, empty or error page and shows the content again. */
    fun showContent() = dismissNetError()
}
