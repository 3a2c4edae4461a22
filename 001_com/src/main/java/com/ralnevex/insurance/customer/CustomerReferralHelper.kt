/*
 * Starts one customer referral request and opens a screen based on the result. A non-empty
 * customerMakeMoneyInfoList opens the referral screen. An empty or null list opens the empty-state
 * screen when a bubble entity is present, and shows a toast otherwise. The isLoading flag on this
 * singleton makes an overlapping call only show loading instead of sending a second request. Both
 * callbacks clear the flag, hide loading and dismiss the optional dialog.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralEmptyActivity

/**
 * 客户推荐辅助类
 */
object CustomerReferralHelper {

    /**
     * Set just before the request is sent and cleared in both onSuccess and onError.
     */
    var isLoading = false

    fun loadCustomerReferral(view: LoadingView?, dialog: BaseDialogFragment<*>? = null) {
        // The network check comes before the isLoading guard, so an offline call leaves the flag
        // untouched and shows no loading.
        if (!NetworkUtils.isNetworkAvailable(view?.hostContext)) {
            ToastUtil.showNetworkError()
            return
        }
        if (isLoading) {
            view?.showLoading()
            return
        }
        isLoading = true
        view?.showLoading()
        CustomerReferralRepository.apply {
            requesting = true
            request(object : CustomerReferralRepository.Callback {
                override fun onSuccess(entity: CustomerReferralResponseEntity) {
                    view?.dismissLoading()
                    isLoading = false
                    val customerMakeMoneyInfoList = entity.customerMakeMoneyInfoList
                    // A null list and an empty list take the same path.
                    if (customerMakeMoneyInfoList.isNullOrEmpty()) {
                        val recommendBubbleEntity = entity.recommendBubbleEntity
                        if (recommendBubbleEntity != null) {
                            view?.hostContext?.run {
                                CustomerReferralEmptyActivity.start(
                                    this,
                                    recommendBubbleEntity
                                )
                            }
                        } else {
                            ToastUtils2.show("正在为您生成数据，请稍后再试")
                        }
                    } else {
                        view?.hostContext?.run {
                            CustomerReferralActivity.start(this, entity)
                        }
                    }
                    dialog?.dismiss()
                }

                override fun onError(code: Int, message: String?) {
                    isLoading = false
                    view?.dismissLoading()
                    // Error messages reach the user only when code equals 200; any other code just
                    // closes loading and the dialog.
                    if (code == 200) {
                        ToastUtils2.show(message)
                    }
                    dialog?.dismiss()
                }
            })
        }
    }
}
