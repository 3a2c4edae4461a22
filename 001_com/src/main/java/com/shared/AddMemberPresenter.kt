package com.shared

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.BaseEntity3
import com.ralnevex.insurance.customer.IncreaseDetailResponse
import com.ralnevex.insurance.customer.MyAgentInfoResponseEntity
import com.ralnevex.insurance.customer.StatisticsCallback
import com.ralnevex.insurance.customer.ToastUtil

/**
 * The add-member screen's requests: its detail (agent, banners, evaluate and report links) and
 * the agent of an area, asked by the area's adCode.
 */
class AddMemberPresenter(view: StatisticsCallback) : BasePresenter<Any, StatisticsCallback>(view) {

    /**
     * Loads the detail. [firstLoad] shows the loading page (and the error page on failure), and
     * the view plays its intro once the detail arrives.
     */
    fun setLoading(firstLoad: Boolean) {
        if (firstLoad) mView?.showLoading()
        ApiClient.queryQuasiIncreaseDetail(object : ApiCallback<ApiResponse<IncreaseDetailResponse>>() {
            override fun onSuccess(data: ApiResponse<IncreaseDetailResponse>?) {
                val result = data?.result
                if (data?.isSuccess != true || result == null) {
                    onError(200, data?.message)
                    return
                }
                mView?.dismissLoading()
                mView?.dismissNetError()
                mView?.onRecordUpdated(result, firstLoad)
            }

            override fun onError(code: Int, message: String?) {
                mView?.dismissLoading()
                if (firstLoad) mView?.showNetError() else ToastUtil.showError()
            }
        })
    }

    /** Loads the detail again without the intro (the agent changed). */
    fun refreshData() = setLoading(false)

    /**
     * Asks for the agent of the area [adCode]; the view gets the answer with that adCode and
     * [direct] (pick the agent at once, or ask first).
     */
    fun loadMembers(adCode: String?, direct: Boolean) {
        mView?.showLoading()
        ApiClient.queryAgentInfoByAdCode(adCode, object : ApiCallback<BaseEntity3<MyAgentInfoResponseEntity>>() {
            override fun onSuccess(data: BaseEntity3<MyAgentInfoResponseEntity>?) {
                mView?.dismissLoading()
                if (data?.isSuccess == true) {
                    mView?.onActionResult(data.result, adCode ?: "", direct)
                } else {
                    ToastUtil.showToast(data?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                mView?.dismissLoading()
                ToastUtil.showError()
            }
        })
    }
}
