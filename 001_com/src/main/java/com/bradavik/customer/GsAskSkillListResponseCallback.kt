/*
 * Forwards GsAskSkillListResponse results from an ApiCallback to a plain Callback, keeping the
 * error code, message and response exactly as received.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.GsAskSkillListResponse

/**
 * 功能：对GsAskSkillListResponse的回调方法做的进一步的封装
 */
class GsAskSkillListResponseCallback(private val callback: Callback<ApiResponse<GsAskSkillListResponse>>) :
    ApiCallback<ApiResponse<GsAskSkillListResponse>>() {

    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }



    /**
     * The ApiResponse wrapper is passed on whole, not unwrapped to its payload.
     */
    override fun onSuccess(response: ApiResponse<GsAskSkillListResponse>) {
        callback.onSuccess(response)
    }

}
