/*
 * Loads question content each time the presenter resumes, reporting progress through the view and
 * failures through toasts. loadArticles checks connectivity, shows loading, calls
 * ApiClient.getQuestions with 0, and passes a non-null result to view.onAction. Every outcome,
 * including the offline one, dismisses the loading state.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class TopArticlePresenter(view: ActionCallback) : BasePresenter<Any?, ActionCallback>(view) {

    override fun onResume() {
        loadArticles()
    }

    override fun onModelBound(t: Any?) {

    }

    override fun onError(code: Int, msg: String?) {
    }

    fun loadArticles() {
        if (NetworkUtils.isNetworkConnected(context)) {
            view?.showLoading()
            ApiClient.getQuestions(0, object : ApiCallback<ApiResponse<WenwenContent>?>(){
                override fun onSuccess(response: ApiResponse<WenwenContent>?) {
                    if (response?.isSuccess == true && response.result != null) {
                        view?.dismissNetError()
                        view?.dismissLoading()
                        response.result?.let {
                            view?.onAction(it)
                        }
                    } else {
                        ToastUtil.showMessage(response?.message)
                        view?.dismissLoading()
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    // A code of 200 shows the message it came with, and any other code shows the
                    // default error.
                    if (code == 200) ToastUtil.showToast(msg) else ToastUtil.showDefaultError()
                    view?.dismissLoading()
                }

            })
        } else {
            ToastUtil.showDefaultError()
            view?.dismissLoading()
        }
    }

}
