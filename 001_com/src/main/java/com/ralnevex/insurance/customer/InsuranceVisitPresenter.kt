/*
 * Presenter that loads top-visitor data and hands it to its view. loadData shows a progress dialog
 * and starts the request only when ContextCompatHelper.isAppActive accepts the context; otherwise
 * it just dismisses loading. Each callback returns early once the view is detached. A successful
 * result that has bannerArticle or channels goes to onRecordLoaded, and any other outcome goes
 * through onError.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.VisitTopResponseEntity as VisitResult

class InsuranceVisitPresenter(view: WeChatMoneyHistoryCallback) :
    BasePresenter<VisitResult, WeChatMoneyHistoryCallback>(view) {

    override fun loadData() {
        if (ContextCompatHelper.isAppActive(context)) {
            view?.showProgressDialog()
            fetchReferralGuide()
        } else {
            view?.dismissLoading()
        }
    }

    fun fetchReferralGuide() {
        ApiClient.fetchTopVisitors(1, 1, object : ApiCallback<ApiResponse<VisitResult>>() {
            override fun onSuccess(data: ApiResponse<VisitResult>?) {
                if (!this@InsuranceVisitPresenter.isViewAttached) {
                    return
                } else {
                    if (data == null || !data.isSuccess) {
                        // A null or unsuccessful response is passed on with code 0, so onError
                        // shows the generic error and not the response message.
                        onError(0, data?.message)
                    } else {
                        // A result is accepted when at least one of bannerArticle and channels is
                        // present; if both are null, it counts as an error.
                        if (data.result?.bannerArticle != null || data.result?.channels != null) {
                            this@InsuranceVisitPresenter.view?.onRecordLoaded(data.result ?: return)
                            this@InsuranceVisitPresenter.view?.dismissNetError()
                        } else {
                            onError(0, data.message)
                        }
                    }
                }
            }

            override fun onError(code: Int, message: String?) {
                if (!this@InsuranceVisitPresenter.isViewAttached) {
                    return
                } else {
                    this@InsuranceVisitPresenter.view?.dismissLoading()
                    // Only code 200 shows the given message, and both onError calls in onSuccess
                    // pass 0, so they always reach showError.
                    if (code == 200) {
                        ToastUtil.showToast(message)
                    } else {
                        ToastUtil.showError()
                    }
                }
            }

        })
    }

    /**
     * Left empty; fetchReferralGuide's callback reports results straight to the view.
     */
    override fun onLoadSuccess(data: VisitResult?) {}

    override fun onLoadFailed(code: Int, message: String?) {}
}
