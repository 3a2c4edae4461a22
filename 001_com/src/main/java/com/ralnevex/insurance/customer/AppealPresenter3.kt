/*
 * Drives the appeal-record screen: each public method shows a loading state, sends one ApiClient
 * request with an anonymous ApiCallback, and reports the outcome to the AppealRecordView. A
 * response counts as success only when isSuccess() is true and, where a payload is read, that
 * payload is non-null. Otherwise the callback passes the message to its own onError, so a rejected
 * response and a network failure take the same path. loadData starts loadAppealRecord, and the
 * presenter's own onSuccess and onError do nothing.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity

class AppealPresenter3(view: AppealRecordView) : BasePresenter<Any, AppealRecordView>(view) {

    fun cancelAppeal(id: Long) {
        view?.showLoading()

        ApiClient.submitReloginFeedback(id, object : ApiCallback<ApiResponse<Void>>() {

            override fun onSuccess(t: ApiResponse<Void>?) {
                if (t?.isSuccess() == true) {
                    view?.dismissLoading()
                    view?.onAppealCancelled()
                } else {
                    // Unqualified onError here resolves to this callback's own handler, not the
                    // presenter's no-op, so a rejected response hides loading and toasts its
                    // message; the code 200 is never read.
                    onError(200, t?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                view?.dismissLoading()
                ToastUtil.show(msg)
            }
        })
    }


    /**
     * 加载申诉记录
     */
    fun loadAppealRecord() {
        view?.showLoading(true, null, false)

        ApiClient.queryAppeals(object : ApiCallback<ApiResponse<AppealRecordEntity>>() {
            override fun onSuccess(result: ApiResponse<AppealRecordEntity>?) {
                val payload = result?.result

                if (result?.isSuccess() == true && payload != null) {
                    view?.dismissNetError()
                    view?.showAppealRecord(payload)
                } else {
                    onError(200, result?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                view?.showNetError()
            }
        })
    }

    fun checkAppealable(id: Long) {
        view?.showLoading()
        ApiClient.cancelAppeal(id, object : ApiCallback<ApiResponse<AppealCancelEntity>>() {
            override fun onSuccess(result: ApiResponse<AppealCancelEntity>?) {
                val payload = result?.result

                // cancelResult must be exactly true; a false or null value falls to the error path
                // even when isSuccess() is true.
                if (result?.isSuccess() == true && payload != null && payload.cancelResult == true) {
                    view?.dismissLoading()
                    view?.showEmpty()
                } else {
                    onError(200, result?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                view?.dismissLoading()
                ToastUtil.show(msg)
            }
        })
    }

    override fun loadData() {
        loadAppealRecord()
    }

    override fun onSuccess(result: Any?) {
        // no-op
    }

    override fun onError(code: Int, msg: String?) {
        // no-op
    }
}
