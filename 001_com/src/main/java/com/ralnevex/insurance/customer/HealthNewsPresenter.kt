/*
 * Loads paged lists of InfoItem from HealthApiClient and passes the outcome to a PagedListView.
 * Each fetch method records the request mode, the caller's current list and the page index, then
 * queries one of two endpoints. The response comes back through handleResult or onError, which
 * branch on that stored requestMode. loadData reissues a query from the stored state, and
 * retryLoadMore sends a load-more request only when the last item has a publishDate.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.R
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.main.MainApplication

class HealthNewsPresenter(baseView: PagedListView<InfoItem>) : BasePresenter<ApiResponse<List<InfoItem>>, PagedListView<InfoItem>>(baseView) {
    /**
     * Holds the caller's list from the last fetch; onError and loadData use it to choose between
     * empty handling and anchored handling.
     */
    var currentList: ArrayList<InfoItem>? = null
    var pageIndex = 0
    /**
     * Selects queryInfoListByTag instead of queryArticleList in loadData and retryLoadMore.
     */
    var useAltEndpoint = false

    override fun refresh() {
        loadData()
    }

    fun fetchDefaultApi(oldDataList: ArrayList<InfoItem>, page: Int, mode: RequestMode) {
        requestMode = mode
        currentList = oldDataList
        pageIndex = page
        // The anchor id comes from the first or last held item. FIRST with [a, b] sends a.infoId
        // with DOWN, and LOAD_MORE with [a, b, c] sends c.infoId with UP. REFRESH and LOAD_MORE
        // index the list directly, so the list must be non-empty.
        when (mode) {
            RequestMode.FIRST -> if (oldDataList.isEmpty()) {
                HealthApiClient.queryArticleList(page, "DOWN", null, 60, this)
            } else {
                HealthApiClient.queryArticleList(page, "DOWN", oldDataList[0].infoId, 60, this)
            }
            RequestMode.REFRESH -> HealthApiClient.queryArticleList(page, "DOWN", oldDataList[0].infoId, 60, this)
            RequestMode.LOAD_MORE -> HealthApiClient.queryArticleList(page, "UP", oldDataList[oldDataList.size - 1].infoId, 60, this)
            else -> {}
        }
    }

    fun fetchAltApi(oldDataList: ArrayList<InfoItem>, page: Int, mode: RequestMode) {
        requestMode = mode
        currentList = oldDataList
        pageIndex = page
        when (mode) {
            RequestMode.FIRST -> if (oldDataList.isEmpty()) {
                HealthApiClient.queryInfoListByTag(page, "DOWN", null, 60, this)
            } else {
                HealthApiClient.queryInfoListByTag(page, "DOWN", oldDataList[0].infoId, 60, this)
            }
            RequestMode.REFRESH -> HealthApiClient.queryInfoListByTag(page, "DOWN", oldDataList[0].infoId, 60, this)
            RequestMode.LOAD_MORE -> HealthApiClient.queryInfoListByTag(page, "UP", oldDataList[oldDataList.size - 1].infoId, 60, this)
            else -> {}
        }
    }

    fun loadMoreInBackground(oldDataList: ArrayList<InfoItem>, page: Int) {
        currentList = oldDataList
        pageIndex = page
        val presenter = this
        // Hands retryLoadMore to TaskExecutor2's executor; requestMode changes only if
        // retryLoadMore goes on to call a fetch method.
        TaskExecutor2.getInstance().execute { retryLoadMore(oldDataList, presenter, page) }
    }

    public override fun onError(code: Int, message: String?) {
        if (code == 200) {
            ToastUtils.show(message)
        }
        // When nothing is held yet, the network error view is shown; otherwise the existing data
        // stays and only the current mode's indicator is resolved.
        if (currentList == null || currentList!!.isEmpty()) {
            baseView?.showNetError(true, null)
        } else {
            if (requestMode == RequestMode.FIRST) {
                baseView?.showData(null)
            }
            if (requestMode == RequestMode.REFRESH) {
                baseView?.hideLoading()
            }
            if (requestMode == RequestMode.LOAD_MORE) {
                baseView?.showEmpty()
            }
        }
    }

    override fun handleResult(response: ApiResponse<List<InfoItem>>?) {
        // A null, unsuccessful or result-less response goes through onError with code 200, which
        // also shows a toast.
        if (response == null || !response.isSuccess || response.result == null) {
            onError(200, null)
            return
        }
        val resultList = response.result as ArrayList<InfoItem>
        if (requestMode == RequestMode.FIRST) {
            val current = currentList
            // The empty-data view appears only when both the new result and the held list are
            // empty.
            if (resultList.isEmpty() && current.isNullOrEmpty()) {
                baseView?.showEmptyView(0, MainApplication.getApplication().getString(R.string.br_current_no_data))
            } else {
                baseView?.showData(resultList)
            }
        }
        if (requestMode == RequestMode.REFRESH) {
            baseView?.appendData(resultList)
        }
        if (requestMode == RequestMode.LOAD_MORE) {
            if (resultList.isEmpty()) {
                baseView?.showError()
            } else {
                baseView?.showRefreshData(resultList)
            }
        }
    }

    public override fun loadData() {
        // Does not change requestMode, so the result is handled by whichever mode the last fetch
        // set.
        val fallback = currentList.isNullOrEmpty()
        val lastId = if (fallback) null else currentList?.get(0)?.infoId
        if (useAltEndpoint) {
            HealthApiClient.queryInfoListByTag(pageIndex, "DOWN", lastId, 60, this)
        } else {
            HealthApiClient.queryArticleList(pageIndex, "DOWN", lastId, 60, this)
        }
    }

    companion object {
        fun showViewEmpty(presenter: HealthNewsPresenter) {
            presenter.baseView?.showEmpty()
        }

        fun retryLoadMore(oldDataList: ArrayList<InfoItem>, presenter: HealthNewsPresenter, page: Int) {
            val lastId = oldDataList[oldDataList.size - 1].publishDate
            // 最后一条数据没有发布时间时不再请求
            if (lastId != null) {
                if (presenter.useAltEndpoint) {
                    presenter.fetchAltApi(oldDataList, page, RequestMode.LOAD_MORE)
                } else {
                    presenter.fetchDefaultApi(oldDataList, page, RequestMode.LOAD_MORE)
                }
            } else {
                UiDispatcher.post { showViewEmpty(presenter) }
            }
        }
    }
}
