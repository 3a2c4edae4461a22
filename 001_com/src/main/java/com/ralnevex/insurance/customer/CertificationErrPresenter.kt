/*
 * Loads the user's appeal record for the certification error screen and tells the view to show
 * either that record or an empty state. The loading indicator is shown before the request and
 * dismissed on every outcome, and a failed response takes the same path as a network error.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity

/**
 * 实名认证
 */
class CertificationErrPresenter(view: CertificationErrView) :
        BasePresenter<Any, CertificationErrView>(view) {

    fun loadAppeal() {
        view?.showLoading()
        ApiClient.queryAppeals(object : ApiCallback<ApiResponse<AppealRecordEntity>>() {
            override fun onSuccess(data: ApiResponse<AppealRecordEntity>?) {
                if (data?.isSuccess() == true) {
                    view?.dismissLoading()
                    if (data.result?.hasAppeal() == true) {
                        view?.showAppeal(data.result!!)
                    } else {
                        view?.showEmpty()
                    }
                } else {
                    // Here this is the callback object, so a non-success response goes to the
                    // callback's onError below, not to the presenter's empty onError.
                    this.onError(200, data?.message)
                }
            }

            override fun onError(code: Int, msg: String?) {
                view?.dismissLoading()
                view?.showEmpty()
            }
        })

    }

    override fun onDataLoaded(data: Any?) {

    }

    override fun onError(code: Int, msg: String?) {

    }

    override fun onDestroy() {

    }


}
