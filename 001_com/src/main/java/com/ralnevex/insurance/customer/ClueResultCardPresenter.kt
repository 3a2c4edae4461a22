/*
 * Requests result data for a StepCountView through ApiClient.queryAchievement and hands the
 * outcome to the view. A null meetingId gets full-view states: a loading indicator, then the data,
 * an empty view or a network error view. A non-null meetingId reports problems only by toast, or
 * hides loading when no data comes back. The requesting flag stops overlapping calls and is
 * cleared in both callbacks.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R

class ClueResultCardPresenter(view: StepCountView) : BasePresenter<Any, StepCountView>(view) {
    /**
     * Set just before the request is sent and cleared in onSuccess or onError; a loadData call in
     * between only shows a toast and returns.
     */
    private var requesting = false
    fun loadData(meetingId: Long?) {
        val context = InsuranceApplication.application
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (requesting) {
                ToastUtil.showToast(context.getString(R.string.br_m_insurance_clue_result_card_be_inquiring_tip))
                return
            }
            if (meetingId == null) {
                view?.showLoading()
            }
            requesting = true
            ApiClient.queryAchievement(meetingId,
                10,
                object : ApiCallback<ApiResponse<ClueResultResponseEntity>>() {
                    override fun onSuccess(data: ApiResponse<ClueResultResponseEntity>?) {
                        requesting = false
                        // Data counts only when the response is non-null, reports success and has
                        // a result; any earlier network error view is dismissed before the
                        // customers are shown.
                        if (data != null && data.isSuccess && data.result != null) {
                            data.result?.let {
                                view?.dismissNetError()
                                view?.showCustomers(it)
                            }
                        } else {
                            if (meetingId == null) {
                                view?.showEmpty()
                            } else {
                                view?.hideLoading()
                            }
                        }
                    }

                    override fun onError(errCode: Int, errMsg: String?) {
                        requesting = false
                        if (meetingId == null) {
                            view?.showNetError()
                        } else {
                            ToastUtil.showToast(errMsg)
                        }
                    }
                })
        } else {
            // Without network no request is sent and requesting is left unchanged.
            if (meetingId == null) {
                view?.showNetError()
            } else {
                ToastUtil.showNetworkError()
            }
        }
    }

    /**
     * Refresh always goes through the null meetingId case, so it gets the loading, empty and error
     * views.
     */
    override fun refresh() {
        loadData(null)
    }

    override fun onSuccess(data: Any?) {

    }

    override fun onError(errCode: Int, errMsg: String?) {

    }

}
