/*
 * Pages through card messages for a list view. refreshFromStart, refresh and loadMore skip their
 * call while a request is running, set pageNum and then call requestData with a mode. requestData
 * checks the network, queries the API with lastId, pageNum and pageSize, and then drives the view
 * differently for each mode. The success path also publishes the unread total through cardCount,
 * which decrementCardCount lowers locally after a card is read.
 */
package com.ralnevex.insurance.customer

import androidx.lifecycle.MutableLiveData
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.base.presenter.BasePresenter.RequestMode
import com.ralnevex.insurance.InsuranceApplication

class AiPublishedCardPresenter2(aiPublishedCardView: ShareBannerTypeCallback) : BasePresenter<Any, ShareBannerTypeCallback>(aiPublishedCardView) {

    /**
     * Anchor sent with every query. A refresh clears it to null, and the next successful response
     * fills it from its timestamp.
     */
    private var lastId: Long? = null
    val pageSize: Int = 20
    /**
     * Page index that starts at 1. refreshFromStart resets it to 1, loadMore raises it before
     * requesting, and refresh leaves it unchanged.
     */
    var pageNum: Int = 1
    /**
     * Set true only when a request is actually sent, and cleared in both callback paths, so the
     * three entry points ignore calls while a request is running.
     */
    var isLoading = false

    //未读卡片数
    val cardCount = MutableLiveData<Int>()

    override fun onSuccess(data: Any?) {}

    override fun onError(code: Int, msg: String?) {}

    fun refreshFromStart() {
        if (isLoading) {
            return
        }
        pageNum = 1
        requestData(RequestMode.REFRESH)
    }

    //下拉刷新
    override fun refresh() {
        if (isLoading) {
            return
        }
        requestData(RequestMode.REFRESH)
    }

    //滑动底部加载更多
    fun loadMore() {
        if (isLoading) {
            return
        }
        pageNum += 1
        requestData(RequestMode.LOAD_MORE)
    }

    fun requestData(curMode: RequestMode) {
        // Without network no request is sent and isLoading is left untouched. Refresh and
        // load-more stop their spinner and show a toast, while a first load shows the error
        // screen.
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            when (curMode) {
                RequestMode.LOAD_MORE -> {
                    view?.setLoadingMore(false)
                    ToastUtil.showNoNetwork()
                }
                RequestMode.REFRESH -> {
                    view?.setRefreshing(false)
                    ToastUtil.showNoNetwork()
                }
                RequestMode.FIRST -> view?.showNetError()
            }
            return
        }
        isLoading = true
        when (curMode) {
            // Clearing the anchor lets the next successful response capture a new one.
            RequestMode.REFRESH -> {
                lastId = null
            }
            RequestMode.FIRST -> {
                view?.showLoading()
            }
            else -> {}
        }
        ApiClient.queryCardMsgs(lastId, pageNum, pageSize, object : ApiCallback<ApiResponse<CardMsgResultData>>() {
            override fun onSuccess(msg: ApiResponse<CardMsgResultData>?) {
                // A missing or failed response goes to this callback's own onError with code 0.
                // That resets isLoading and updates the view without a toast.
                if (msg == null || !msg.isSuccess || msg.result == null) {
                    onError(code = 0, msg = msg?.message)
                    return
                }
                isLoading = false
                val cards = msg.result!!.dataList ?: emptyList()
                cardCount.setValue(msg.result?.unReadCount ?: 0)
                if (lastId == null) {
                    //第一次调用时，记录lastId的值，后续一律用该id为准
                    lastId = msg.timestamp?.toLong()
                }
                when (curMode) {
                    RequestMode.FIRST -> {
                        view?.setItems(cards, true)
                        view?.showContent()
                        if (cards.isEmpty()) {
                            view?.showEmpty()
                        } else {
                            view?.dismissNetError()
                        }
                    }
                    RequestMode.LOAD_MORE -> {
                        view?.setItems(cards, false)
                        view?.showContent()
                        view?.setHasMore(msg.result?.haveNextPage == false)
                    }
                    RequestMode.REFRESH -> {
                        view?.setHasMore(false)
                        view?.setItems(cards, true)
                        if (cards.isEmpty()) {
                            view?.showEmpty()
                        } else {
                            view?.dismissNetError()
                        }
                        view?.finishRefresh()
                    }
                }
                // A short page ends paging. For example, 12 cards with pageSize 20 calls
                // setNoMoreData(true), while a full page of 20 leaves the flag unchanged.
                if (cards.size < pageSize) {
                    view?.setNoMoreData(true)
                }
            }

            override fun onError(code: Int, msg: String?) {
                isLoading = false
                // Only code 200 shows the server message as a toast.
                if (code == 200) {
                    ToastUtil.show(msg)
                }
                when (curMode) {
                    RequestMode.REFRESH -> {
                        view?.setRefreshing(false)
                        // The error screen replaces the list only when refreshing page 1.
                        if (pageNum == 1) {
                            view?.showNetError()
                        }
                    }
                    RequestMode.FIRST -> {
                        view?.showNetError()
                    }
                    RequestMode.LOAD_MORE -> view?.setLoadingMore(false)
                }
            }

        })
    }

    /**
     * No callback is passed, so the result is not observed here. The local unread count changes
     * only through decrementCardCount.
     */
    fun markRead(msgId: Long?) {
        ApiClient.markMsgRead(msgId)
    }

    /*
    * 更新未读卡片数
    * */
    fun decrementCardCount() {
        // Subtracts one from the current unread count, so 3 becomes 2.
        cardCount.value = if (cardCount.value != null) {
            cardCount.value!!.minus(1)
        } else {
            cardCount.value
        }
    }

}
