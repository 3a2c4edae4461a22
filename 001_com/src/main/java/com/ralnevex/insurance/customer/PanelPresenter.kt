/*
 * Drives a QR code view from one activation query. requestData can show a loading indicator,
 * checks connectivity, calls FeedbackApi.queryAppActivate and sends the outcome to showQrCode or
 * showQrError on the view. The BasePresenter callbacks are empty, and the anonymous ApiCallback
 * does all the handling. The error and empty-result paths clear the indicator with
 * dismissNetError, while a shown result passes showLoading on to showQrCode.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class PanelPresenter(baseViewMy : QrCodeView) : BasePresenter<Void , QrCodeView>(baseViewMy) {

    override fun onStart() {

    }

    override fun onSuccess(v: Void?) {

    }

    override fun onError(code: Int, message: String?) {

    }

    /**
     * With dismissWhenSucess set, a result whose saleCode is null or empty ends in
     * showQrError(false). With it cleared, any non-null result is shown.
     */
    fun requestData(showLoading : Boolean, shareId : String?, inviteCode : String?, dismissWhenSucess : Boolean = true) {
        if (showLoading) {
            view?.let {
                it.showLoading()
            }
        }

        val hasNet = NetworkUtils2.isNetworkConnected(context)
        if (hasNet) {
            // The flag is 1 only when both ids are non-empty. For example, ("a","b") gives 1,
            // while ("a","") or (null,"b") gives null.
            var isExtensionStr  : Int? = if (!shareId.isNullOrEmpty() && !inviteCode.isNullOrEmpty()) 1 else null

            FeedbackApi.queryAppActivate(null, shareId, inviteCode, isExtensionStr, object : ApiCallback<ApiResponse<StoreQrInfo>>() {
                override fun onSuccess(response: ApiResponse<StoreQrInfo>?) {
                    if (response != null && response.isSuccess) {

                        val panelInfo = response.result
                        if (dismissWhenSucess) {
                            val code = panelInfo?.saleCode
                            if (code.isNullOrEmpty()) {
                                if (showLoading){
                                    view?.let {
                                        it.dismissNetError()
                                    }
                                }
                                view?.showQrError(false)
                                return
                            }
                        }

                        // A null result shows nothing and only dismisses the loading indicator.
                        if (panelInfo == null && showLoading) view?.dismissNetError()
                        view?.let {
                            panelInfo?.let { panelInfo ->
                                it.showQrCode(panelInfo, showLoading)
                            }
                        }

                    } else {
                        // A failed or null response goes to this callback's own onError, with code
                        // 0 when the response is null, so it shares the error handling below.
                        onError(response?.code ?: 0, response?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    if (showLoading) {
                        view?.let {
                            it.dismissNetError()
                        }
                    }
                    view?.let {
                        it.showQrError()
                    }
                }
            })
        } else {
            // With no network, no request is made, and the view gets the same error as a failed
            // call.
            if (showLoading) view?.dismissNetError()
            view?.let {
                it.showQrError()
            }
        }
    }

}
