package com.ralnevex.insurance.customer

/**
 * 积极参与历史Callback
 */
class ActiveCustomerHistoryCallback(private val callback: ApiCallback<ApiResponse<ActiveCustomerHistory>>?) : ApiCallback<ApiResponse<ActiveCustomerHistory>>() {
    /**
     * The wrapped callback may be null, and then a success response is dropped without notice.
     */
    override fun onSuccess(response: ApiResponse<ActiveCustomerHistory>) {
        callback?.onSuccess(response)
    }

    /**
     * Errors reach the wrapped callback's onError with the same code and message.
     */
    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }

}
