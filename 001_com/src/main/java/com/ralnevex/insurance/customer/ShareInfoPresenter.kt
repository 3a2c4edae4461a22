/*
 * Loads the share banner configuration for a view. loadInitial checks that the app is active,
 * shows loading and sends the request. The callback then either hands the result to the view or
 * puts the view into its network-error state. Callbacks that arrive while isDetached is true
 * return without touching the view.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class ShareInfoPresenter(view: ResultCallback3) : BasePresenter<VisitResult?, ResultCallback3?>(view) {
    private fun loadShareInfo() {
        ApiClient.getShareBannerConfig(object : ApiCallback<ApiResponse<DetailEntity>>() {
            override fun onSuccess(response: ApiResponse<DetailEntity>?) {
                if (isDetached) {
                    return
                }
                // A response is usable only when it succeeded and its result has a non-empty types
                // list. Anything else goes to this callback's own onError with code 0.
                if (response != null && response.isSuccess() && response.result?.types != null && !response.result?.types.isNullOrEmpty()) {
                    view?.onResult(response.result ?: return)
                    view?.dismissNetError()
                } else {
                    onError(0, response?.message)
                }
            }

            override fun onError(i: Int, s: String?) {
                if (isDetached) {
                    return
                }
                view?.showNetError()
                // Code 200 means the server answered, so its message is shown. Any other code,
                // including the 0 from failed validation, gets the generic network toast.
                if (i == 200) {
                    ToastUtil.showToast(s)
                } else {
                    ToastUtil.showNetworkError()
                }
            }
        })
    }

    override fun loadInitial() {
        if (ContextCompatHelper.isAppActive(context)) {
            view?.showLoading()
            loadShareInfo()
        } else {
            view?.showNetError()
        }
    }

    override fun onResult(result: VisitResult?) {
    }

    override fun onError(i: Int, s: String?) {
    }
}
