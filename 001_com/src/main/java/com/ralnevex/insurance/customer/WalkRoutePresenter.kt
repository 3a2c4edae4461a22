/*
 * Loads data as soon as the presenter starts and hands it to the view, switching the view between
 * loading, content and network-error states.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class WalkRoutePresenter(view: HealthEvaluateRecordsCallback) : BasePresenter<Any, HealthEvaluateRecordsCallback>(view) {

    override fun onStart() {
        loadRoute()
    }

    override fun onData(data: Any?) {

    }

    override fun onError(code: Int, message: String?) {

    }

    fun loadRoute() {
        // With no network no request is made, and the view goes straight to its error state.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            view?.showLoading()
            InsuranceApi.getQuestions(1,object : ApiCallback<BaseEntity3<WenwenContent>?>(){
                override fun onSuccess(response: BaseEntity3<WenwenContent>?) {
                    // Counts as success only when the flag is set and a result is present;
                    // otherwise the server's message is shown.
                    if (response?.isSuccess == true && response.result != null) {
                        view?.dismissNetError()
                        response.result?.let {
                            view?.setCallback(it)
                        }
                    } else {
                        ToastUtils.showToast(response?.message)
                        view?.showNetError()
                    }
                }

                override fun onError(code: Int, message: String?) {
                    // Code 200 shows the given message and any other code a default error; both
                    // cases end in the error view.
                    if (code == 200) {
                        ToastUtils.showMessage(message)
                    } else {
                        ToastUtils.showDefaultError()
                    }
                    view?.showNetError()
                }

            })
        } else {
            ToastUtils.showDefaultError()
            view?.showNetError()
        }
    }
}
