/*
 * Loads the current user's agent total info for QuarterlyReportActivity. loadReport first checks
 * connectivity, then shows loading and calls ApiClient.queryAgentTotalInfo with the session uid. A
 * successful non-null result is stored in AccountSession before the view receives it. Otherwise
 * the server message is toasted, and call errors show the network-error view.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.function.main.activity.QuarterlyReportActivity

class QuarterlyReportPresenter(baseView: QuarterlyReportActivity) :
    BasePresenter<Void, ResultListener2>(baseView) {

    override fun onDataError(code: Int, message: String?) {

    }

    override fun loadData() {
        loadReport()
    }

    override fun onDataSuccess(result: Void?) {

    }

    fun loadReport() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil.showNetworkError()
            return
        }

        val customerId = AccountSession.currentUser.uid
        getView()?.showLoading()
        ApiClient.queryAgentTotalInfo(customerId, object : ApiCallback<ApiResponse<ResultInfo>>() {
            override fun onSuccess(result: ApiResponse<ResultInfo>?) {
                getView()?.dismissNetError()
                if (result == null) return
                if (result.isSuccess && result.result != null) {
                    AccountSession.setAiUserInfo(result.result)
                    // result.result is read again here, so the elvis return covers it being null
                    // on this second read.
                    getView()?.onResult(result.result ?: return)
                } else {
                    ToastUtil.show(result.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                getView() ?: return
                getView()?.showNetError()
            }

        })
    }

}
