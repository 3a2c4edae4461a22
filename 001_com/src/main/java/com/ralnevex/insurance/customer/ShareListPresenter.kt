/*
 * Drives a paged question list for one course through three request modes: first load, refresh and
 * load-more. The public entry points drop calls while a request is in flight. requestData checks
 * that the app is active, calls the paged query, and maps each mode's success or failure onto the
 * view's loading, content, empty, error and no-more-data states. It also advances a page counter
 * shared across calls.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class ShareListPresenter(view: StringListCallback) : BasePresenter<Any?, StringListCallback?>(view) {
    /**
     * Set only when a refresh succeeds. Offline or failed refreshes use it to choose a toast over
     * the full error screen.
     */
    private var hasData = false
    private var courseId = 0

    /**
     * Guards against overlapping requests. It is set just before the query and cleared in both
     * callbacks, but not on the offline early return.
     */
    private var loading = false

    /**
     * The next page for load-more, since first load and refresh always query page 1. For example,
     * a first load with items sets this to 2, a non-empty load-more moves it to 3, and an empty
     * one leaves it at 3.
     */
    private var page = 1

    private fun requestData(mode: RequestMode) {
        // When the app is not active, no request is made. First load shows the error screen,
        // load-more stops its spinner with a toast, and refresh decides by hasData.
        if (!ContextCompatHelper.isAppActive(InsuranceApplication.application)) {
            when (mode) {
                RequestMode.FIRST -> {
                    val v = view
                    v?.showNetError()
                }

                RequestMode.LOAD_MORE -> {
                    view?.setLoadingMore(false)
                    ToastUtil.showNetworkError()
                }

                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    if (hasData) {
                        ToastUtil.showNetworkError()
                    } else {
                        val v = view
                        v?.showNetError()
                    }
                }
            }
            return
        }
        loading = true
        when (mode) {
            RequestMode.FIRST -> {
                val v = view
                v?.showLoading()
            }

            else -> {}
        }
        val currentPage = if (mode == RequestMode.LOAD_MORE) page else 1
        ApiClient.queryQuestionConfigPage(courseId, currentPage, 999, 1, object : ApiCallback<ApiResponse<GsAskSkillListResponse>>() {
            override fun onSuccess(response: ApiResponse<GsAskSkillListResponse>?) {
                loading = false
                if (response == null || !response.isSuccess() || response.result == null) {
                    // Calls this callback's own onError with code 0, so no server toast appears
                    // and only the mode's error state applies.
                    onError(0, response?.message)
                    return
                }
                val data = response.result
                val list = data?.questionList ?: ArrayList()
                when (mode) {
                    RequestMode.REFRESH -> {
                        hasData = !list.isEmpty()
                        view?.setNoMoreData(false)
                        view?.setData(list, true)
                        // Refresh resets paging to 2 even when its list came back empty.
                        page = 2
                        if (hasData) {
                            view?.dismissNetError()
                        } else {
                            val v = view
                            v?.showEmpty()
                        }
                        val v = view
                        v?.finishRefresh()
                    }

                    RequestMode.LOAD_MORE -> {
                        if (!list.isEmpty()) {
                            page++
                        }
                        view?.setData(list, false)
                        val v = view
                        v?.showContent()
                    }

                    RequestMode.FIRST -> {
                        view?.setData(list, true)
                        val v = view
                        v?.showContent()
                        if (list.isEmpty()) {
                            val v2 = view
                            v2?.showEmpty()
                        } else {
                            page = 2
                            view?.dismissNetError()
                        }
                    }
                }
                // A null or false haveNextPage marks the end in every mode, even right after
                // refresh cleared the flag.
                if (data?.haveNextPage != true) {
                    val v = view
                    v?.setNoMoreData(true)
                }
            }

            override fun onError(i: Int, s: String?) {
                loading = false
                // Only code 200 carries a server message to toast. Other failures rely on the
                // mode's view state alone.
                if (i == 200) {
                    ToastUtil.showToast(s)
                }
                when (mode) {
                    RequestMode.REFRESH -> {
                        view?.setRefreshing(false)
                        if (!hasData) {
                            val v = view
                            v?.showNetError()
                        }
                    }

                    RequestMode.LOAD_MORE -> {
                        view?.setLoadingMore(false)
                    }

                    RequestMode.FIRST -> {
                        val v = view
                        v?.showNetError()
                    }
                }
            }
        })
    }

    override fun loadInitial() {
        // Each entry point returns silently while a request is pending, so a refresh during a
        // load-more is dropped, not queued.
        if (loading) {
            return
        }
        requestData(RequestMode.FIRST)
    }

    override fun refresh() {
        if (loading) {
            return
        }
        requestData(RequestMode.REFRESH)
    }

    fun loadMore() {
        if (loading) {
            return
        }
        requestData(RequestMode.LOAD_MORE)
    }

    override fun onResult(result: Any?) {
    }

    /**
     * courseId is read when the request is built, so set it before loadInitial; otherwise 0 is
     * sent.
     */
    fun setCourseId(courseId: Int) {
        this.courseId = courseId
    }

    override fun onError(i: Int, s: String?) {
    }
}
