/*
 * Searches resource customers page by page and turns each outcome into a view call. loadCustomers
 * stores its arguments before the request, so reload can repeat the last one. Only a FIRST load
 * checks the network and shows loading. Failures on FIRST or DOWN show a full empty or
 * network-error state, while any other operate only calls onBannerDismiss.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.R.mipmap
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class CustomerListPresenter3(view: BannerActionListener) :
    BasePresenter<Any, BannerActionListener>(view) {

    private var keyword: String? = null
    private var pageNum = 1
    /**
     * Stays DOWN until loadCustomers runs.
     */
    private var loadType = "DOWN"

    fun loadCustomers(keyword: String?, pageNum: Int, operate: String) {
        this.keyword = keyword
        this.pageNum = pageNum
        loadType = operate
        if (operate == "FIRST") {
            if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
                view?.showNetError()
                return
            }
            view?.showLoading()
        }
        ApiClient.searchResourceCustomers(
            keyword,
            pageNum,
            object : ApiCallback<ApiResponse<ResourceCustomerResult>>() {
                override fun onSuccess(response: ApiResponse<ResourceCustomerResult>?) {
                    val result = response?.result
                    // A null response, a failure flag, a null result and a null or empty customer
                    // list are all treated as having no data.
                    if (response == null || !response.isSuccess || result == null || result.customerList.isNullOrEmpty()) {
                        if (operate == "FIRST" || operate == "DOWN") {
                            view?.showEmptyView(
                                mipmap.br_pager_search_error,
                                InsuranceApplication.application.getString(R.string.br_m_insurance_not_customer)
                            )
                        } else {
                            view?.onBannerDismiss()
                        }
                    } else {
                        // The network-error state is cleared before the result is handed over.
                        view?.dismissNetError()
                        view?.onBannerClick(result, operate, response.timestamp)
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    if (operate == "FIRST" || operate == "DOWN") {
                        view?.showNetError()
                    } else {
                        view?.onBannerDismiss()
                    }
                }
            }
        )
    }

    override fun onSuccess(data: Any?) {}

    override fun onFailure(code: Int, msg: String?) {}

    /**
     * Repeats the last request with the stored keyword, page and operate. Before any load, this is
     * a DOWN load of page 1 with no keyword.
     */
    override fun reload() {
        loadCustomers(keyword, pageNum, loadType)
    }
}
