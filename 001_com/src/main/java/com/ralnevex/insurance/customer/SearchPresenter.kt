/*
 * Loads card search results page by page for a list view and reports how the first load turned out
 * to analytics. loadData checks the network, sets isLoading, and builds a callback that updates
 * the view according to FIRST, REFRESH or LOAD_MORE. It then sends one of two query shapes.
 * sortValue is a cursor: it is taken from the first item of each non-empty page and sent with the
 * next request. It is saved and restored through a Bundle together with hasNonEmptyResult.
 * setSearchParams must run before loadData. Otherwise searchType is null, which is not -1, so the
 * same-card query goes out with null fields.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class SearchPresenter(view: EntityListCallback) :
    BasePresenter<Any, EntityListCallback>(view) {
    /**
     * -1 selects the keyword query. Any other value, null included, selects the same-card query.
     */
    private var searchType: Int? = null
    private var searchId: Long? = null
    private var keyword: String? = null
    private var pageSize: Int? = null
    private var pageId: Long? = null
    private var searchMode: Int? = null
    private var keywordType: String? = null
    private var sortValue: Long? = null
    /**
     * Only reload and refresh check this flag. Calling loadData directly can still start a second
     * request.
     */
    private var isLoading = false
    /**
     * Once true it stays true: REFRESH only assigns it while it is false, and only restoreState
     * can set it back to false.
     */
    private var hasNonEmptyResult = false

    fun saveState(outState: Bundle) {
        val ref = sortValue
        // A null cursor is not written, so restoreState reads the -1 default and turns it back
        // into null.
        if (ref != null) outState.putLong(KEY_SORT_VALUE, ref)
        outState.putBoolean(KEY_HAS_DATA, hasNonEmptyResult)
    }

    fun restoreState(savedState: Bundle) {
        // -1 marks a missing key. A stored cursor equal to -1 would also come back as null.
        sortValue = savedState.getLong(KEY_SORT_VALUE, -1L).takeIf { it != -1L }
        hasNonEmptyResult = savedState.getBoolean(KEY_HAS_DATA)
    }

    fun setSearchParams(
        type: Int?, searchId: Long?, keyword: String?,
        pageSize: Int?, pageId: Long?, searchMode: Int?,
        keywordType: String?
    ) {
        this.searchType = type
        this.searchId = searchId
        this.keyword = keyword
        this.pageSize = pageSize
        this.pageId = pageId
        this.searchMode = searchMode
        this.keywordType = keywordType
    }

    /**
     * Identical to refresh: both start a REFRESH load unless one is already running.
     */
    override fun reload() {
        if (isLoading) return
        loadData(RequestMode.REFRESH)
    }

    override fun refresh() {
        if (isLoading) return
        loadData(RequestMode.REFRESH)
    }

    fun loadData(requestMode: RequestMode) {
        // Without network only finish the pending UI state and stop
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            // Without a network, isLoading is never set, so a later call can start immediately.
            when (requestMode) {
                RequestMode.FIRST -> mView?.showNetError()
                RequestMode.REFRESH -> { mView?.finishRefresh(false); ToastUtil.showNetworkError() }
                RequestMode.LOAD_MORE -> { mView?.finishLoadMore(false); ToastUtil.showNetworkError() }
                else -> {}
            }
            return
        }

        isLoading = true

        if (requestMode == RequestMode.FIRST) mView?.showLoading()

        val callback = object : ApiCallback<ApiResponse<PracticeCardEntity>>() {
            override fun onSuccess(result: ApiResponse<PracticeCardEntity>?) {
                isLoading = false
                // isLoading is already cleared before a missing or unsuccessful response is passed
                // to onFailure with code 0.
                if (result == null || !result.isSuccess || result.result == null) {
                    onFailure(0, result?.message)
                    return
                }
                val data: List<CardData> = result.result?.dataList ?: emptyList()
                // The first item's searchId becomes the cursor for the next request. An empty page
                // keeps the previous value.
                sortValue = data.firstOrNull()?.searchId ?: sortValue
                when (requestMode) {
                    RequestMode.FIRST -> {
                        mView?.setData(data, true)
                        mView?.dismissLoading()
                        if (data.isEmpty()) {
                            mView?.showEmpty()
                        } else {
                            hasNonEmptyResult = true
                            mView?.dismissNetError()
                        }
                        val firstProps = mutableMapOf<String, Any?>(
                            "status" to true,
                            "status_reason" to if (data.isEmpty()) "返回空结果" else "返回非空结果",
                            "status_num" to data.size
                        )
                        if (keyword != null) firstProps["keyword"] = keyword

                        if (keywordType != null) firstProps["keyword_type"] = keywordType

                        // A searchMode other than 1, null included, is logged under the same-card
                        // event name.
                        if (searchMode != 1) AnalyticsTracker.showMessageAt("SameCardSearchResult", firstProps)
                        else AnalyticsTracker.showMessageAt("SearchResult", firstProps)
                    }
                    RequestMode.REFRESH -> {
                        val newDataNonEmpty = data.isNotEmpty()
                        // For example, if earlier loads were empty and this refresh returns 3
                        // items, the flag becomes true. If the flag was already true and the
                        // refresh is empty, it stays true, so the error view is dismissed instead
                        // of the empty view being shown.
                        if (!hasNonEmptyResult) hasNonEmptyResult = newDataNonEmpty
                        // The no-more flag is cleared first, and the empty-page check after the
                        // when block may set it again.
                        mView?.setNoMoreData(false)
                        mView?.setData(data, false)
                        if (hasNonEmptyResult) mView?.dismissNetError()
                        else mView?.showEmpty()
                        mView?.finishRefresh()
                    }
                    RequestMode.LOAD_MORE -> { mView?.setData(data, false); mView?.finishLoadMore() }
                    else -> {}
                }
                // Runs for every mode, LOAD_MORE included.
                if (data.isEmpty()) mView?.setNoMoreData(true)
            }

            override fun onError(resultCode: Int, msg: String?) {
                isLoading = false
                // The message is shown only for resultCode 200. Other codes show no toast.
                if (resultCode == 200) ToastUtil.show(msg)
                when (requestMode) {
                    RequestMode.FIRST -> {
                        mView?.showNetError()
                        val firstProps: MutableMap<String, Any?> = mutableMapOf("status" to false, "status_reason" to "接口异常", "status_num" to 0)
                        if (keyword != null) firstProps["keyword"] = keyword
                        if (keywordType != null) firstProps["keyword_type"] = keywordType
                        if (searchMode != 1) AnalyticsTracker.showMessageAt("SameCardSearchResult", firstProps)
                        else AnalyticsTracker.showMessageAt("SearchResult", firstProps)
                    }
                    // A failed refresh shows the network error only if nothing has ever been
                    // loaded.
                    RequestMode.REFRESH -> { mView?.finishRefresh(false); if (!hasNonEmptyResult) mView?.showNetError() }
                    RequestMode.LOAD_MORE -> mView?.finishLoadMore(false)
                    else -> {}
                }
            }
        }

        if (searchType != -1) {
            // The same-card query: id = searchId (kid), dataType = searchType, searchId = pageId
            // (kcid), source = pageSize (key_source), cardId = sortValue (the cursor, sent when positive).
            ApiClient.queryCards(null, searchType, searchId, pageId, pageSize, sortValue, null, callback)
        } else {
            // The card query: queryParam = keyword, searchId = sortValue, type = searchMode (kst).
            ApiClient.queryCards(keyword, null, null, sortValue, null, null, searchMode, callback)
        }
    }

    /**
     * Setting a cursor from outside also marks data as present, so a later empty refresh will not
     * show the empty view.
     */
    fun updateSortValue(sortVal: Long?) {
        hasNonEmptyResult = true
        this.sortValue = sortVal
    }

    override fun onResult(result: Any?) {}

    override fun onError(resultCode: Int, msg: String?) {}

    fun onClear() {}

    companion object {
        private const val KEY_SORT_VALUE = "key_sort_value"
        private const val KEY_HAS_DATA = "key_has_data"
    }
}
