/*
 * Sends one touch request at a time through InsuranceApi and reports the outcome to a
 * PlayerCallback view. submitUgc checks that the app is active, sets requesting, shows a
 * non-cancelable progress dialog and passes its arguments on to sendTouch. The callback clears
 * requesting and dismisses the loading. It then either forwards the touch id, interval and
 * seconds, together with pendingData, to onProgress, or it shows the error message.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.common.base.presenter.BasePresenter

class UgcPresenter(view: PlayerCallback) : BasePresenter<Any?, PlayerCallback?>(view) {

    /**
     * Blocks overlapping submits; it is cleared only in the callback, so a call made while a
     * request is pending returns and does nothing.
     */
    private var requesting: Boolean = false

    override fun onDataLoaded(result: Any?) {}
    override fun onError(code: Int, msg: String?) {}
    override fun onDetached() {}

    fun submitUgc(customerId: Long?, uid: Long?, ugcType: Int, reason: String?, iSubReason: Int?,
                  bottomsPoint: Long, source: Int, location: LocationInfo?, faceActId: String?, pendingData: PendingData?,
                  actId: Long?, coinsEntity: ExchangeGiftDataEntity?) {
        if (!ContextCompatHelper.isAppActive(BrBaseModuleApplication.initModule())) {
            ToastUtils.showAppNotActive()
            return
        }
        if (requesting) {
            return
        }
        requesting = true
        view?.showProgressDialog(cancelable = false)
        InsuranceApi.sendTouch(
            customerId, uid, ugcType, reason, iSubReason, bottomsPoint, source, location, faceActId, actId, coinsEntity,
            null, null, object : ApiCallback<BaseEntity3<TouchOrderEntity>>() {
                override fun onSuccess(response: BaseEntity3<TouchOrderEntity>?) {
                    val payload = response?.result
                    // A success flag with a null result goes to onError, so requesting is cleared
                    // on that path too.
                    if (response?.isSuccess == true && payload != null) {
                        requesting = false
                        view?.dismissLoading()
                        view?.onProgress(
                            payload.touchId ?: 0, payload.interval ?: 0, payload.seconds, pendingData)
                    } else {
                        // This resolves to the anonymous callback's onError, not the presenter's
                        // empty override.
                        onError(response?.code ?: 0, response?.message)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    requesting = false
                    ToastUtils.show(msg)
                    view?.dismissLoading()
                    // These three codes also stop playback on the view; any other code only shows
                    // the toast.
                    when (code) {
                        1101403,
                        1101404,
                        1101405 -> view?.onPlayStop()
                    }
                }
            }
        )
    }
}
