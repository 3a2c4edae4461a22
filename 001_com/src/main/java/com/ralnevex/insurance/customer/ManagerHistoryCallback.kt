/*
 * Routes ManagerHistory results to the wrapped RequestCallback: an error passes on its code and
 * message, and a success passes on the response unchanged.
 */
package com.ralnevex.insurance.customer

class ManagerHistoryCallback  (private val callback: RequestCallback<ApiResponse<ManagerHistory>>): ApiCallback<ApiResponse<ManagerHistory>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ManagerHistory>) {
        callback.onSuccess(response)
    }
}
