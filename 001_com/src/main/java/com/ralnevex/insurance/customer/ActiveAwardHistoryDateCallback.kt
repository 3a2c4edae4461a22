/*
 * Hands a response holding a list of ActiveAwardHistoryDateEntity unchanged to the wrapped
 * callback, and forwards showError's code and message to its onError.
 */
package com.ralnevex.insurance.customer

/**
 * 积极参与奖励为某一天的历史数据Callback
 */
class ActiveAwardHistoryDateCallback(private val callback: ApiCallback<ApiResponse<List<ActiveAwardHistoryDateEntity>>>) : ApiCallback<ApiResponse<List<ActiveAwardHistoryDateEntity>>>() {
    override fun onSuccess(entity: ApiResponse<List<ActiveAwardHistoryDateEntity>>) {
        callback.onSuccess(entity)
    }

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

}
