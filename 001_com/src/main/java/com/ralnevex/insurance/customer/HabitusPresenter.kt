/*
 * Presenter for a VisitUploadView that loads activation info when loaded and can submit a sales
 * code, checking network availability before each request. Both requests go through
 * HealthApiClient with ApiCallback handlers. These handlers switch the view's loading and error
 * states and toast server messages. The BasePresenter result hooks do nothing, so every outcome is
 * handled in these callbacks.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class HabitusPresenter(baseView: VisitUploadView): BasePresenter<Void?, VisitUploadView>(baseView) {
    override fun onLoad() {
        loadHabitus()
    }

    /**
     * Shows a progress dialog and calls onUploadFinished only when the response succeeds and its
     * result status equals 1. Any other non-null response toasts its message, and a null response
     * just dismisses the dialog.
     */
    fun submitSaleCode(num: String, saleCode: String, location: LocationInfo?) {
        baseView?.showProgressDialog("")
        if (NetworkUtils2.isNetworkAvailable(context)) {
            HealthApiClient.updateAppActivate(num, saleCode, location, object : ApiCallback<BaseEntity3<StatusEntity>?>() {
                override fun onSuccess(entity: BaseEntity3<StatusEntity>?) {
                    baseView?.dismissLoading()
                    if (entity == null) {
                        return
                    }
                    if (entity.isSuccess && entity.result?.status == 1) {
                        baseView?.onUploadFinished()
                        return
                    }
                    ToastUtils.showToast(entity.message)
                }

                override fun onError(httpStatusCode: Int, realStatusCode: String?) {
                    baseView?.dismissLoading()
                    ToastUtils.showToast(realStatusCode)
                }
            })
        } else {
            baseView?.dismissLoading()
            ToastUtils.showNetError()
        }
    }

    /**
     * Queries the sales panel. onUploadResult fires only for a successful response carrying a
     * non-null activateCode, and a missing recommendPhone is passed as an empty string.
     */
    fun loadHabitus() {
        baseView?.showLoading()
        if (NetworkUtils2.isNetworkAvailable(context)) {
            HealthApiClient.querySalesPanel(object : ApiCallback<BaseEntity3<ActivationInfo>?>() {
                override fun onSuccess(entity: BaseEntity3<ActivationInfo>?) {
                    if (entity == null) {
                        baseView?.showNetError()
                        return
                    }
                    if (entity.isSuccess) {
                        val info = entity.result
                        val view = baseView
                        view?.run {
                            dismissNetError()
                            if (info != null) {
                                val activateCode = info.activateCode
                                if (activateCode != null) {
                                    val recommendPhone = info.recommendPhone
                                    onUploadResult(activateCode, recommendPhone ?: "", info.saleCode, info.showFlag)
                                }
                            }
                        }
                    } else {
                        // A failed response clears the error state and toasts the server message
                        // instead.
                        baseView?.dismissNetError()
                        ToastUtils.showToast(entity.message)
                    }
                }

                override fun onError(httpStatusCode: Int, realStatusCode: String?) {
                    baseView?.showNetError()
                    ToastUtils.showError(realStatusCode)
                }
            })
        } else {
            // When offline, the view shows its net-error state and a network-error toast is shown
            // as well.
            baseView?.run {
                showNetError()
            }
            ToastUtils.showNetError()
        }
    }

    override fun onRequestSuccess(data: Void?) {}

    override fun onRequestError(code: Int, msg: String?) {}
}
