/*
 * Loads one page of customers and sends the outcome to the view, treating page 1 differently from
 * later pages. A failure on page 1 shows an error screen, while a failure on a later page only
 * shows the empty state; onRefresh always restarts from page 1.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication

class CardListPresenter(view: CustomerListView2) : BasePresenter<Any, CustomerListView2>(view) {

    fun loadData(pageNo: Int) {
        // Network availability is checked first, so an offline call never reaches ApiClient and
        // goes straight to the page-based error handling.
        if (NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) {
            // The loading indicator appears only for the first page; later pages load without it.
            if (pageNo == 1) {
                view?.let {
                    it.showLoading()
                }
            }
            ApiClient.getMakeMoneyCustomers(pageNo, 1, object : ApiCallback<ApiResponse<ClueCustomerListEntity>>() {
                    override fun onSuccess(response: ApiResponse<ClueCustomerListEntity>?) {
                        // Success needs a non-null response flagged isSuccess with a non-null
                        // result; anything else falls to the page-based error branch.
                        if (response != null && response.isSuccess && response.result != null) {

                            view?.dismissNetError()

                            response.result?.let { view?.showCustomers(it, response.timestamp) }

                        } else {
                           if (pageNo == 1) {
                                view?.let {
                                    it.showError()
                                }
                            } else {
                                view?.showEmpty()
                            }
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        if (pageNo == 1) {
                            view?.let {
                                it.showNetError()
                            }
                        } else {
                            view?.showEmpty()
                        }
                    }

                })
        } else {
            if (pageNo == 1) {
                view?.let {
                    it.showNetError()
                }
            } else {
                view?.showEmpty()
            }
        }
    }

    override fun onResult(o: Any?) {

    }

    override fun onRefresh() {
        loadData(1)
    }

    override fun onFail(code: Int, message: String?) {

    }

}
