/*
 * Loads a shared practice card by id and posts a reply to it, reporting results to a
 * RecordActionListener view. refreshCard stores the id so onRetry can reload it. It checks the
 * network, then passes the response either to onTimeChanged with a timestamp or to an error screen
 * chosen by code. submitContent blocks overlapping submissions with the submitting flag, which the
 * success path and onError both clear.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.R

class InsurancePracticeCardPresenter(view: RecordActionListener) :
        BasePresenter<Any?, RecordActionListener>(view) {

    /**
     * Holds the last id passed to refreshCard. It is null until the first call, and onRetry does
     * nothing while it is null.
     */
    private var requestId: Long? = null

    fun refreshCard(id: Long) {
        requestId = id
        if (NetworkUtils2.isNetworkAvailable(context)) {
            view?.showLoading()
            InsuranceApi.fetchCardShareInfo(id, object : ApiCallback<BaseEntity3<CardMsgTransmitInfo>>() {
                override fun onSuccess(response: BaseEntity3<CardMsgTransmitInfo>?) {
                    // A success flag without cardData counts as a failure. It is routed to onError
                    // with the response code, or 0 when the response itself is null.
                    if (response?.isSuccess == true
                            && response.result?.cardData != null) {
                        view?.dismissNetError()
                        // Uses the device clock when the timestamp is null or when toLong throws,
                        // so the view always receives a time.
                        val time = try {
                            response.timestamp?.toLong()?: System.currentTimeMillis()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            System.currentTimeMillis()
                        }
                        val data = response.result
                        if (data != null) {
                            view?.onTimeChanged(data, time)
                        }
                    } else onError(response?.code ?: 0, response?.message)
                }

                override fun onError(code: Int, msg: String?) {
                    ToastUtils.show(msg)
                    val viewLocal = view
                    // Codes 1800020 and 1800021 show the card-removed message and 1800024 the
                    // no-privilege message. Any other code only hides the loading state after the
                    // toast.
                    when (code) {
                        1800021, 1800020 -> viewLocal?.showNetError(
                                message = context.getString(R.string.br_m_insurance_practice_card_be_removed))
                        1800024 -> viewLocal?.showNetError(
                                message = context.getString(R.string.br_m_insurance_practice_card_no_privilege))
                        else -> viewLocal?.hideLoading()
                    }
                }
            })

        } else {
            ToastUtils.showNoNetwork()
            view?.hideLoading()
        }
    }

    override fun onRetry() {
        requestId?.let { refreshCard(it) }
    }

    override fun onLoaded(data: Any?) {}

    override fun onLoadFailed(code: Int, msg: String?) {}

    /**
     * Set just before the save request and reset in both callbacks, so a second submitContent call
     * while one is pending returns at once.
     */
    private var submitting = false

    fun submitContent(cardId: Long, content: String) {
        if (submitting) {
            return
        }
        // When isAppActive returns false, no request is made and submitting is left unchanged.
        // Only the no-network toast appears.
        if (isAppActive(BrBaseModuleApplication.getApplication())) {
            view?.showProgressDialog(cancelable = false)
            submitting = true
            InsuranceApi.saveCardShareReply(cardId, content, object : ApiCallback<BaseEntity3<CardMsgTransmitReplyResult>>() {
                override fun onSuccess(cardMsgTransmitReplyResultBaseEntity3: BaseEntity3<CardMsgTransmitReplyResult>?) {
                    // A response without shareMsgReplyData counts as a failure. onError is called
                    // with code 0, which clears the flag, dismisses loading and toasts the
                    // message.
                    if (cardMsgTransmitReplyResultBaseEntity3?.isSuccess == true
                            && cardMsgTransmitReplyResultBaseEntity3.result?.shareMsgReplyData != null) {
                        submitting = false
                        view?.dismissLoading()
                        val data = cardMsgTransmitReplyResultBaseEntity3.result?.shareMsgReplyData
                        if (data != null) view?.onItemSelected(data)
                    } else onError(0, cardMsgTransmitReplyResultBaseEntity3?.message)
                }

                override fun onError(code: Int, msg: String?) {
                    submitting = false
                    view?.dismissLoading()
                    ToastUtils.show(msg)
                }
            })
        } else ToastUtils.showNoNetwork()
    }
}
