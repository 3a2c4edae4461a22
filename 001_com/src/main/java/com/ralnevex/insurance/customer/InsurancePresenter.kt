/*
 * Loads a customer list over the network and routes the outcome to the view. The type argument
 * picks the mode: with 1, loading, empty and network-error screens are shown, while any other
 * value only ends the refresh on failure. onStart triggers the first load with type 1, and only a
 * successful reply with a non-null result reaches showCustomers.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class InsurancePresenter(view: InsuranceView) : BasePresenter<Any, InsuranceView>(view) {

    fun loadInsuranceData(type: Int) {
        // Without a connection no request is made, and the failure is reported the same way
        // onError reports it.
        if (NetworkUtils.isNetworkConnected(InsuranceApplication.application)) {
            if (type == 1) {
                view?.showLoading()
            }
            ApiClient.getMakeMoneyCustomers(type, 2, object : ApiCallback<ApiResponse<ClueCustomerListEntity>>() {

                override fun onSuccess(response: ApiResponse<ClueCustomerListEntity>?) {
                    // A null response, a failed flag or a null result all count as no data: type 1
                    // shows the empty screen, and other types just stop refreshing.
                    if (response == null || !response.isSuccess() || response.result == null) {
                        if (type == 1) {
                            view?.showEmpty()
                        } else {
                            view?.finishRefresh()
                        }
                        return
                    }
                    // Clears any earlier error screen before the result and the server timestamp
                    // are handed over.
                    view?.dismissNetError()
                    response.result?.let {
                        view?.showCustomers(it, response.timestamp)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    if (type == 1) {
                        view?.showNetError()
                    } else {
                        view?.finishRefresh()
                    }
                }
            })
        } else {
            if (type == 1) {
                view?.showNetError()
            } else {
                view?.finishRefresh()
            }
        }
    }

    override fun onSuccess(data: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onStart() {
        loadInsuranceData(1)
    }

}
