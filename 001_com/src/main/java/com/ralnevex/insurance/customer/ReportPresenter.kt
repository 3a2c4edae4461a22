/*
 * Loads the agent activity report once the presenter starts and hands the result to the
 * ResultListener view. It shows loading only when the network is available, calls
 * InsuranceApi.reportAgentActive, and turns failures into toasts. The presenter's own onSuccess
 * and onError are empty, so all handling lives in the anonymous callback.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class ReportPresenter(view: ResultListener) : BasePresenter<Any?, ResultListener>(view) {
    override fun onSuccess(entity: Any?) {}
    override fun onError(errorCode: Int, message: String?) {}

    fun loadReport() {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            view?.showLoading()
            InsuranceApi.reportAgentActive(object : ApiCallback<BaseEntity3<ReportEntity>>() {
                override fun onSuccess(entity: BaseEntity3<ReportEntity>?) {
                    if (null != entity && entity.isSuccess) {
                        view?.dismissNetError()
                        if (null != view) {
                            // A successful response with a null result returns here without
                            // calling onResult.
                            val result = entity.result ?: return
                            view!!.onResult(result)
                        }
                    } else {
                        // Inside the anonymous object this resolves to the callback's own onError,
                        // not the presenter's empty one. An unsuccessful response is therefore
                        // treated as error code 200 with the server's message.
                        onError(200, entity?.message)
                    }
                }

                override fun onError(errCode: Int, errMsg: String?) {
                    if (null != view) view!!.hideLoading()
                    // Code 200 shows the server-supplied message, and any other code shows the
                    // generic error toast.
                    if (errCode == 200) ToastUtils.showToast(errMsg) else ToastUtils.showErrorToast()
                }
            })
        } else {
            ToastUtils.showErrorToast()
        }
    }

    override fun onStart() {
        loadReport()
    }
}
