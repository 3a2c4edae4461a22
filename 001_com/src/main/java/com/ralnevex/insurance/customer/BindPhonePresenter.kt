/*
 * Runs a phone whitelist query for the view. It checks connectivity, shows a non-cancelable
 * progress dialog and calls FeedbackApi.queryWhitelist. It then hands the result to the view as
 * watermark data or shows the server message.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class BindPhonePresenter(view:ActivateView):BasePresenter<Any,ActivateView>(view){
    fun bindPhone(phone:String,saleCode:String,type:Int,code:String) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNetworkError()
            return
        }
        view?.let {
            it.showProgressDialog("", cancelable = false)
        }
        // Every callback path, including a null response, ends by dismissing the loading dialog
        // and calling setSelectAll(true).
        FeedbackApi.queryWhitelist(phone, saleCode, type, code, object : ApiCallback<ApiResponse<QueryEntity>>() {
            override fun onSuccess(response: ApiResponse<QueryEntity>?) {
                if (response == null) {
                    view?.setSelectAll(true)
                    view?.dismissLoading()
                    return
                }
                if (response.isSuccess && response.result != null) {
                    response.result?.let {
                        // The queried type is copied into status before the view receives the
                        // entity.
                        it.status = type
                        view?.showWaterMarkers(it)
                    }
                } else {
                    ToastUtil.showMessage(response.message)
                }
                view?.setSelectAll(true)
                view?.dismissLoading()
            }

            override fun onError(code: Int, message: String?) {
                message?.let {
                    ToastUtil.showToast(it)
                }
                view?.let { it.dismissLoading();it.setSelectAll(true) }
            }
        })

    }

    /**
     * These BasePresenter callbacks stay empty because bindPhone handles its reply through its own
     * ApiCallback.
     */
    override fun onSuccess(data: Any?) {

    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onComplete() {
    }


}
