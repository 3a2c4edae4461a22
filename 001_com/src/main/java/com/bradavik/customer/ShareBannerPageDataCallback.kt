/*
 * Adapts ApiCallback results for ShareBannerPageData to a plain Callback, passing the error code
 * and message or the full response straight on.
 */
package com.bradavik.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.ShareBannerPageData

class ShareBannerPageDataCallback(private val callback: Callback<ApiResponse<ShareBannerPageData>>) :
    ApiCallback<ApiResponse<ShareBannerPageData>>() {

    /**
     * Errors are forwarded exactly as received.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<ShareBannerPageData>) {
        callback.onSuccess(response)
    }
}
