/*
 * Loads one report by record id and drives the view through loading, error and result states. It
 * checks connectivity first and shows a progress dialog. It then asks
 * InsuranceApi.queryAgentPopReport, whose callback clears the loading state and shows a result,
 * toasts a message or shows the network error.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.function.main.activity.HealthHouPopActivity

class HealthPopPresenter (baseView: HealthHouPopActivity) : BasePresenter<Void, ResultView>(
    baseView
) {

    override fun onRequestSuccess(t: Void?) {
    }

    override fun onRequestComplete() {
    }

    override fun onRequestError(errorCode: Int, errorMessage: String?) {
    }

    fun loadCardDetail(recordId: Long) {
        // When offline, only the no-network toast appears; no dialog is shown and no request is
        // sent.
        if (NetworkUtils2.isConnected(getContext())) {
            getView()?.run { showProgressDialog() }
            InsuranceApi.queryAgentPopReport(recordId, object : ApiCallback<ApiResponse<PanelInfo2>>() {
                override fun onSuccess(t: ApiResponse<PanelInfo2>?) {
                    // Loading and the error view are cleared before the null check, so even a null
                    // response leaves neither showing.
                    getView()?.run { dismissLoading() }
                    getView()?.run { dismissNetError() }
                    if (t == null) {
                        return
                    }
                    // Only a successful response with a non-null result reaches showResult; any
                    // other response shows its message as a toast.
                    if (t.isSuccess && t.result != null) {
                        getView()?.run {
                            t.result?.run { showResult(this) }
                        }

                    } else
                        ToastUtils.show(t.message)
                }

                override fun onError(code: Int, errMsg: String?) {
                    // If the view has detached by the time the error arrives, nothing is touched.
                    getView() ?: return
                    getView()?.run { dismissLoading() }
                    getView()?.run { showNetError() }

                }
            })

        } else
            ToastUtils.showNoNetwork()
    }
}
