package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

/**
 * Loads data for servicerId through ApiClient.queryDocumentCategories, but only when the network
 * is available. A successful, non-null result is passed to the view's onAnswerReceived. Every
 * failure path ends in a toast. Errors are handled by the anonymous ApiCallback, not by the
 * presenter's own empty BasePresenter callbacks.
 */
class ServicerPresenter (private val servicerId:Long,baseView: CustomerDescFragment) : BasePresenter<Void, AnswerCallback>(baseView) {


    fun loadServicer() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            ApiClient.queryDocumentCategories(servicerId ,object:ApiCallback<ApiResponse<Potentials>>(){
                override fun onSuccess(response: ApiResponse<Potentials>?) {
                    if(response == null) {
                        // This calls the ApiCallback's own onError. Code 200 with an empty message
                        // falls through to the generic network error toast.
                        this.onError(200,"")
                        return
                    }
                    if(response.isSuccess() && response.result != null) {
                        val result = response.result
                        // mView is nullable, so the result is silently dropped if no view is
                        // attached.
                        result?.let { mView?.onAnswerReceived(it) }
                    } else {
                        this.onError(200,response.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    // A server message is shown only for code 200 with a non-empty text. Any other
                    // code or an empty message shows the generic network error.
                    if (code == 200 && message != null && !message.isEmpty()) {
                        ToastUtil.showToast(message)
                    } else {
                        ToastUtil.showNetworkError()
                    }
                }
            })
        } else {
            ToastUtil.showNetworkError()
        }
    }

    /**
     * loadServicer never calls these BasePresenter callbacks, so they are left empty.
     */
    override fun onSuccess(t: Void?) {
    }

    override fun onStart() {
    }

    override fun onError(code: Int, message: String?) {
    }
}
