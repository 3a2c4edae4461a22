/*
 * Turns one save of the mark text into one of several outcomes, checked in order: blank text stops
 * at the view, and text with no customer to save to goes back through showWarning. Otherwise,
 * after a network check, one of two requests runs. Both requests report the same way: a successful
 * response toasts through the view, and anything else toasts through ToastUtil.
 */
package com.support

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CommonCustomerEntity
import com.ralnevex.insurance.customer.CustomerManageUpdateEntity
import com.ralnevex.insurance.customer.CustomerMarkInfo
import com.ralnevex.insurance.customer.EntityHolder
import com.ralnevex.insurance.customer.EventBusUtil
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.PhysiqueTestView
import com.ralnevex.insurance.customer.ToastUtil

/**
 * Saves the text of CustomerMarkAddActivity. Without a customer (customerId -1) the text goes back
 * to the caller; with a customer entity it is the content of that customer's manage update;
 * otherwise it is added as the customer's mark.
 */
class CustomerMarkPresenter(
    view: PhysiqueTestView,
    private val customerId: Long,
    private val customerEntity: CommonCustomerEntity? = null
) : BasePresenter<Any, PhysiqueTestView>(view) {

    fun saveContent(content: String?) {
        // An empty text only shows the empty-content tip.
        if (content.isNullOrBlank()) {
            view?.showLoading()
            return
        }
        val entity = customerEntity
        // A customerId of 0 counts as no customer, like -1. For example, with no entity and id 0,
        // the text goes to showWarning and no request is made.
        if (entity == null && customerId <= 0) {
            view?.showWarning(content)
            return
        }
        // The network check comes after the two local cases, so blank text or a missing customer
        // never shows the no-network toast.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.showNoNetwork()
            return
        }
        if (entity != null) {
            ApiClient.updateCustomerManage(entity.customerId, entity.manageType, content,
                object : ApiCallback<ApiResponse<CustomerManageUpdateEntity>>() {
                    override fun onSuccess(response: ApiResponse<CustomerManageUpdateEntity>?) {
                        if (response?.isSuccess == true) {
                            // The entity is updated before it is posted, so subscribers to
                            // EntityHolder see the saved text.
                            entity.content = content
                            EventBusUtil.post(EntityHolder(entity))
                            view?.showToast(response.message)
                        } else {
                            // A refusal, or a null response, is routed to onError with code 200,
                            // so the server's message, if any, is shown rather than the generic
                            // error.
                            onError(200, response?.message)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        // Code 200 here marks a refusal passed on by onSuccess, so its message is
                        // shown. Any other code gets the generic error toast.
                        if (code == 200) ToastUtil.showMessage(message) else ToastUtil.showError()
                    }
                })
        } else {
            ApiClient.addCustomerMark(customerId, content,
                object : ApiCallback<ApiResponse<CustomerMarkInfo>>() {
                    override fun onSuccess(response: ApiResponse<CustomerMarkInfo>?) {
                        if (response?.isSuccess == true) {
                            view?.showToast(response.message)
                        } else {
                            onError(200, response?.message)
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        if (code == 200) ToastUtil.showMessage(message) else ToastUtil.showError()
                    }
                })
        }
    }
}
