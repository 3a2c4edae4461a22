/*
 * Forwards ApiResponse-wrapped lists of RadioEntity to the given ApiCallback; errors go to
 * onError, and the list response reaches onSuccess as received.
 */
package com.ralnevex.insurance.customer

class ForwardingListCallback82(
    private val callback: ApiCallback<ApiResponse<List<RadioEntity>>>
) : ResponseCallback<ApiResponse<List<RadioEntity>>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<List<RadioEntity>>) {
        callback.onSuccess(response)
    }
}
