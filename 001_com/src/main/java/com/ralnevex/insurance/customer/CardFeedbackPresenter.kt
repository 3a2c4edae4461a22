/*
 * Sends card delete, like and answer-list requests through ApiClient and reports each result only
 * through CardFeedbackView methods, checking the view for null each time. Like requests share
 * likeInProgress, so a second like is dropped until the first one finishes.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter

class CardFeedbackPresenter(view: CardFeedbackView) : BasePresenter<Any, CardFeedbackView>(view) {

    /**
     * Set just before a like request is sent and cleared on success or error, so taps made while a
     * request is pending return early.
     */
    private var likeInProgress: Boolean = false

    override fun onStart() {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onData(data: Any?) {
    }

    fun removeCard(cardId: Long) {
        // If the app is not active, the delete is not sent and a no-network toast is shown
        // instead.
        if (!isAppActive(BrBaseModuleApplication.initModule())) {
            ToastUtil.showNoNetwork()
            return
        }
        view?.showProgressDialog(cancelable = false)
        ApiClient.deleteUgc(cardId, object : ApiCallback<ApiResponse<Any>?>() {
            override fun onSuccess(resultData: ApiResponse<Any>?) {
                val isSuccess = resultData?.isSuccess ?: false
                if (isSuccess) {
                    view?.dismissLoading()
                    view?.showLoading()
                } else {
                    // A failed response calls this callback's own onError below, so it gets the
                    // same toast and dismissLoading as a transport error.
                    onError(0, resultData?.message)
                }
            }

            override fun onError(errorType: Int, errorTxt: String?) {
                ToastUtil.showToast(errorTxt)
                view?.dismissLoading()
            }
        })
    }

    fun likeCard(card: CardContentEntity?, cardId: Long, likeState: Int) {
        if (likeInProgress) {
            return
        }
        val map = HashMap<String, Any?>()
        // A null card leaves the map empty, but the event below is still sent.
        card?.let {
            map["content_source"] = it.contentSource
            it.id?.let { id ->
                map["content_id"] = id.toString()
            }
            map["content_type"] = it.contentType
            it.title?.let { title ->
                map["content_title"] = title
            }
            it.codeList?.let { authors ->
                authors.getOrNull(0)?.name?.let { name ->
                    map["authort_province_name"] = name
                }
                authors.getOrNull(1)?.name?.let { name ->
                    map["authort_city_name"] = name
                }
            }
            it.publishTime?.let { time ->
                map["publish_time"] = time.toLong()
            }
            map["like_state"] = if (likeState == 1) "点赞" else "取消点赞"
        }
        // The event is recorded before the network check, so it is sent even when the like request
        // itself is skipped while offline.
        showMessageAt("LikeCard", map)
        if (!NetworkUtils.isNetworkConnected(context)) {
            view?.showError()
            return
        }
        likeInProgress = true
        ApiClient.saveCardLike(cardId, likeState, object : ApiCallback<ApiResponse<Any>>() {
            override fun onSuccess(response: ApiResponse<Any>?) {
                // Code 1800020 is handled the same way as a success
                if (response?.isSuccess == true || response?.code == 1800020) {
                    likeInProgress = false
                    // likeState 1 leads to showEmpty; any other value is treated as an unlike and
                    // leads to hideLoading.
                    if (likeState == 1) {
                        view?.showEmpty()
                    } else {
                        view?.hideLoading()
                    }
                } else {
                    onError(0, response?.message)
                }
            }

            override fun onError(errorType: Int, errorTxt: String?) {
                likeInProgress = false
                ToastUtil.showToast(errorTxt)
                view?.showError()
            }
        })
    }

    fun loadAnswers(cardId: Long) {
        ApiClient.queryCardFlyMessages(cardId, object : ApiCallback<ApiResponse<AnswerPage>>() {
            override fun onSuccess(response: ApiResponse<AnswerPage>?) {
                val feedbackView = view
                val answers = response?.result?.dataList
                // Request failures are ignored, and nothing is shown unless both the view and the
                // result's data list exist.
                if (feedbackView != null && answers != null) {
                    feedbackView.showCards(answers)
                }
            }

            override fun onError(code: Int, message: String?) {
            }
        })
    }
}
