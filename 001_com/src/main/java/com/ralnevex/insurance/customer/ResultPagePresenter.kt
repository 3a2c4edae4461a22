/*
 * Drives a result page through two requests against the same url. loadResultInfo checks the
 * platform login, and fetchDetail confirms it, sending force as 1 or 0. Each request shows loading
 * first and reports back through the view, which is looked up in each callback so that a detached
 * view is skipped.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import com.ralnevex.common.base.presenter.BasePresenter

class ResultPagePresenter(view: ToolPageView, val url: String): BasePresenter<Any, ToolPageView>(view) {
    fun loadResultInfo() {
        getView()?.let {
            it.showLoading()
        }
        HealthApiClient.instance.checkPlatformLogin(url, object : ApiCallback<BaseEntity3<JsonElement>>() {
            override fun onSuccess(data: BaseEntity3<JsonElement>?) {
                // The network-error state is cleared before the result is checked, so a rejected
                // response also clears it and passes its message to onPageSelected.
                getView()?.dismissNetError()
                if (data != null && data.isSuccess()) {
                    getView()?.onLoadFinished()
                } else {
                    getView()?.onPageSelected(data?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                ToastUtils.show(message)
                getView()?.showNetError()
            }
        })
    }

    fun fetchDetail(force: Boolean) {
        getView()?.let {
            it.showLoading()
        }
        HealthApiClient.instance.confirmPlatformLogin(url, if (force) 1 else 0, object : ApiCallback<BaseEntity3<JsonElement>>() {
            override fun onSuccess(data: BaseEntity3<JsonElement>?) {
                getView()?.dismissLoading()
                if (data != null && data.isSuccess()) {
                    getView()?.onRetry()
                } else {
                    // A null response is reported with code 200, which falls into the toast branch
                    // of onError.
                    onError(data?.code ?: 200, data?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                getView()?.dismissLoading()
                // Only code 130024 goes to onRefresh without a toast; any other code just shows
                // the message.
                if (code == 130024) {
                    getView()?.onRefresh()
                } else {
                    ToastUtils.show(message)
                }
            }

        })
    }

    override fun onDataSuccess(data: Any?) {

    }

    override fun onDataError(code: Int, message: String?) {

    }

    override fun loadData() {
        loadResultInfo()
    }
}
