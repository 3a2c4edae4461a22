/*
 * Presenter that loads pages of collect detail records for a BaikeContract view. requestList
 * stores the topic and page size and calls FeedbackApi. loadData repeats that request as a first
 * load. Type 1 requests drive the loading and net-error screens, and other types only refresh the
 * view on failure.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class DetailPresenter2(view: BaikeContract) : BasePresenter<Any, BaikeContract>(view) {

    private var topicId: Long = 0L
    private var pageSize = 7

    /**
     * Reuses the last topicId and pageSize stored by requestList. Before any requestList call
     * these are 0 and 7.
     */
    override fun loadData() {
        if (NetworkUtils.isNetworkConnected(context)) {
            requestList(topicId, pageSize, 1)
        } else {
            getView()?.showNetError()
        }
    }

    override fun onSuccess(response: Any?) {

    }

    override fun onError(code: Int, message: String?) {

    }

    // Request type 1 is the first load, which shows and dismisses the loading state.
    fun requestList(
        topicId: Long,
        pageSize: Int,
        requestType: Int
    ) {
        this.topicId = topicId
        this.pageSize = pageSize
        if (requestType == 1) {
            getView()?.showLoading()
        }

        FeedbackApi.queryCollectDetailList(
            topicId,
            pageSize,
            requestType,
            object : ApiCallback<ApiResponse<CollectRecordResponseEntity>>() {

                override fun onSuccess(response: ApiResponse<CollectRecordResponseEntity>?) {
                    if (response == null || !response.isSuccess() || response.result == null) {
                        // A missing response code becomes 0. onError ignores the code and only
                        // uses it to pass the message along.
                        onError(response?.code ?: 0, response?.message)
                    } else {
                        if (requestType == 1) {
                            getView()?.dismissNetError()
                        }

                        response.result?.let { entity ->
                            getView()?.showList(entity)
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    // The message is shown whatever the request type. Then a first load switches
                    // to the net-error screen, while later pages call refresh.
                    ToastUtil.showToast(msg)
                    if (requestType == 1) {
                        getView()?.showNetError()
                    } else {
                        getView()?.refresh()
                    }
                }

            }
        )
    }
}
