/*
 * Bridges ApiCallback to a Callback listener for a voice-collect response, passing results through
 * without inspecting or storing them.
 */
package com.example.insurance.customer

import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.VoiceCollectEntity

class VoiceCollectCallback5(private val callback: Callback<ApiResponse<VoiceCollectEntity>>) : ApiCallback<ApiResponse<VoiceCollectEntity>>() {
    /**
     * Forwards the error code and message unchanged to the listener.
     */
    override fun showError(code: Int, message: String) {
      callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<VoiceCollectEntity>) {
        callback.onSuccess(response)
    }
}
