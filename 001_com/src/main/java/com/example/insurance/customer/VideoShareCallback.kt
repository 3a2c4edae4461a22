/*
 * Adapts ApiCallback to a Callback listener for video-share data, relaying each result unchanged
 * and holding no other state.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.VideoShareData

class VideoShareCallback(private val callback: Callback<ApiResponse<VideoShareData>>) : ApiCallback<ApiResponse<VideoShareData>>() {
    /**
     * Forwards the error code and message as given.
     */
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<VideoShareData>) {
        callback.onSuccess(response)
    }
}
