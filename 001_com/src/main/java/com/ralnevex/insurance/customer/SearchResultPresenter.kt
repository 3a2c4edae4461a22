/*
 * Pages article lists for a ListProvider view, either by category id or by keyword search, and
 * drives the view's loading, empty, refresh and load-more states. The refresh, reload and loadMore
 * methods all funnel into requestData, which checks the network, picks the sort order, sends the
 * stored cursors through ApiClient, and handles the result in an inline callback. The callback
 * updates the cursors and pushes the new page to the view. isLoading blocks overlapping requests.
 * hasData records whether the last refresh returned rows. saveState and restoreState carry both
 * cursors and hasData across a Bundle. Keyword searches report their outcome to analytics, at most
 * once after a success.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class SearchResultPresenter(view: ListProvider, val categoryId: Int?, private val keyword: String?, val keywordType: String?) : BasePresenter<ListModel, ListProvider>(view) {
    /**
     * Cursor taken from the last article of each page; it is sent to the server only on LOAD_MORE
     * requests.
     */
    private var sortValue: Long? = null
    /**
     * Set to true just before a request is sent and cleared in both callback paths; loadMore,
     * refresh and reload return early while it is true.
     */
    private var isLoading: Boolean = false
    private var searchReported = false
    /**
     * Written only by a successful REFRESH. While offline, it chooses between a no-network toast
     * and the loading view.
     */
    private var hasData: Boolean = false

    override fun onResult(result: ListModel?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    /**
     * Null cursors are not written, so restoreState's -1 default reads them back as null.
     */
    fun saveState(state: Bundle) {
        if (sortValue != null) {
            state.putLong(KEY_SORT_VALUE, sortValue!!)
        }
        if (articleLdValue != null) {
            state.putLong(KEY_ARTICLE_LD_VALUE, articleLdValue!!)
        }
        state.putBoolean(KEY_HAS_DATA, hasData)
    }

    fun restoreState(state: Bundle) {
        // -1 stands for null here, so a real stored value of -1 would also come back as null.
        sortValue = state.getLong(KEY_SORT_VALUE, -1).takeIf { it != -1L }
        hasData = state.getBoolean(KEY_HAS_DATA)
        articleLdValue = state.getLong(KEY_ARTICLE_LD_VALUE, -1).takeIf { it != -1L }
    }

    fun loadMore() {
        if (isLoading) return
        requestData(RequestMode.LOAD_MORE)
    }

    override fun refresh() {
        if (isLoading) return
        requestData(RequestMode.REFRESH)
    }

    /**
     * Sent as articleId with every request; a REFRESH clears it before sending.
     */
    private var articleLdValue: Long? = null
    private fun requestData(requestMode: RequestMode) {
        // When offline, no request is made and isLoading stays false, so a later call can retry.
        if (!NetworkUtils.isAvailable(InsuranceApplication.application)) {
            when (requestMode) {
                RequestMode.FIRST -> {
                    view?.showLoading()
                }
                RequestMode.LOAD_MORE -> {
                    view?.setLoadMoreEnabled(false)
                    ToastUtil.showNoNetworkToast()
                }
                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    if (hasData) {
                        ToastUtil.showNoNetworkToast()
                    } else {
                        view?.showLoading()
                    }
                }
            }
            return
        }
        val order = when (requestMode) {
            RequestMode.FIRST -> "DOWN"
            RequestMode.LOAD_MORE -> "UP"
            RequestMode.REFRESH -> "DOWN"
        }
        isLoading = true
        when (requestMode) {
            RequestMode.FIRST -> {
                view?.showProgressDialog()
            }
            RequestMode.REFRESH -> {
                // Only articleLdValue is reset here; sortValue is kept but is sent only for
                // LOAD_MORE, so a refresh still starts from the top.
                articleLdValue = null
            }
            else -> {
            }
        }
        // The unqualified onError call inside onSuccess resolves to this object's onError, not the
        // presenter's empty override.
        val cb = object : ApiCallback<ApiResponse<ListModel>>() {
            override fun onSuccess(response: ApiResponse<ListModel>?) {
                isLoading = false
                val article = response?.result
                // A false success flag or a null result is routed to onError with code 0, which
                // shows no toast, because the toast appears only for code 200.
                if (response?.isSuccess != true || article == null) {
                    onError(0, response?.message)
                    return
                }
                val articles: List<VisitArticle> = article.articles ?: emptyList()
                val lastItem = articles.lastOrNull()
                // The cursors come from the page's last article and keep their old values when
                // the page is empty or the fields are null.
                sortValue = lastItem?.sortValue ?: sortValue
                articleLdValue = lastItem?.ldValue?: articleLdValue
                when (requestMode) {
                    RequestMode.FIRST -> {
                        view?.setData(articles, true)
                        view?.finishLoadMore()
                        if (articles.isEmpty()) {
                            view?.showEmpty()
                        } else {
                            view?.dismissNetError()
                        }
                    }
                    RequestMode.LOAD_MORE -> {
                        view?.setData(articles, false)
                        view?.finishLoadMore()
                    }
                    RequestMode.REFRESH -> {
                        hasData = articles.isNotEmpty()
                        //非首次
                        view?.setNoMoreData(false)
                        view?.setData(articles, true)
                        if (hasData) {
                            view?.dismissNetError()
                        } else {
                            view?.showEmpty()
                        }
                        //设置重新刷新状态
                        view?.finishRefresh()
                        // The reason text differs depending on whether the refresh returned rows.
                        reportSearchResult(true, "返回${if (hasData) "非" else ""}空结果")
                    }
                }
                // A short page ends paging. For example, 13 articles is less than 20, so load-more
                // stops; exactly 20 keeps it open even if the next page is empty.
                if (articles.size < PAGE_SIZE) {
                    view?.setNoMoreData(true)
                }
            }

            override fun onError(code: Int, message: String?) {
                isLoading = false
                if (code == 200) {
                    ToastUtil.showToast(message)
                }
                when (requestMode) {
                    RequestMode.FIRST -> {
                        view?.showLoading()
                        //通知View
                    }
                    RequestMode.LOAD_MORE -> {
                        view?.setLoadMoreEnabled(false)
                        //通知View
                    }
                    RequestMode.REFRESH -> {
                        //非首次
                        view?.setRefreshing(false)
                        // The loading view replaces the list only when no earlier refresh returned
                        // rows.
                        if (!hasData) {
                            view?.showLoading()
                        }
                        reportSearchResult(false, "接口异常")

                    }
                }
            }
        }
        // A non-null categoryId selects the category list; otherwise the keyword search runs, and
        // the keyword may be null.
        if (categoryId != null) {
            ApiClient.getVisitList(categoryId, order,
                    sortValue = if (requestMode == RequestMode.LOAD_MORE) sortValue else null,
                    callBack = cb, articleId = articleLdValue, pageSize = 20, type = 1)
        } else {
            ApiClient.searchVisitList(keyword, order,
                    sortValue = if (requestMode == RequestMode.LOAD_MORE) sortValue else null,
                    callBack = cb, articleId = articleLdValue, pageSize = 20, type = 1)
        }
    }

    override fun reload() {
        if (isLoading) return
        requestData(RequestMode.REFRESH)
    }

    private fun reportSearchResult(success: Boolean, reason: String?) {
        // Only keyword searches are reported. A success sets the flag, but failures do not, so
        // each failure is reported until the first success.
        if (searchReported || categoryId != null) return //不是搜索结果
        if (success) {
            searchReported = true
        }
        AnalyticsTracker.track("SearchResult", mapOf(
                Pair("keyword", keyword),
                Pair("status", success),
                Pair("status_reason", reason ?: ""),
                Pair("keyword_type", keywordType)))
    }

    companion object {
        private const val KEY_SORT_VALUE = "key_sort_value"
        private const val KEY_ARTICLE_LD_VALUE = "key_article_ld_value"
        private const val KEY_HAS_DATA = "key_has_data"
        /**
         * This must match the pageSize literal 20 passed to ApiClient, or the short-page check
         * will misjudge the end of the list.
         */
        private const val PAGE_SIZE = 20
    }
}
