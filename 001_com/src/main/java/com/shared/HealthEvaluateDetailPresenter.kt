package com.shared

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.HealthEvaluateExchangeResponseEntity
import com.ralnevex.insurance.customer.HealthEvaluateLatestRecordResponseEntity
import com.ralnevex.insurance.customer.RadioProgressListener
import com.ralnevex.insurance.customer.ToastUtil

/**
 * The presenter of one evaluation's detail card (HealthEvaluateDetailFragment): it reads the id of
 * the latest record of the evaluation ([RadioProgressListener.onDuration]) and unlocks a paid
 * evaluation ([RadioProgressListener.onComplete]).
 */
class HealthEvaluateDetailPresenter(view: RadioProgressListener, private val type: String?) :
    BasePresenter<Any, RadioProgressListener>(view) {

    private var loading = false

    /** True while an unlock request is in flight. */
    fun isLoading() = loading

    /**
     * Reads the latest record again; [showLoading] shows the card's loading state meanwhile.
     */
    fun setLoading(showLoading: Boolean) {
        val type = type ?: return
        if (showLoading) view?.showLoading()
        FeedbackApi.queryLatestEvaluateRecord(type, object : ApiCallback<ApiResponse<HealthEvaluateLatestRecordResponseEntity>>() {
            override fun onSuccess(data: ApiResponse<HealthEvaluateLatestRecordResponseEntity>) {
                view?.dismissLoading()
                if (data.isSuccess) view?.onDuration(data.result?.id)
            }

            override fun onError(code: Int, message: String?) {
                view?.dismissLoading()
            }
        })
    }

    fun unlock(id: String) {
        if (loading) return
        loading = true
        view?.showLoading()
        FeedbackApi.exchangeEvaluate(id, object : ApiCallback<ApiResponse<HealthEvaluateExchangeResponseEntity>>() {
            override fun onSuccess(data: ApiResponse<HealthEvaluateExchangeResponseEntity>) {
                loading = false
                view?.dismissLoading()
                if (data.isSuccess && data.result?.status == 1) view?.onComplete() else ToastUtil.show(data.message)
            }

            override fun onError(code: Int, message: String?) {
                loading = false
                view?.dismissLoading()
                ToastUtil.showError()
            }
        })
    }
}
