/*
 * Acts as an ApiCallback for an untyped payload that ignores every error and every successful
 * response.
 */
package com.bradavik

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse

class Callback19 : ApiCallback<ApiResponse<Any>>() {
    override fun showError(code: Int, message: String) {}
    override fun onSuccess(visitArticleShareCompleteResponseEntityBaseEntity: ApiResponse<Any>) {}
}
