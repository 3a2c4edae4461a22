/*
 * Fetches the favorite list page by page through HealthApiClient and deletes selected favorites,
 * with both kinds of reply coming back through onModelBound or onError. The fields requestKind,
 * requestMode and pageIndex record the request most recently sent. Each entry point sets them
 * before calling the client, so a reply is read according to whichever request was sent last.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.R.mipmap
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.main.R.string

class CollectListPresenter(baseView: RecordListView4) : BasePresenter<ApiResponse<*>?, RecordListView4?>(baseView) {
    /**
     * 1：查询收藏列表, 2: 删除收藏
     */
    private var requestKind = -1
    /**
     * Page most recently requested, counting from 1; start and refresh reset it to 1, and loadMore
     * advances it.
     */
    private var pageIndex = 0
    /**
     * Shows the loading view only when the network is available; otherwise it shows the network
     * error and sends no request.
     */
    override fun start() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            view?.showLoading(true, null)
            requestKind = 1
            requestMode = RequestMode.FIRST
            pageIndex = 1
            HealthApiClient.queryFavoriteInfoList(pageIndex, LOAD_SIZE, this)
        } else {
            view?.showNetError(true, null)
        }
    }

    override fun refresh() {
        requestKind = 1
        requestMode = RequestMode.REFRESH
        pageIndex = 1
        HealthApiClient.queryFavoriteInfoList(pageIndex, LOAD_SIZE, this)
    }

    fun loadMore() {
        requestKind = 1
        requestMode = RequestMode.LOAD_MORE
        // The page number is raised before the request and lowered again in onError if the request
        // fails. For example, 2 falls back to 1, so the next loadMore asks for page 2 again.
        pageIndex++
        HealthApiClient.queryFavoriteInfoList(pageIndex, LOAD_SIZE, this)
    }

    override fun onError(errorCode: Int, errorMsg: String?) {
        // Only error code 200 shows the server message as a toast.
        if (errorCode == 200) {
            ToastUtils.show(errorMsg)
        }
        if (view != null) {
            // List queries react according to requestMode; any other request kind, such as a
            // deletion, only hides the loading view.
            if (requestKind == 1) {
                when (requestMode) {
                    RequestMode.FIRST -> {
                        view?.showNetError(true, null)
                    }
                    RequestMode.REFRESH -> {
                        view?.onRefreshComplete()
                    }
                    else -> {
                        view?.hideLoading()
                        pageIndex--
                    }
                }
            } else {
                view?.hideLoading()
            }
        }
    }

    override fun onModelBound(response: ApiResponse<*>?) {
        // Goes on when the response reports success or carries any result, even without the
        // success flag; a null response is ignored.
        if (response != null && response.isSuccess || response?.result != null) {
            view?.dismissNetError()
            val result = response?.result
            if (result is ResponseType1) {
                val collection = result.list
                // An empty or missing page is handled by mode; FIRST shows the empty placeholder
                // with the favorites hint.
                if (collection == null || collection.isEmpty()) {
                    when (requestMode) {
                        RequestMode.FIRST -> view?.showEmptyView(mipmap.br_pager_no_star, context.getString(string.collect_empty_hint))
                        RequestMode.REFRESH -> view?.showEmpty()
                        else -> view?.showError()
                    }
                } else {
                    when (requestMode) {
                        RequestMode.FIRST -> {
                            view?.showItems(collection)
                            if (!result.hasNextPage()) {
                                view?.showError()
                            }
                        }
                        RequestMode.REFRESH -> view?.appendRecords(collection)
                        else -> view?.showRecords(collection, result.hasNextPage())
                    }
                }
            } else if (result is Boolean) {
                // A true Boolean result calls onLoadMoreComplete; false does nothing.
                if (result) {
                    view?.onLoadMoreComplete()
                }
            }
        }
    }

    /**
     * Sends only the ids of selected items; the reply reaches onModelBound or onError with
     * requestKind set to 2.
     */
    fun deleteCollections(dataList: ArrayList<ResponseType1.Item>, deleteCollection: Boolean) {
        requestKind = 2
        val ids = ArrayList<Long>()
        for (item in dataList) {
            if (item.isSelected) {
                ids.add(item.id)
            }
        }
        HealthApiClient.deleteFavoriteInfos(ids, deleteCollection, this)
    }

    companion object {
        // page size of the favorite list queries
        private const val LOAD_SIZE = 20
    }
}
