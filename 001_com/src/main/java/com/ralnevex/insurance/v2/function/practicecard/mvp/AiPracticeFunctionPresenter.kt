package com.ralnevex.insurance.v2.function.practicecard.mvp

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.CardUnReadMsg
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PhotoPickView
import com.ralnevex.insurance.customer.PracticeCardSearchEntity
import com.ralnevex.insurance.customer.QueryDataEntity

/**
 * The function row of the practice cards (AiPracticeFunctionFragment): the recommended search
 * words and quick searches (card.recommend.query), and the unread card-message count shown on
 * "me" (card.msg.unread.query).
 */
class AiPracticeFunctionPresenter(view: PhotoPickView) : BasePresenter<Any, PhotoPickView>(view) {

    private var searchCards: List<QueryDataEntity>? = null

    override fun onSuccess(data: Any?) {}

    /** The quick searches of the last recommend query, handed to the search screen. */
    fun getSearchCards(): List<QueryDataEntity>? = searchCards

    fun queryCardSearchRecommend() {
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) return
        ApiClient.queryRecommendCards(object : ApiCallback<ApiResponse<PracticeCardSearchEntity>>() {
            override fun onSuccess(response: ApiResponse<PracticeCardSearchEntity>?) {
                val result = response?.takeIf { it.isSuccess }?.result ?: return
                searchCards = result.queryData
                view?.showImages(result.recommend ?: emptyList())
            }

            override fun onError(code: Int, message: String?) {}
        })
    }

    /**
     * Asks for the unread message count and shows it on the badge. isRemoveNewIcon marks the
     * requery after a tip was read; the new count then drops the badge when nothing is left.
     */
    fun queryPracticeCard(isRemoveNewIcon: Boolean = false) {
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) return
        ApiClient.queryUnreadMsgs(object : ApiCallback<BaseEntity3<CardUnReadMsg>>() {
            override fun onSuccess(response: BaseEntity3<CardUnReadMsg>?) {
                val result = response?.takeIf { it.isSuccess }?.result ?: return
                view?.scrollToPosition(result.unReadCount)
            }

            override fun onError(code: Int, message: String?) {}
        })
    }
}
