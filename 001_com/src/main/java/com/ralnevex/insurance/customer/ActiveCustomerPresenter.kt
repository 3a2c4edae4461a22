/*
 * Loads either a customer's visit details or a season's unuploaded local record from the network,
 * and pushes the result to an ActiveCustomerView. loadData picks the path from seasonId. Both
 * paths share the requesting flag, so a call made while a request is pending returns at once. Each
 * path shows loading before its request and routes failures, including malformed successful
 * responses, into its callback's onError, which hides loading and clears the flag.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class ActiveCustomerPresenter(
        viewCustomer: ActiveCustomerView,
        val customerId: Long,
        val seasonId: Long
) : BasePresenter<Any, ActiveCustomerView>(viewCustomer) {

    /**
     * Set when a request is issued and cleared by that request's callback. It is shared by both
     * load methods, so a call to either is ignored while the other is pending.
     */
    private var requesting = false

    fun loadCustomerData() {
        if (requesting) {
            return;
        }
        getView()?.let { it.showLoading() }
        InsuranceApi.queryPhoneVisitCompleteInfo(customerId,
                object : ApiCallback<BaseEntity3<CustomerVisitDetailsResult>>() {
                    override fun onSuccess(response: BaseEntity3<CustomerVisitDetailsResult>?) {
                        // A null or unsuccessful response is turned into a business error with
                        // code 200, so its message reaches the user as a toast.
                        if (response == null || !response.isSuccess) {
                            onError(200, response?.message)
                            return
                        }
                        val detail = response.result
                        // An incomplete detail, judged by isComplete(), is reported like a failed
                        // response instead of being shown.
                        if (detail == null || !detail.isComplete()) {
                            onError(200, response.message)
                            return
                        }
                        getView()?.let {
                            it.dismissNetError()
                            it.showCustomerDetail(detail)
                        }
                        requesting = false
                    }

                    override fun onError(code: Int, message: String?) {
                        getView()?.let {
                            it.hideLoading()
                        }
                        // only business errors are shown to the user
                        if (code == 200) {
                            ToastUtils.show(message)
                        }
                        requesting = false
                    }
                })
        // Set after the request is issued, and it stays true until onSuccess or onError resets it.
        requesting = true

    }

    fun loadSeasonHistory() {
        if (requesting) {
            return;
        }

        // Without a network connection nothing is requested and requesting stays false, so a later
        // call can try again.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            requesting = true
            getView()?.let {
                it.showLoading()
            }
            // The stored record for the current user and this season supplies the query
            // parameters. When there is none, every parameter is null and synced falls back to
            // false.
            val record: ShareEventRecordEntity? =
                    LocalStore.getInstance().queryShareEventRecord(UserManager.getCurrentUser().userId, seasonId)
            InsuranceApi.queryLocalCustDetail(
                    record?.expiresAt, record?.channel, record?.retryCount, record?.status, record?.priority, record?.synced ?: false,
                    object : ApiCallback<BaseEntity3<CustomerVisitUnUploadRecordEntity>>() {
                        override fun onSuccess(response: BaseEntity3<CustomerVisitUnUploadRecordEntity>?) {
                            if (response == null || !response.isSuccess || response.result == null) {
                                // A missing result counts as a failure too, and the code falls
                                // back to 0 when the response is null. This onError shows no
                                // toast, whatever the code.
                                onError(response?.code ?: 0, response?.message)
                            } else {
                                requesting = false
                                getView()?.let {
                                    it.dismissNetError()
                                    // The local record is handed to the view along with the server
                                    // result, and it may be null.
                                    response.result?.let { it1 -> it.showUnUploadRecord(it1, record) }
                                }
                            }
                        }

                        override fun onError(code: Int, message: String?) {
                            requesting = false
                            getView()?.let {
                                it.hideLoading()
                            }
                        }
                    })
        } else {
            getView()?.let {
                it.hideLoading()
            }
        }
    }

    override fun onSuccess(o: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun loadData() {
        // Any seasonId of 0 or more selects the season path. For example, a seasonId of -1 loads
        // the customer's visit details instead.
        if (seasonId > -1) {
            loadSeasonHistory()
        } else {
            loadCustomerData()
        }
    }

}
