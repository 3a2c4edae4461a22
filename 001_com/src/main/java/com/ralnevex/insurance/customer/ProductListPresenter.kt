/*
 * Drives a paged article list topped by header articles. loadFirst, refresh and loadMore each
 * return early while a page request is running, then requestPage fetches a page by direction, with
 * the last article id as a cursor for LOAD_MORE. The first page is not shown when it arrives. It
 * is held in items until loadHeaders sets ready, and renderState, which both requests call, shows
 * it once both are in. The shared flags loaded and hasItems decide whether an offline or failed
 * attempt shows a toast or the full error screen.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.insurance.InsuranceApplication

class ProductListPresenter(view: ProductListView2) : BasePresenter<Any, ProductListView2>(view) {

    /**
     * Cached first page, waiting for the headers. loadFirst and renderState(true) clear it.
     */
    private var items: List<LearnListArticleEntity>? = null
    private var headerItems: List<LearnTopArticleEntity>? = null
    /**
     * Id of the last article of the latest page whose last article has an id. Only LOAD_MORE
     * requests send it.
     */
    private var nextCursor: Long? = null
    /**
     * Set once a first page has been shown, so an offline FIRST after that shows a toast instead
     * of the error screen.
     */
    private var loaded = false
    /**
     * Set only after headers succeed, so later loadHeaders calls return early and headers are
     * fetched once.
     */
    private var ready = false
    private var hasItems = false

    /**
     * Kept apart from loading, so the header request and a page request can run at the same time.
     */
    private var initialLoading = false
    private var loading = false

    override fun loadFirst() {
        // The offline branch of requestPage returns before loading is set, so a call with no
        // network never blocks later calls.
        if (loading) return
        // With items cleared, renderState shows nothing until the new first page arrives, even
        // when headers are ready.
        items = null
        loadHeaders()
        requestPage(RequestMode.FIRST)
    }

    override fun refresh() {
        if (loading) return
        loadHeaders()
        requestPage(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (loading) return
        requestPage(RequestMode.LOAD_MORE)
    }

    override fun onData(data: Any?) {
    }

    override fun onError(code: Int, msg: String?) {
    }

    // Loads the header articles once; the list is only shown after they have arrived.
    private fun loadHeaders() {
        if (ready || initialLoading) return

        initialLoading = true
        ApiClient.queryStudyTop(object : ApiCallback<ApiResponse<LearnTopResponse>>() {
            override fun onSuccess(response: ApiResponse<LearnTopResponse>?) {
                initialLoading = false
                if (response != null && response.isSuccess()) {
                    val result = response.result
                    val banners = result?.banners ?: ArrayList<LearnTopArticleEntity>()
                    headerItems = banners
                    view?.showArticles(banners)
                    ready = true
                    renderState()
                } else {
                    // Resolves to this callback's own onError, so a failed response is handled
                    // like a request error.
                    onError(0, if (response != null) response.message else null)
                }
            }

            override fun onError(code: Int, msg: String?) {
                initialLoading = false
                // ready stays false, so the next loadFirst or refresh fetches the headers again.
                renderState(true)
            }
        })
    }

    private fun requestPage(mode: RequestMode) {
        if (!NetworkUtils.isNetworkConnected(InsuranceApplication.application)) {
            when (mode) {
                RequestMode.FIRST -> if (loaded) ToastUtil.showNoMore() else view?.showNetError()
                RequestMode.LOAD_MORE -> {
                    view?.setLoadingMore(false)
                    ToastUtil.showNoMore()
                }

                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    if (hasItems) ToastUtil.showNoMore() else view?.showNetError()
                }
            }
            return
        }

        // FIRST and REFRESH send no cursor; LOAD_MORE sends nextCursor with direction "UP".
        val direction = when (mode) {
            RequestMode.FIRST, RequestMode.REFRESH -> "DOWN"
            RequestMode.LOAD_MORE -> "UP"
        }

        loading = true

        if (mode == RequestMode.FIRST) {
            view?.hideLoading()
        }

        ApiClient.queryStudyList(
            direction,
            if (mode == RequestMode.LOAD_MORE) nextCursor else null,
            PAGE_SIZE,
            object : ApiCallback<ApiResponse<ArticleListEntity>>() {
                override fun onSuccess(response: ApiResponse<ArticleListEntity>?) {
                    loading = false

                    if (response != null && response.isSuccess() && response.result != null) {
                        val pageResult = response.result
                        val result = pageResult?.articles ?: ArrayList<LearnListArticleEntity>()
                        val lastItem = if (result.isEmpty()) null else result[result.size - 1]
                        // Example: a page ending with article id 57 sets nextCursor to 57. An
                        // empty page, or a last article with a null id, keeps the old cursor.
                        nextCursor = if (lastItem == null || lastItem.getArticleId() == null) nextCursor else lastItem.getArticleId()

                        when (mode) {
                            RequestMode.FIRST -> {
                                // Clears the view and only caches the page; renderState shows it
                                // once ready is true.
                                view?.setData(ArrayList<LearnListArticleEntity>(), true)
                                items = result
                                view?.showLoading()
                                renderState()
                            }

                            RequestMode.LOAD_MORE -> {
                                view?.setData(result, false)
                                view?.finishLoadMore()
                            }

                            RequestMode.REFRESH -> {
                                val hasArticles = result.isNotEmpty()
                                // The error screen appears only when both the refreshed page and
                                // the headers are empty.
                                val hasHeader = headerItems != null && !headerItems!!.isEmpty()
                                hasItems = hasArticles
                                view?.setLoadMoreEnabled(true)
                                view?.setData(result, true)

                                if (!hasArticles && !hasHeader) {
                                    view?.showNetError()
                                } else {
                                    view?.dismissNetError()
                                }

                                view?.finishRefresh()
                            }
                        }

                        // Any page shorter than PAGE_SIZE, e.g. 12 of 20 articles, is the last one
                        // in every mode: the list stays and the footer shows there is no more.
                        if (result.size < PAGE_SIZE) {
                            view?.setNoMoreData(true)
                        }
                    } else {
                        onError(0, if (response != null) response.message else null)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    loading = false
                    // A 200 code is still treated as a failure: its message is shown as a toast,
                    // then the mode-specific handling runs.
                    if (code == 200) {
                        ToastUtil.showToast(msg)
                    }
                    when (mode) {
                        RequestMode.FIRST -> renderState(true)
                        RequestMode.LOAD_MORE -> view?.setLoadingMore(false)
                        RequestMode.REFRESH -> {
                            view?.setRefreshing(false)
                            // A failed refresh keeps the list already shown and shows the error
                            // screen only when there was none.
                            if (!hasItems) {
                                view?.showNetError()
                            }
                        }
                    }
                }
            }
        )
    }

    // Shows the error state, or the cached first page once the header data is ready.
    private fun renderState(error: Boolean = false) {
        if (error) {
            items = null
            view?.showNetError()
        } else {
            val list = items
            if (ready && list != null) {
                // Set only once a page is actually shown, not when it merely arrives.
                loaded = true
                hasItems = list.isNotEmpty()
                view?.setData(list, true)
                // Same rule as REFRESH: no articles and no headers means the error screen.
                if (!hasItems && (headerItems == null || headerItems!!.isEmpty())) {
                    view?.showNetError()
                } else {
                    view?.dismissNetError()
                }
            }
        }
    }

    companion object {
        /**
         * Sent with every page request. A shorter page marks the end of the list.
         */
        private const val PAGE_SIZE = 20
    }
}
