/*
 * Loads location entries for the given adCode into a CollectListView, through onRefresh or a
 * direct loadAdList call. A failed or empty answer is passed to the callback's own onError, which
 * hides loading and shows a toast.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class AdCodeListPresenter(
    baseView: CollectListView,
    private val adCode: String
) : BasePresenter<Void, CollectListView>(baseView) {

    override fun onDataLoaded(data: Void?) {
    }

    override fun onError(errorCode: Int, errorInfo: String?) {
    }

    override fun onRefresh() {
        loadAdList()
    }

    /**
     * 获取行政区数据
     */
    fun loadAdList() {
        view?.showLoading()
        HealthApiClient.instance.queryLocationList(adCode, object : ApiCallback<BaseEntity3<ChangeAgentCityListResponse>>() {
            override fun onSuccess(response: BaseEntity3<ChangeAgentCityListResponse>?) {
                // An empty or missing locationInfos counts as a failure, so the list is only
                // replaced with non-empty data.
                if ((response?.isSuccess == true) && !response?.result?.locationInfos.isNullOrEmpty()) {
                    view?.hideLoading()
                    view?.dismissNetError()
                    view?.showList(response?.result?.locationInfos)
                } else {
                    // This resolves to the callback's onError, where code 200 makes a non-empty
                    // server message appear as the toast.
                    onError(200, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                view?.hideLoading()
                if (code == 200 && !message.isNullOrEmpty()) {
                    ToastUtils.show(message)
                } else {
                    ToastUtils.showError()
                }
            }
        })
    }
}
