/*
 * Loads a customer's talk-type list for an ItemListListener view. start() reloads whatever
 * customerId was last stored, and a request is sent only when the network is available. Results
 * and failures are reported back through the view.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter

class CustomerDetailPresenter(view: ItemListListener) :
    BasePresenter<Any, ItemListListener>(view) {

    /**
     * Stored by loadCustomerDetail so start() can repeat the last load; it stays 0 until a load
     * has been made.
     */
    var customerId = 0L

    override fun start() {
        loadCustomerDetail(customerId)
    }

    fun loadCustomerDetail(customerId: Long) {
        this.customerId = customerId
        // Without a network the request is skipped and loading is hidden, with no message shown.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            view?.hideLoading()
            return
        }

        view?.showLoading()

        InsuranceApi.queryTalkTypeList(customerId, object : ApiCallback<BaseEntity3<TalkTypeResultEntity>>() {
            override fun onSuccess(resp: BaseEntity3<TalkTypeResultEntity>?) {
                // A null response, a failed flag, or a null or empty dataList are all handled as
                // failure.
                if (resp != null && resp.isSuccess && resp.result?.dataList?.isNotEmpty() == true) {
                    this@CustomerDetailPresenter.view?.dismissNetError()
                    resp.result?.dataList?.let {
                        this@CustomerDetailPresenter.view?.onItemsLoaded(it)
                    }
                } else {
                    // This call resolves to the callback's own onError below, not the presenter's,
                    // so the message is toasted and loading is hidden.
                    onError(0, resp?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                ToastUtils.show(msg)
                this@CustomerDetailPresenter.view?.hideLoading()
            }
        })
    }

    override fun onSuccess(resp: Any?) {

    }

    override fun onError(code: Int, msg: String?) {}
}
