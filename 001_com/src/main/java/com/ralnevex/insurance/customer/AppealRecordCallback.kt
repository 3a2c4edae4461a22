/*
 * Relays appeal-record results unchanged to the wrapped callback.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity

/**
 * 申诉记录回调包装类
 */
class AppealRecordCallback(private val callback: ApiCallback<ApiResponse<AppealRecordEntity>>) : ApiCallback<ApiResponse<AppealRecordEntity>>() {

    /**
     * The error code and message are handed on as-is through the wrapped callback's onError.
     */
    override fun showError(code: Int, message: String) {
        callback.onError(code, message)
    }

    override fun onSuccess(response: ApiResponse<AppealRecordEntity>) {
        callback.onSuccess(response)
    }
}
