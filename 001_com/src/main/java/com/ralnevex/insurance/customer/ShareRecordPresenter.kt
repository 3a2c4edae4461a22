/*
 * Loads the location list for adCode and pushes it to the view. loadData starts loadShareRecords,
 * which shows loading and then queries the API. A successful, non-empty result clears the network
 * error and sets the data. Any other result goes through onError, which hides loading and shows a
 * toast.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.FeedbackApi as Api

class ShareRecordPresenter(baseView: LocationListView, private val adCode: String) : BasePresenter<Void, LocationListView>(baseView) {
    override fun loadData() {
        loadShareRecords()
    }

    override fun onDataLoaded(v: Void?) {

    }

    fun loadShareRecords() {
        getView()?.showLoading()

        Api.instance.queryLocationList(adCode, object : ApiCallback<ApiResponse<ChangeAgentCityListResponse>>() {

            override fun onSuccess(response: ApiResponse<ChangeAgentCityListResponse>?) {
                // A successful response with a null or empty list is treated as a failure.
                if (response?.isSuccess == true && !response.result?.locationInfos.isNullOrEmpty()) {
                    getView()?.dismissNetError()
                    getView()?.setData(response.result?.locationInfos)
                } else {
                    // Code 200 makes onError show the server's message when there is one.
                    onError(200, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                getView()?.hideLoading()
                // Transport errors, and code-200 failures without a message, fall back to the
                // default toast.
                if (code == 200 && !message.isNullOrEmpty()) {
                    ToastUtil.show(message)
                } else {
                    ToastUtil.showDefault()
                }
            }
        })
    }

    override fun onDataError(code: Int, message: String?) {
    }
}
