package com.common

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.AskFeedbackCountEntity
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ShareStatusHolder

/**
 * The rotate home screen (AiInsuranceRotateActivity). fetchData, run on every page change and
 * every 10 s while the screen is started, asks for the ask-feedback counts and publishes them:
 * answered feedback to ShareStatusHolder.primaryStatus (the red dot of the ask card, which makes
 * GsAskPresenter fetch the answers), feedback still waiting to secondaryStatus.
 */
class AiInsuranceRotatePresenter(view: LoadingView) : BasePresenter<Any, LoadingView>(view) {

    override fun onSuccess(data: Any?) {}

    fun fetchData() {
        if (!NetworkUtils.isNetworkAvailable(InsuranceApplication.application)) return
        InsuranceApi.queryFeedbackCount(object : ApiCallback<BaseEntity3<AskFeedbackCountEntity>>() {
            override fun onSuccess(response: BaseEntity3<AskFeedbackCountEntity>?) {
                val counts = response?.takeIf { it.isSuccess }?.result ?: return
                ShareStatusHolder.primaryStatus.value = counts.answerCount ?: 0
                ShareStatusHolder.secondaryStatus.value = counts.waitAnswerCount
            }

            override fun onError(code: Int, message: String?) {}
        })
    }
}
