/*
 * Accepts a JSON-element response or an error and discards both, so the caller gets no
 * notification either way.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement

class NoOpCallback53 : ApiCallback<ApiResponse<JsonElement>>() {
        override fun onSuccess(response: ApiResponse<JsonElement>) {
            // 空实现，不执行任何操作
        }

        override fun showError(code: Int, message: String) {
            // 空实现，不执行任何操作
        }
    }
