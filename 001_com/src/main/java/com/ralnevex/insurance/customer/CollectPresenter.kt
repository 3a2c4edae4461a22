/*
 * Presenter that sends two item requests for a CardListView and reports the results back to it.
 * setItemIds or a successful collectItem sets the itemId that loadCollectInfo later sends. Each
 * request checks the network first and shows a toast instead of calling the API when offline. In
 * both callbacks, failures go through onError, where only code 200 with a non-empty message shows
 * the server text and every other case shows the generic network toast.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter

class CollectPresenter(view: CardListView): BasePresenter<Any, CardListView>(view) {

    /**
     * Set while loadCollectInfo's request is in flight, so repeated calls return early until its
     * callback clears the flag.
     */
    private var loading: Boolean = false
    /**
     * Same guard as loading, but for collectItem, so the two requests can run at the same time.
     */
    private var submitting: Boolean = false
    private var itemId: Long = 0L
    private var topicId: Long? = 0L

    fun loadCollectInfo() {
        if (loading) {
            return
        }

        if (NetworkUtils.isNetworkAvailable(BrBaseModuleApplication.getApplication())) {
            loading = true
            ApiClient.addMakeMoneyRemind(itemId, object : ApiCallback<ApiResponse<Any>>() {
                override fun onSuccess(response: ApiResponse<Any>?) {
                    loading = false
                    if (response == null || !response.isSuccess()) {
                        // Code 200 makes onError show the server message when there is one.
                        // Otherwise it falls back to the network error toast.
                        onError(200, response?.message)
                    } else {
                        getView()?.showState(1)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    loading = false
                    if (code == 200 && !msg.isNullOrEmpty()) {
                        ToastUtil.showToast(msg)
                    } else {
                        ToastUtil.showNetworkError()
                    }

                }

            })
        } else {
            ToastUtil.showNetworkError()
        }
    }

    fun setItemIds(itemId: Long, topicId: Long?) {
        this.itemId = itemId
        this.topicId = topicId
    }

    override fun onSuccess(response: Any?) {

    }

    override fun loadData() {

    }

    override fun onError(code: Int, msg: String?) {

    }

    fun collectItem(itemId: Long, topicId: Long?, position: Int) {
        // A null topicId ends the call silently, with no toast and no request.
        if (submitting || topicId == null) {
            return
        }

        if (NetworkUtils.isNetworkAvailable(BrBaseModuleApplication.getApplication())) {
            submitting = true
            ApiClient.changeMakeMoneyTalk(topicId, itemId, object : ApiCallback<ApiResponse<TalkItem>>() {

                override fun onSuccess(response: ApiResponse<TalkItem>?) {
                    submitting = false
                    getView()?.dismissNetError()
                    if (response == null) {
                        // The empty message makes onError skip the code-200 branch, so a null
                        // response shows the network error toast.
                        onError(200, "")
                    } else if (!response.isSuccess() || response.result == null) {
                        // Code 0 never matches 200, so the server message is never shown here and
                        // the network error toast appears instead.
                        onError(0, response.message)
                    } else {
                        response.result?.let { entity ->
                            this@CollectPresenter.itemId = entity.customerId
                            getView()?.showItems(position, entity)
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    submitting = false
                    if (code == 200 && !msg.isNullOrEmpty()) {
                        ToastUtil.showToast(msg)
                    } else {
                        ToastUtil.showNetworkError()
                    }
                }

            })
        } else {
            ToastUtil.showNetworkError()
        }
    }
}
