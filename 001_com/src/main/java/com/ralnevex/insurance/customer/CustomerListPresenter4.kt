/*
 * Loads one page of customers through InsuranceApi and sends the outcome to the view. A non-empty
 * list goes to onItemAction. On an empty or failed load, "FIRST" and "DOWN" loads show the empty
 * view or the network error, and any other load asks the view to retry. The latest arguments are
 * kept in fields so that reload() can repeat the request. The loading flag drops calls made while
 * a request is in flight, and both callbacks clear it.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class CustomerListPresenter4(view: TodayTaskListener) : BasePresenter<Any, TodayTaskListener>(view) {

    private var loading = false
    private var loadDirection = "DOWN"
    private var pageIndex = 1
    private var keyword: String? = null
    /**
     * This is replaced only by a non-empty list, so reload() reuses the last non-empty id list
     * even after a call that passed null or an empty list.
     */
    private var pendingIds: List<Int>? = null



    fun loadCustomers(ids: List<Int>?, keyword: String?, pageIndex: Int, operate: String) {
        if (ids != null && ids.isNotEmpty()) {
            this.pendingIds = ids
        }
        this.keyword = keyword
        this.pageIndex = pageIndex
        this.loadDirection = operate
        //第一次加载提示
        if (operate == "FIRST") {
            // The network check and spinner run before the in-flight guard, so they still happen
            // when the call is then dropped.
            if (!NetworkUtils2.isNetworkConnected(InsuranceApplication.application)) {
                getView()?.showNetError()
                return
            }
            getView()?.showLoading()
        }
        // The fields above are already updated at this point, so a dropped call still changes what
        // reload() will request.
        if (loading) {
            return
        }
        loading = true
        // An empty id list is sent as null
        InsuranceApi.queryCustomerListNew(1, ids?.takeIf { it.isNotEmpty() }, null, -1, -1, keyword, pageIndex, object : ApiCallback<BaseEntity3<CustomerListResultEntity>>() {
            override fun onSuccess(result: BaseEntity3<CustomerListResultEntity>?) {
                loading = false
                if (result != null && result.isSuccess && result.result != null) {
                    val itemEntity = result.result
                    if (itemEntity != null && !itemEntity.customerList.isNullOrEmpty()) {
                        getView()?.dismissNetError()
                        getView()?.onItemAction(itemEntity,operate,result.timestamp)
                        return
                    }
                }
                // This is reached when the result is unsuccessful, null, or has a null or empty
                // customerList.
                if (operate == "FIRST" || operate == "DOWN") {
                    getView()?.let {
                        it.showEmptyView(com.ralnevex.common.R.mipmap.br_pager_search_error, InsuranceApplication.application.getString(R.string.br_m_insurance_not_customer))
                    }
                } else {
                    getView()?.onRetry()
                }
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                if (operate == "FIRST" || operate == "DOWN") {
                    getView()?.showNetError()
                } else {
                    getView()?.onRetry()
                }
            }
        })
    }

    override fun onSuccess(context: Any?) {

    }

    override fun onError(qrCode: Int, errMsg: String) {
    }

    /**
     * Repeats the last request with its stored keyword, page and direction.
     */
    override fun reload() {
        loadCustomers(pendingIds, keyword, pageIndex, loadDirection)
    }

}
