package com.ralnevex.insurance.customer

/**
 * Discards success and error alike; nothing is reported when the request ends.
 */
class NoOpCallback53 : ApiCallback<ApiResponse<AskAnswerElement>>() {
        override fun onSuccess(response: ApiResponse<AskAnswerElement>) {
            // 空实现，不执行任何操作
        }

        override fun showError(code: Int, message: String) {
            // 空实现，不执行任何操作
        }
    }
