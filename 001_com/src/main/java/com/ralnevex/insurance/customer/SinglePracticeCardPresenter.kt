/*
 * Drives a practice card screen through chained API callbacks. loadPracticeCard fetches the card
 * detail; a viewer who is not the creator gets the card at once, while the creator's path runs
 * fetchScope and then saveScope, so scope data is bound through IssueScopeHelper before
 * onDataLoaded is called. issueCard saves the card's target locations and scope type, and mirrors
 * them into IssueScopeHelper only after the server returns a saved id. Every UI call goes through
 * the nullable view reference.
 */
package com.ralnevex.insurance.customer

import androidx.core.content.ContextCompat
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.R
import com.ralnevex.insurance.v2.function.practicecard.helper.IssueScopeHelper

class SinglePracticeCardPresenter(singlePracticeCardView: DataCallback) : BasePresenter<Any?, DataCallback?>(singlePracticeCardView) {
    /**
     * The base presenter's model callbacks are left empty; all results arrive through the request
     * callbacks below.
     */
    override fun onModelBound(arg: Any?) {}

    override fun onComplete() {}

    override fun onFailure(code: Int, message: String?) {}

    /**
     * Null entries in locations are dropped both from the request and from the local scope update;
     * when the app is not active, no request is sent and only a toast is shown.
     */
    fun issueCard(ugcId: Long, locations: ArrayList<TargetLocation?>?, scopeType: Int) {
        if (ContextCompatHelper.isAppActive(BrBaseModuleApplication.initModule())) {
            // The dialog cannot be cancelled, so it stays until dismissLoading runs in either
            // callback.
            view?.showProgressDialog(cancelable = false)
            ApiClient.updateUgcLocations(ugcId, locations?.filterNotNull(), scopeType, object : ApiCallback<ApiResponse<UgcSaveResultEntity>>() {
                override fun onSuccess(response: ApiResponse<UgcSaveResultEntity>?) {
                    if (response != null && response.isSuccess()) {
                        val result: UgcSaveResultEntity? = response.result
                        // A successful response without a result id counts as a failure and falls
                        // through to onError below.
                        if (result != null && result.id != null) {
                            view?.dismissLoading()
                            // orEmpty turns a null locations list into an empty list, so the
                            // helper is still updated, with no locations.
                            IssueScopeHelper.updateUgcScope(ugcId, ArrayList(locations.orEmpty().filterNotNull()), scopeType)
                            return
                        }
                    }
                    if (response != null) {
                        // A missing response code is passed as 0.
                        onError(response.code ?: 0, response.message)
                    } else {
                        onError(0, null)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    view?.dismissLoading()
                    ToastUtil.show(message)
                }
            })
        } else {
            ToastUtil.showAppInactive()
        }
    }

    /**
     * Loading is shown here and, on the creator's path, stays until saveScope delivers the card or
     * a step fails.
     */
    fun loadPracticeCard(ugcId: Long) {
        view?.showLoading()
        ApiClient.queryCardDetail(ugcId, object : ApiCallback<ApiResponse<CardDataDetailResult>>() {
            override fun onSuccess(response: ApiResponse<CardDataDetailResult>?) {
                if (response != null && response.isSuccess()) {
                    val result: CardDataDetailResult? = response.result
                    if (result != null && result.cardData != null) {
                        // The elvis return gives a non-null local copy of the cardData property
                        // already checked above.
                        val cardData: CardData = result.cardData ?: return
                        // The creator of the card also loads its issue scope before the card is shown
                        val isOwner: Boolean = cardData.contentInfo?.uid == AccountSession.getCurrentUser().userId
                        if (isOwner) {
                            fetchScope(ugcId, cardData)
                        } else {
                            view?.dismissNetError()
                            view?.onDataLoaded(cardData)
                        }
                        return
                    }
                }
                if (response != null) {
                    onError(response.code ?: 0, response.message)
                } else {
                    onError(0, null)
                }
            }

            override fun onError(code: Int, message: String?) {
                // Codes 1800020 and 1800021 show the removed-card message and 1800024 the
                // no-privilege message, both with a white color; any other code, including 0 from
                // a missing or unsuccessful response, only hides loading with no toast.
                when (code) {
                    1800020, 1800021 -> view?.showEmptyView(null, context.getString(R.string.br_m_insurance_practice_card_be_removed), ContextCompat.getColor(context, android.R.color.white))
                    1800024 -> view?.showEmptyView(null, context.getString(R.string.br_m_insurance_practice_card_no_privilege), ContextCompat.getColor(context, android.R.color.white))
                    else -> view?.hideLoading()
                }
            }
        })
    }

    /**
     * Last step of the creator's path: loads the ugc record, binds it together with the links from
     * fetchScope, then hands the card to the view.
     */
    private fun saveScope(ugcId: Long, cardData: CardData, links: UgcLinkResultEntity) {
        ApiClient.queryUgcById(ugcId, object : ApiCallback<ApiResponse<UgcQueryResult>>() {
            override fun onSuccess(response: ApiResponse<UgcQueryResult>?) {
                val ugc: UgcQueryResult? = response?.result
                if (response != null && response.isSuccess() && ugc != null) {
                    view?.dismissNetError()
                    IssueScopeHelper.bindUgcData(ugcId, links, ugc)
                    view?.onDataLoaded(cardData)
                } else {
                    // Failure reuses onError with code 0, which toasts the server message (null
                    // when there is no response) and hides loading, so the card is never shown.
                    onError(0, if (response != null) response.message else null)
                }
            }

            override fun onError(code: Int, message: String?) {
                ToastUtil.show(message)
                view?.hideLoading()
            }
        })
    }

    /**
     * First step of the creator's path: loads the ugc links, which do not depend on ugcId, and
     * passes them on to saveScope.
     */
    private fun fetchScope(ugcId: Long, cardData: CardData) {
        ApiClient.getUgcLinks(object : ApiCallback<ApiResponse<UgcLinkResultEntity>>() {
            override fun onSuccess(response: ApiResponse<UgcLinkResultEntity>?) {
                val result: UgcLinkResultEntity? = response?.result
                if (response != null && response.isSuccess() && result != null) {
                    saveScope(ugcId, cardData, result)
                } else {
                    onError(0, if (response != null) response.message else null)
                }
            }

            override fun onError(code: Int, message: String?) {
                ToastUtil.show(message)
                view?.hideLoading()
            }
        })
    }
}
