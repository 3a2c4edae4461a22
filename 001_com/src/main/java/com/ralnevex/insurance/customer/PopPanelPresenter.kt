/*
 * Requests one page of records through queryAccountHistories for a PlanUpdateListener view and
 * maps each outcome to view calls for data, empty state, toasts and progress. start() raises the
 * loading flag and asks for page 1 with 30 items. The first non-null reply afterwards clears the
 * flag and dismisses the network error view.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class PopPanelPresenter(baseView: PlanUpdateListener) : BasePresenter<Void, PlanUpdateListener>(baseView) {

    private var loading : Boolean = false
    fun loadPanels(page:Int, pageSize: Int){

        // With no connection the request is skipped entirely, and the loading flag stays set.
        if(!NetworkUtils2.isConnected(context)){
            view?.hideLoading()
            return
        }

        HealthApiClient.queryAccountHistories(page,pageSize, object : ApiCallback<ApiResponse<HealthCoinHistory>>() {
            override fun onSuccess(healthCoinHistoryApiResponse: ApiResponse<HealthCoinHistory>?) {
                if (healthCoinHistoryApiResponse == null) {
                    return
                }
                if(loading){
                    loading = false
                    view?.dismissNetError()
                }
                if (healthCoinHistoryApiResponse.isSuccess && healthCoinHistoryApiResponse.result != null) {
                    val healthCoinHistory = healthCoinHistoryApiResponse.result
                    // A null dataList is not treated as empty; only a list of size 0 switches to
                    // the empty state.
                    val isEmpty = healthCoinHistory != null && healthCoinHistory.dataList?.size == 0
                    if (!isEmpty) {
                        view?.onPlanUpdated(healthCoinHistory)
                    }else{
                        view?.onPlanUpdated(null)
                        view?.showEmpty()
                    }
                } else {
                    ToastUtils.show(healthCoinHistoryApiResponse.message)
                    view?.onPlanUpdated(null)
                    view?.showEmpty()
                }
            }

            // Failures clear the shown data and hide the progress, but they leave the loading flag
            // set.
            override fun onError(code: Int, s: String?) {
                ToastUtils.show(s)
                view?.onPlanUpdated(null)
                view?.hideLoading()
            }
        })
    }

    override fun onSuccess(v: Void?) {}

    override fun onError(i: Int, s: String?) {}

    override fun start() {
        loading = true
        view?.showLoading()
        loadPanels(1,30)
    }


}
