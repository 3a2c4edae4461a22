/*
 * Fetches a result through InsuranceApi.queryRandomCard and passes it to a MomentsListView.
 * loadData starts a refresh that shows the loading indicator. refresh checks the network first. It
 * then either hands a non-null result to the view or shows a toast. The pullDown flag decides
 * whether the loading indicator is shown and, on the failure paths, hidden again.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class HealthCardPresenter(view: MomentsListView) : BasePresenter<Any, MomentsListView>(view) {

    override fun loadData() {
        refresh(true)
    }

    override fun onDataLoaded(result: Any?) {

    }

    fun refresh(pullDown: Boolean) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (pullDown) {
                getView()?.showLoading()
            }
            InsuranceApi.queryRandomCard(object : ApiCallback<ApiResponse<ShareArticle2>>() {
                override fun onSuccess(shareDetailVoApiResponse: ApiResponse<ShareArticle2>?) {
                    // A response is used only when it is non-null, flagged successful and carries
                    // a result; any other response shows its message as a toast.
                    if (shareDetailVoApiResponse != null && shareDetailVoApiResponse.isSuccess && shareDetailVoApiResponse.result != null) {
                        val view = getView() ?: return
                        view.dismissNetError()
                        shareDetailVoApiResponse.result?.let { view.showResult(it) }
                    } else {
                        ToastUtil.showToast(shareDetailVoApiResponse?.message)
                        if (pullDown) {
                            getView()?.hideLoading()
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    if (pullDown) {
                        getView()?.hideLoading()
                    }
                    // Only code 200 shows the supplied message; every other code gets the generic
                    // error toast.
                    if (code == 200) {
                        ToastUtil.showErrorToast(msg)
                    } else {
                        ToastUtil.showDefaultError()
                    }
                }
            })
        } else {
            if (pullDown) {
                getView()?.hideLoading()
            }
            ToastUtil.showDefaultError()
        }
    }

    override fun onError(code: Int, msg: String?) {

    }
}
