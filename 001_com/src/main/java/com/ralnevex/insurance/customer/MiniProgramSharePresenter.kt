/*
 * Fetches share info for a product and passes it to the view together with the chosen share
 * target. shareMiniProgram checks connectivity, shows loading and calls ApiClient.shareInvite; its
 * callback hides loading and then either calls onShareMedia or shows a toast. The base-class hooks
 * stay empty, and results arrive only through that callback.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.socialize.share.core.SocializeMedia

class MiniProgramSharePresenter(view: ShareMediaListener) :
    BasePresenter<Void, ShareMediaListener>(view) {
    fun shareMiniProgram(
        productId: Int,
        productType: Int,
        target: SocializeMedia
    ) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            getView()?.showLoading()
            ApiClient.shareInvite(
                productId,
                productType,
                object : ApiCallback<ApiResponse<ShareInfoEntity>>() {
                    override fun onSuccess(response: ApiResponse<ShareInfoEntity>?) {
                        getView()?.dismissLoading()
                        // A null response only hides loading.
                        if (null == response) {
                            return
                        }
                        if (response.isSuccess() && null != response.result) {
                            getView()?.onShareMedia(target, response.result)
                        } else {
                            ToastUtil.showToast(response.message)
                        }
                    }

                    override fun onError(code: Int, msg: String?) {
                        // Code 200 shows the returned message; any other code shows the generic
                        // network error.
                        if (code == 200) {
                            ToastUtil.showErrorToast(msg)
                        } else {
                            ToastUtil.showNetworkError()
                        }
                        getView()?.dismissLoading()
                    }
                })
        } else {
            ToastUtil.showNetworkError()
        }
    }

    fun onStop() {

    }

    override fun onData(data: Void?) {

    }

    override fun onError(code: Int, message: String?) {

    }
}
