/*
 * Forwards ResultEntity responses and errors from an ApiCallback to a wrapped Callback unchanged.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback

/**
 * ResultEntity has no import, so it resolves from this same package.
 */
class ResultEntityCallback(private val callback: Callback<ApiResponse<ResultEntity>>) :
        ApiCallback<ApiResponse<ResultEntity>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(entity: ApiResponse<ResultEntity>) {
        callback.onSuccess(entity)
    }
}
