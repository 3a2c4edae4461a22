/*
 * Handles each page of customer changes that follows the full download. Each non-empty page stores
 * its last changeId, applies the changes through TotalCustomerHelper.updateEntityBatch, and
 * requests the next page after that id. On the last page, the server's totalRecords is compared
 * with the local customer count. A mismatch resets the full-list paging keys and calls
 * getServerTotalCustomer, at most three times in a row, counted in TotalCustomerHelper.batchCount.
 * With a non-null callback, the sync ends through callback.onClose and errors post no event.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ContentCallback2
import com.ralnevex.insurance.customer.LocalStore
import com.ralnevex.insurance.customer.KeyValueStore as PrefsManager
import com.ralnevex.insurance.customer.TaskType
import com.ralnevex.insurance.customer.TotalCustomerUpdateResultEntity
import com.ralnevex.insurance.customer.ToastUtil2
import com.ralnevex.insurance.customer.EventBus
import kotlinx.coroutines.runBlocking

class GetBatchUpdateCustomerCallback(val callback: ContentCallback2?) :
    ApiCallback<ApiResponse<TotalCustomerUpdateResultEntity>>() {

    override fun onSuccess(response: ApiResponse<TotalCustomerUpdateResultEntity>?) {
        if (response?.isSuccess == true) {
            var lastId: Long? = null
            response.result?.dataList?.takeIf { it.isNotEmpty() }?.let {
                // Null when the page is empty or its last changeId is null; the next request then
                // gets null.
                lastId = it.lastOrNull()?.changeId
                PrefsManager.getDefault().putLong("sp_total_customer_update_last_id", lastId)
                // Kept before the sync goes on, so the count check and the list read at its end
                // hold this page's changes.
                runBlocking {
                    TotalCustomerHelper.updateEntityBatch(it)
                }
            }
            if (response.result?.hasNextPage != false) {
                // A null hasNextPage is treated as more pages.
                TotalCustomerHelper.getBatchUpdateCustomer(lastId)
            } else {
                // A missing total, a total equal to the number of kept customers, or a
                // caller-supplied callback all end the sync without a count check.
                if (response.result?.totalRecords == null
                    || response.result?.totalRecords == LocalStore.database.getAll()?.size?.toLong() || callback != null
                ) {
                    ToastUtil2.show("客户数量一致", "TotalCustomerHelper")
                    TotalCustomerHelper.syncing = false
                    TotalCustomerHelper.hasNext = true
                    // Reset so a later mismatch gets its three restarts again.
                    TotalCustomerHelper.batchCount = 0
                    if (callback == null) {
                        EventBus.post(TaskType(2))
                    } else {
                        callback.onClose()
                    }
                } else {
                    ToastUtil2.show("客户数量不一致", "TotalCustomerHelper")
                    // batchCount values 0, 1 and 2 each allow a restart, so the fourth straight
                    // mismatch, at 3, ends the sync. The two writes below reset the full-list
                    // paging keys to their start values.
                    if (TotalCustomerHelper.batchCount < 3) {
                        // 客户数量不一致，重置状态
                        PrefsManager.getDefault().putBoolean("sp_total_customer_has_next", true)
                        PrefsManager.getDefault().putLong("sp_total_customer_last_id", 0L)
                        TotalCustomerHelper.getServerTotalCustomer()
                        TotalCustomerHelper.batchCount++
                    } else {
                        // callback is always null here, since a non-null callback takes the branch
                        // above.
                        TotalCustomerHelper.syncing = false
                        TotalCustomerHelper.hasNext = true
                        EventBus.post(TaskType(2))
                    }
                }
            }
        } else onError(0, response?.message)
    }

    override fun onError(code: Int, msg: String?) {
        TotalCustomerHelper.syncing = false
        // With a callback, an error only clears syncing, and the callback gets no onClose.
        if (callback == null) {
            EventBus.post(TaskType(1))
        }
    }
}
