/*
 * Drives a tour card screen: it loads the card list for a type and card id, asks the server for
 * share data for a card button or for cloud activation card info, and reports shares to the
 * server. Each request goes through ApiClient, and its callback reports back to the view or shows
 * a toast. The flags loading, sharePending and fetchingUrl each block a second request of the same
 * kind until that request's callback clears the flag. setTypeAndCardId must be called before
 * loadData, or loading shows a network error instead of cards.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.tourcard.entities.TourCard
import com.ralnevex.socialize.share.core.SocializeMedia

/**
 * presenter for tour card sharing
 */
class TourCardSharePresenter(view: TourCardCallback) : BasePresenter<Any, TourCardCallback>(view) {

    private var loading = false
    private var type: Int? = null
    private var sharePending = false
    private var fetchingUrl = false // 标记是否在请求获取云激活分享链接
    private var cardId: Long? = null

    /**
     * Both values are passed straight to querySuperviseCards; a null cardId is sent as is, while
     * type stays null until this is called.
     */
    fun setTypeAndCardId(type: Int, cardId: Long?) {
        this.type = type
        this.cardId = cardId
    }

    /**
     * 按钮类型为分享时，上报分享记录
     *
     * @param listItem listItem {@link ShareListItem}
     */
    fun handleShareItem(listItem: ShareListItem, shareMedia: SocializeMedia?) {

        // 按钮类型
        val buttonType = listItem.itemButtonList[0].type
        // Reads the first button, so itemButtonList must not be empty; only a button of type 2
        // reports a share, and any other type returns without a request.
        if (buttonType != 2) {
            return
        }

        shareToMedia(listItem.clickAction?.actId, shareMedia)
    }

    /**
     * 查询 云激活卡片 配置信息
     */
    fun fetchCloudActivationInfo() {
        if (fetchingUrl) {
            // A second call while a query is in flight only shows a toast; the running query is
            // not repeated.
            ToastUtil.show(InsuranceApplication.application.getString(R.string.br_m_insurance_getting_share_url))
            return
        }
        fetchingUrl = true
        ApiClient.queryCloudInfo(object : ApiCallback<ApiResponse<CardActionData>>() {
            override fun onSuccess(response: ApiResponse<CardActionData>?) {
                if (response == null) {
                    // A null response clears the flag without any view update or toast.
                    fetchingUrl = false
                    return
                }
                val cloudActivationCard = response.result
                if (response.isSuccess() && cloudActivationCard != null) {
                    getView()?.onCardAction(cloudActivationCard)
                } else {
                    ToastUtil.showError("获取云激活信息失败")
                }
                fetchingUrl = false
            }

            override fun onError(errCode: Int, errMsg: String?) {
                // Code 200 means the error text is shown as given; any other code gets the generic
                // network message.
                if (errCode == 200) {
                    ToastUtil.show(errMsg)
                } else {
                    ToastUtil.showNetworkError()
                }
                fetchingUrl = false
            }
        })
    }

    /**
     * 按类型加载卡片列表
     */
    override fun loadData() {
        if (type == null) {
            view?.showNetError()
        } else {
            loadTourCards()
        }
    }

    /**
     * 请求ActivityShare
     *
     * @param cardButton 卡片按钮，使用其 actData 请求
     */
    fun requestShareCard(cardButton: CardButton) {

        if (sharePending) { // 添加了防抖
            ToastUtil.show(InsuranceApplication.application.getString(R.string.br_m_insurance_getting_share_url))
            return
        }
        // A button without actData returns before the flag is set, so there is no request and no
        // toast.
        val actData = cardButton.actData ?: return
        sharePending = true
        ApiClient.queryActShare(actData, object : ApiCallback<ApiResponse<ActivityShareInfo>>() {
            override fun onSuccess(response: ApiResponse<ActivityShareInfo>?) {
                if (response != null && response.isSuccess()) {
                    val shareUrl = response.result?.shareUrl // 检查结果
                    if (shareUrl.isNullOrEmpty()) {
                        // An empty share URL is handled like a failure: onError with a null
                        // message shows the generic failure text and clears the flag, which is
                        // then cleared again below.
                        onError(0, null)
                    } else { // 更新内容
                        // The share info is stored on the button itself, and that same updated
                        // button is handed to the view.
                        cardButton.action = response.result
                        view?.onCardError(cardButton)
                    }
                } else {
                    onError(0, null)
                }
                sharePending = false
            }

            override fun onError(errCode: Int, errMsg: String?) {
                if (TextUtils.isEmpty(errMsg)) {
                    ToastUtil.show(InsuranceApplication.application.getString(R.string.br_m_insurance_get_act_share_info_fail))
                } else {
                    ToastUtil.show(errMsg)
                }
                sharePending = false
            }
        })
    }

    /**
     * 上报分享
     */
    fun shareToMedia(actId: Long?, shareMedia: SocializeMedia?) {
        // A null actId reports nothing; the media may be null and is passed through unchanged.
        if (actId != null) {
            ApiClient.addActShare(actId, shareMedia, 1)
        }
    }

    fun onDataReady(data: Any?) {}

    override fun onLoadError(errCode: Int, errMsg: String?) {}

    fun loadTourCards() {
        // The local copy lets the null check smart-cast the mutable property.
        val type = type
        if (loading || type == null) {
            return
        }

        loading = true
        view?.showLoading()
        ApiClient.querySuperviseCards(type, cardId, object : ApiCallback<ApiResponse<SuperviseCardResponse>>() {
            override fun onSuccess(response: ApiResponse<SuperviseCardResponse>?) {
                if (response == null || !response.isSuccess() || response.result == null) {
                    // Failures go through onError with code 0, so the server message is not
                    // toasted and the view only gets showNetError; the loading flag is cleared
                    // there, not here.
                    onError(0, response?.message)
                    return
                }
                loading = false

                val cards: List<TourCard>? = response.result?.cardInfoList
                // A null or empty list shows the empty state rather than an error.
                if (cards == null || cards.isEmpty()) {
                    view?.showEmpty()
                } else {
                    view?.dismissNetError()
                    view?.onTourCardsLoaded(cards)
                }
            }

            override fun onError(errCode: Int, errMsg: String?) {
                loading = false
                if (errCode == 200) {
                    ToastUtil.show(errMsg)
                }
                view?.showNetError()
            }
        })
    }

}
