/*
 * Relays a SuggestCardQuestionEntity ApiResponse to the wrapped ApiCallback, mapping showError
 * onto onError with unchanged code and message and passing onSuccess responses straight through.
 */
package com.ralnevex.insurance.customer

class ForwardingJsonElementCallback(
    private val callback: ApiCallback<ApiResponse<SuggestCardQuestionEntity>>
) : AbstractApiCallback<ApiResponse<SuggestCardQuestionEntity>>() {
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<SuggestCardQuestionEntity>) {
        callback.onSuccess(response)
    }
}
