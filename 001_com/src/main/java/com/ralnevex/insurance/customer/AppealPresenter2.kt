/*
 * Loads one appeal record for appealId through FeedbackApi.queryMethodInfo and shows it on the
 * VisitActionView. The view gets the record itself, an empty view when the response has no result,
 * or the network-error view on failure. setAppealId must be called before loadData, because with a
 * null id requestAppealResult returns without a request. The loading flag blocks overlapping
 * loadData calls until a callback clears it.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class AppealPresenter2(baseView: VisitActionView) : BasePresenter<Any, VisitActionView>(baseView) {

    private var appealId: Long? = null

    private var loading: Boolean = false

    override fun onSuccess(data: Any?) = Unit

    public override fun onError(code: Int, message: String?) = Unit

    public override fun loadData() {
        if (viewOf() == null || loading) {
            return
        }
        // 检测网络
        if (NetworkUtils.isNetworkAvailable(context)) {
            viewOf()?.showLoading(true, null)
            // Set only when an id exists, because only then does a request run whose callback will
            // clear it; with a null id, later loadData calls are not blocked.
            loading = appealId != null
            requestAppealResult()
        } else {
            viewOf()?.showNetError(true, null)
            ToastUtil.showLoadFailed()
        }
    }

    fun requestAppealResult() {
        FeedbackApi.queryMethodInfo(appealId ?: return,
                object : ApiCallback<ApiResponse<MethodResultEntity>>() {

                    override fun onSuccess(response: ApiResponse<MethodResultEntity>?) {
                        // Cleared before the detached check so a screen that went away does not
                        // keep later loads blocked.
                        loading = false
                        if (isViewDetached()) {
                            return
                        }
                        if (response == null || !response.isSuccess) {
                            viewOf()?.showNetError(true, null)
                        } else {
                            if (response.result == null) {
                                viewOf()?.showEmptyView(0, null)
                            } else {
                                response.result?.let { viewOf()?.showVisitAction(it) }
                                viewOf()?.dismissNetError()
                            }
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        loading = false
                        if (isViewDetached()) {
                            return
                        }
                        viewOf()?.showNetError(true, null)
                        ToastUtil.showLoadFailed()
                    }
                })
    }

    fun setAppealId(id: Long?) {
        appealId = id
    }
}
