/*
 * Suspending call that fetches task messages using a last-update timestamp.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.insurance.customer.TaskMessageResult as TaskMessageResponse

interface TaskMessageApi {
    suspend fun fetchMessages(
        lastUpdateTime: Long
    ) : TaskMessageResponse
}
