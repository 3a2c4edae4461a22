/*
 * The presenter's deleteById passes the id straight to ApiClient.saveCardBrowse. Its success,
 * error and completion callbacks are left empty, so it does nothing with any result.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class TouchDetailPresenter(view: ViewBridge) : BasePresenter<Any?, ViewBridge>(view) {
    fun deleteById(id:Long){
        ApiClient.saveCardBrowse(id)
    }
    override fun onComplete() {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onSuccess(data: Any?) {
    }
}
