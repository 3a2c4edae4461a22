package com.shared

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CustomerListItem
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.ItemButton
import com.ralnevex.insurance.customer.ShareInfo3
import com.ralnevex.insurance.customer.SmsSendInfo
import com.ralnevex.insurance.customer.ToastUtil

/**
 * Fetches what a customer row's button sends to the number the user picked: the plan SMS
 * (InsuranceApi.sendPlanSms with the button's actData) or the invite link to share
 * (InsuranceApi.inviteSingle), then hands the button back to the view.
 */
class ReserveCusPresenter(view: ReserveCusView) : BasePresenter<Any, ReserveCusView>(view) {

    /** The SMS text of the button, sent to [phone] by the view. */
    fun onSmsSelected(phone: String?, item: CustomerListItem, button: ItemButton) {
        if (phone.isNullOrEmpty()) return
        getView()?.showProgressDialog(cancelable = false)
        InsuranceApi.sendPlanSms(button.actData ?: "", object : ApiCallback<ApiResponse<SmsSendInfo>?>() {
            override fun onSuccess(response: ApiResponse<SmsSendInfo>?) {
                val info = response?.result
                if (response?.isSuccess != true || info == null) {
                    onError(response?.code ?: 0, response?.message)
                    return
                }
                getView()?.dismissLoading()
                info.phone = phone
                button.action = info
                getView()?.onConfirm(item, button)
            }

            override fun onError(code: Int, message: String?) {
                getView()?.dismissLoading()
                ToastUtil.show(message)
            }
        })
    }

    /** The invite of the customer at [phone], shared by the view. */
    fun onCallSelected(phone: String?, item: CustomerListItem, button: ItemButton) {
        if (phone.isNullOrEmpty()) return
        getView()?.showProgressDialog(cancelable = false)
        InsuranceApi.inviteSingle(null, phone, item.customerId, object : ApiCallback<ApiResponse<ShareInfo3>>() {
            override fun onSuccess(response: ApiResponse<ShareInfo3>?) {
                val info = response?.result
                if (response?.isSuccess != true || info == null) {
                    onError(response?.code ?: 0, response?.message)
                    return
                }
                getView()?.dismissLoading()
                if (info.phone.isNullOrEmpty()) info.phone = phone
                button.extra = info
                getView()?.onCancel(item, button)
            }

            override fun onError(code: Int, message: String?) {
                getView()?.dismissLoading()
                ToastUtil.show(message)
            }
        })
    }
}
