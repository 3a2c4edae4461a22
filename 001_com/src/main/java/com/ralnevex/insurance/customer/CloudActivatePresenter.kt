/*
 * Fetches a rights-record count summary filtered by the keyword currently held in
 * ActivateManagerActivity's search LiveData, and hands a successful, non-null result to the view
 * through setPresenter. A loading flag keeps at most one request in flight, and both callbacks
 * clear it.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.function.cloudactivate.activity.ActivateManagerActivity

class CloudActivatePresenter(mvpView: PopPanelView) : BasePresenter<Any, PopPanelView>(mvpView) {
    private var loading = false

    /**
     * A call made while a request is pending returns at once and is not queued. An absent keyword
     * is sent as an empty string.
     */
    fun loadCloudActivateCount() {
        if (loading) return
        loading = true
        ApiClient.queryRightsRecordStatics(
            ActivateManagerActivity.searchKeywordLiveData.value as String? ?: "",
            object : ApiCallback<ApiResponse<CloudActivateCountEntity>>() {
                override fun onSuccess(response: ApiResponse<CloudActivateCountEntity>?) {
                    loading = false
                    val body = response?.result
                    if (response != null && response.isSuccess && body != null) {
                        view?.setPresenter(body)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    loading = false
                }
            })
    }

    override fun onStart() {
    }

    override fun onSuccess(data: Any?) {
    }

    override fun onError(code: Int, message: String?) {
    }
}
