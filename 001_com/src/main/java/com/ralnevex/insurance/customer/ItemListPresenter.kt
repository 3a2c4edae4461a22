/*
 * Drives a paged list view. loadFirst, refresh and loadMore all go through loadData, which checks
 * connectivity, picks the page number and queries FeedbackApi for 20 items per page. It then sends
 * the result back to the TaskListProvider view. Three pieces of state carry over between calls:
 * the last page that loaded successfully, a flag for a request in flight, and whether the latest
 * first load or refresh returned items. Both callbacks clear the in-flight flag. The view's
 * response to offline, empty or failed results depends on the RequestMode.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.main.MainApplication

class ItemListPresenter(view: TaskListProvider) : BasePresenter<HouActivitiesResponse, TaskListProvider>(view) {

    /**
     * Last page number that loaded successfully; stays 0 until the first success.
     */
    private var page = 0

    /**
     * Set just before the request is sent and cleared in both callbacks. The three entry points
     * return early while it is true, so calls made through them never start a second request.
     */
    private var isLoading = false

    /**
     * Records whether the latest first load or refresh returned any items. An offline or failed
     * refresh uses it to choose between a toast and the loading view.
     */
    private var hasData = false

    override fun loadFirst() {
        if (isLoading) {
            return
        }
        loadData(RequestMode.FIRST)
    }

    override fun refresh() {
        if (isLoading) {
            return
        }
        loadData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (isLoading) {
            return
        }
        loadData(RequestMode.LOAD_MORE)
    }

    /**
     * The offline branch returns before isLoading is set, so a later call can retry straight away.
     */
    fun loadData(mode: RequestMode) {
        if (!NetworkUtils.isConnected(MainApplication.getApplication())) {
            when (mode) {
                RequestMode.FIRST -> getView()?.showLoading()
                RequestMode.REFRESH -> {
                    getView()?.setRefreshing(false)
                    if (hasData) {
                        ToastUtil.showNoNetwork()
                    } else {
                        getView()?.showLoading()
                    }
                }
                RequestMode.LOAD_MORE -> {
                    getView()?.setLoadingMore(false)
                    ToastUtil.showNoNetwork()
                }
            }

            return
        }

        // First load and refresh restart at page 1. Load more asks for the page after the last
        // success; for example, if page is 3, the request is for page 4.
        val nextPage = when (mode) {
            RequestMode.FIRST, RequestMode.REFRESH -> 1
            RequestMode.LOAD_MORE -> page + 1
        }
        isLoading = true
        if (mode == RequestMode.FIRST) {
            getView()?.showLoading()
        }
        // Captured for the callback. page only advances to this value on success, so a failed load
        // more requests the same page again next time.
        val finalPage = nextPage

        FeedbackApi.queryCommonOperateList(nextPage, 20, object : ApiCallback<ApiResponse<HouActivitiesResponse>>() {
            override fun onSuccess(response: ApiResponse<HouActivitiesResponse>?) {
                isLoading = false
                if (response != null && response.isSuccess() && response.result != null) {
                    val value = response.result
                    // A null message list is treated as an empty page.
                    val items: List<SideBarQueryEntity> = value?.getMsgList() ?: ArrayList()
                    page = finalPage
                    when (mode) {
                        RequestMode.FIRST -> {
                            hasData = items.isNotEmpty()
                            getView()?.setData(items, true)
                            getView()?.finishLoadMore()
                            if (items.isEmpty()) {
                                getView()?.showEmpty()
                            } else {
                                getView()?.dismissNetError()
                            }
                        }
                        RequestMode.REFRESH -> {
                            hasData = items.isNotEmpty()
                            getView()?.finishRefresh(false)
                            // keep only entries whose status is 1, 2 or 3
                            getView()?.setData(items.filter { entity ->
                                entity.status == 1 || entity.status == 2 || entity.status == 3
                            }, true)
                            if (hasData) {
                                getView()?.dismissNetError()
                            } else {
                                getView()?.showEmpty()
                            }
                            getView()?.finishRefresh()
                        }
                        RequestMode.LOAD_MORE -> {
                            getView()?.setData(items, false)
                            getView()?.finishLoadMore()
                        }
                    }
                    // A missing or false next-page flag marks the end of the list for every mode,
                    // including first load and refresh.
                    if (response.result?.getHaveNextPage() != true) {
                        getView()?.setNoMoreData(true)
                    }
                } else {
                    // A failed response or one with no result goes to onError with code 0, so no
                    // toast is shown for it.
                    onError(0, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                isLoading = false
                // The message appears as a toast only when the code is 200.
                if (code == 200) {
                    ToastUtil.showToast(message)
                }
                when (mode) {
                    RequestMode.FIRST -> getView()?.showLoading()
                    RequestMode.REFRESH -> {
                        getView()?.setRefreshing(false)
                        if (!hasData) {
                            getView()?.showLoading()
                        }
                    }
                    RequestMode.LOAD_MORE -> getView()?.setLoadingMore(false)
                }
            }
        })
    }

    /**
     * Both overrides are empty; results are handled in the anonymous callback inside loadData.
     */
    override fun onDataLoaded(data: HouActivitiesResponse?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    companion object
}
