/*
 * Loads pages of recommended articles through ApiClient and turns each request mode into view
 * updates. onStart fetches the first page, refreshList clears the cursor and reloads, and loadMore
 * asks for further pages. All three go through loadData, which stores pageIndex and batchNum so
 * later calls reuse them. A cursor taken from each successful page travels with the next request.
 * Without network no request is sent, and the view only hides loading or shows empty.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class FeedListPresenter(view: RecordListView2) : BasePresenter<Any, RecordListView2>(view) {
    /**
     * Null until a successful page sets it; refreshList resets it so the reload is sent without a
     * cursor.
     */
    private var nextCursor: Long? = null

    /**
     * Sent as the request size and compared with each page's length, so a page of 12 items out of
     * 30 tells the view there is no more data.
     */
    private val pageSize = 30
    override fun onStart() {
        loadData(pageIndex, batchNum, RequestMode.FIRST)

    }

    fun refreshList() {
        nextCursor = null
        loadData(pageIndex, batchNum, RequestMode.REFRESH)
    }

    fun loadData(pageIndex: Int, batchNum: String, requestMode: RequestMode) {
        this.pageIndex = pageIndex
        this.batchNum = batchNum

        //没网
        if (!NetworkUtils.isNetworkAvailable(context)) {
            when (requestMode) {
                RequestMode.FIRST -> view?.hideLoading()
                RequestMode.REFRESH -> view?.showEmpty()
                RequestMode.LOAD_MORE -> view?.hideLoading()
                else -> {}
            }
            return
        }

        // FIRST and REFRESH ask with direction DOWN, while LOAD_MORE asks with UP.
        val direction = when (requestMode) {
            RequestMode.FIRST, RequestMode.REFRESH -> "DOWN"
            RequestMode.LOAD_MORE -> "UP"
        }
        // On the first load the loading indicator is hidden before the request is sent, and hidden
        // again once a successful response arrives.
        if (requestMode == RequestMode.FIRST) {
            view?.hideLoading()
        }

        ApiClient.fetchRecommendArticles(pageIndex, batchNum, direction, nextCursor, pageSize, object : ApiCallback<ApiResponse<ListModel>>() {
            override fun onSuccess(response: ApiResponse<ListModel>?) {
                if (response != null && response.isSuccess && response.result != null) {
                    val list: List<VisitArticle> = response.result?.articles ?: emptyList()
                    // Despite its name, lastItem is the first article of the page, and its
                    // beginTime becomes the cursor for the next request.
                    val lastItem = list.firstOrNull()
                    // An empty page keeps the previous cursor
                    nextCursor = lastItem?.beginTime ?: nextCursor

                    when (requestMode) {
                        RequestMode.FIRST -> {
                            view?.showData(list, true)
                            view?.hideLoading()
                            if (list.isEmpty()) {
                                view?.showEmpty()
                            } else {
                                view?.dismissNetError()
                            }
                        }

                        RequestMode.LOAD_MORE -> {
                            view?.showData(list, false)
                            view?.hideLoading()
                        }

                        RequestMode.REFRESH -> {
                            val hasNext = list.isNotEmpty()
                            view?.noMoreData(false)
                            view?.showData(list, true)
                            if (hasNext) {
                                view?.dismissNetError()
                            } else {
                                view?.showEmpty()
                            }
                            view?.showEmpty()
                        }
                    }
                    // This check runs for every mode, so a page shorter than pageSize, including
                    // an empty one, marks the list as having no more data.
                    if (list.size < pageSize) {
                        view?.noMoreData()
                    }
                } else {
                    // A null response, a failed response or a missing result goes through
                    // onError with code 0. That path shows no toast.
                    onError(0, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                // Only an error with code 200 shows its message as a toast. Every mode then resets
                // the view the same way the offline path does.
                if (code == 200) {
                    ToastUtil.show(message)
                }
                when (requestMode) {
                    RequestMode.FIRST -> view?.hideLoading()
                    RequestMode.REFRESH -> view?.showEmpty()
                    RequestMode.LOAD_MORE -> view?.hideLoading()
                    else -> {}
                }
            }
        })
    }

    /**
     * The presenter's own hooks are empty; request failures are handled by the callback inside
     * loadData.
     */
    override fun onError(code: Int, message: String?) {

    }

    override fun onModelUpdate(model: Any?) {

    }

    /**
     * Reuses the pageIndex and batchNum from the last loadData call, so only the stored cursor
     * moves the list forward.
     */
    fun loadMore() {
        loadData(pageIndex, batchNum, RequestMode.LOAD_MORE)
    }

    /**
     * These start at 0 and empty, so the request from onStart uses those values unless loadData
     * was called earlier.
     */
    private var pageIndex: Int = 0
    private var batchNum: String = ""
}
