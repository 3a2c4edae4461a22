package com.ralnevex.insurance.customer

import com.google.gson.JsonElement

/**
 * No-op callback: ignores both result and error.
 */
internal class CallbackAdapter23 : SimpleCallback<ApiResponse<JsonElement>>() {
    /**
     * Result and error are both ignored, so failures of this call stay silent.
     */
    override fun onSuccess(response: ApiResponse<JsonElement>) {
    }
    override fun showError(code: Int, message: String) {
    }
}
