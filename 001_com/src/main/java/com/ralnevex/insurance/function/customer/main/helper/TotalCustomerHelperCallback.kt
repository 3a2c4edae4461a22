/*
 * Handles a feature-config response. On success it appends the results to TotalCustomerHelper's
 * shared pending list, then hands control on to the callback or the customer sync. A failed
 * response goes to onError, which posts a task event only when no callback was given.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ContentCallback2
import com.ralnevex.insurance.customer.EventBusUtils
import com.ralnevex.insurance.customer.FeatureConfigResult
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.TaskType

/**
 * 处理接口返回：成功时把结果加入待处理列表，再通知回调或继续同步；失败时走 onError
 */
class TotalCustomerHelperCallback(private val callback: ContentCallback2?) : ApiCallback<ApiResponse<FeatureConfigResult>>() {

    override fun onSuccess(data: ApiResponse<FeatureConfigResult>?) {
        run {
            // A non-null response whose isSuccess is false counts as an error with code 0 and its
            // message.
            if (data != null && data.isSuccess) {
                val featureConfigs = data.result
                if (!featureConfigs.isNullOrEmpty()) {
                    with(TotalCustomerHelper) {
                        // Entries are appended and never cleared here, so repeated successes pile
                        // up in the shared list.
                        pendingEntries.addAll(featureConfigs)
                    }
                }
                // With a callback, only onRetry runs; without one, the customer sync continues.
                callback?.run { onRetry() } ?: TotalCustomerHelper.getServerTotalCustomer()
            } else {
                onError(0, data?.message)
            }
        }
    }

    override fun onError(code: Int, msg: String?) {
        run {
            // With a callback set, nothing happens here and the callback is not told; without one,
            // TaskType(1) is posted on the event bus.
            callback ?: EventBusUtils.post(TaskType(1))
        }
    }
}
