package com.ralnevex.insurance.v2.function.practicecard.mvp

import com.customer.CardNoticeResult
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.TourCardListView2

/**
 * The card notices above the practice cards (AiPracticeNoticeFragment): queryCardNotice loads the
 * tips (card.tips.query) and hands them to the view; setCacheDuration marks a tapped tip's
 * message read.
 */
class AiPracticeNoticePresenter(view: TourCardListView2) : BasePresenter<Any, TourCardListView2>(view) {

    /** More than 99 tips is shown as an overflow, so one more than that is asked for. */
    private val pageSize = 100

    override fun onSuccess(data: Any?) {}

    fun queryCardNotice() {
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) return
        ApiClient.queryCardTips(pageSize, object : ApiCallback<ApiResponse<CardNoticeResult>>() {
            override fun onSuccess(response: ApiResponse<CardNoticeResult>?) {
                if (response?.isSuccess == true) {
                    view?.showItems(ArrayList(response.result?.tipList ?: emptyList()))
                }
            }

            override fun onError(code: Int, message: String?) {}
        })
    }

    fun setCacheDuration(dataId: Long) {
        ApiClient.markMsgRead(dataId)
    }
}
