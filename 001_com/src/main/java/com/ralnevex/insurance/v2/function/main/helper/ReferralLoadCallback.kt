/*
 * Receives the outcome of a customer referral request and dismisses the LoadingView's indicator on
 * both paths. On success, a non-empty money info list opens the referral screen, otherwise a
 * recommend bubble opens the empty-state screen, and with neither a please-retry toast is shown;
 * on error the message is toasted.
 */
package com.ralnevex.insurance.v2.function.main.helper

import com.ralnevex.insurance.customer.CustomerReferralRepository as CustomerReferralRequest
import com.ralnevex.insurance.customer.CustomerReferralResponseEntity
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralActivity
import com.ralnevex.insurance.function.makemoney.activity.CustomerReferralEmptyActivity

internal class ReferralLoadCallback(private val loadingView: LoadingView) : CustomerReferralRequest.Callback {

    override fun onSuccess(responseEntity: CustomerReferralResponseEntity) {
        loadingView.dismissLoading()

        val list = responseEntity.customerMakeMoneyInfoList
        if (list != null && list.isNotEmpty()) {
            // A null host context ends the method with no screen opened, after the loading
            // indicator has already been dismissed.
            CustomerReferralActivity.start(loadingView.hostContext ?: return, responseEntity)
        } else if (responseEntity.recommendBubbleEntity != null) {
            CustomerReferralEmptyActivity.start(loadingView.hostContext
                    ?: return, responseEntity.recommendBubbleEntity)
        } else {
            ToastUtils2.showToast(loadingView.hostContext, "正在为您生成数据，请稍后再试")
        }
    }

    override fun onError(code: Int, message: String?) {
        loadingView.dismissLoading()
        ToastUtils2.showToast(loadingView.hostContext, message)
    }
}
