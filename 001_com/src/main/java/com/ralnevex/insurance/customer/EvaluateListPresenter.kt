/*
 * Fetches goal info for a list view when the network is available and reports the outcome through
 * the view's callbacks. A successful response clears the network-error state and hands over the
 * goal list, which may be null. Every failure path shows a toast, then calls onLoadFailed and then
 * showNetError.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class EvaluateListPresenter(view: ListLoadCallback) : BasePresenter<Any, ListLoadCallback>(view) {
    fun loadEvaluateList() {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            getView()?.let {
                it.showLoading()
            }
            InsuranceApi.queryGoalInfo(object : ApiCallback<BaseEntity3<GoalInfoResult>>() {
                override fun onSuccess(data: BaseEntity3<GoalInfoResult>?) {
                    if (data != null && data.isSuccess()) {
                        getView()?.dismissNetError()
                        getView()?.onListLoaded(data.result?.goalInfoList)
                    } else {
                        // A null or unsuccessful response reuses onError with code 0, so it gets
                        // the same toast and error state as a transport failure.
                        onError(0, data?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    ToastUtils.show(message)
                    getView()?.onLoadFailed()
                    getView()?.showNetError()
                }
            })
        } else {
            ToastUtils.showNoNetwork()
            getView()?.onLoadFailed()
            getView()?.showNetError()
        }
    }

    override fun onDataSuccess(data: Any?) {

    }

    override fun onDataError(code: Int, message: String?) {

    }

    override fun loadData() {
        loadEvaluateList()
    }
}
