/*
 * Processes each page of the full customer-list download. On success it stores the page's last
 * customerId, turns every item into a CustomerEntity with pinyin sort keys and JSON-encoded lists,
 * and saves the batch through TotalCustomerHelper.add2DBBatch in a coroutine. It then requests the
 * page after that id. Once hasNextPage is false, it clears the stored paging id and starts the
 * update pass. Failures clear TotalCustomerHelper.syncing and post TaskType(1).
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.CustomerEntity
import com.ralnevex.insurance.customer.EmptyCoroutineScope
import com.ralnevex.insurance.customer.PinyinUtils
import com.ralnevex.insurance.customer.KeyValueStore as PrefsManager
import com.ralnevex.insurance.customer.TaskType
import com.ralnevex.insurance.customer.TotalCustomerListResultEntity
import com.google.gson.Gson
import com.ralnevex.insurance.customer.EventBus
import kotlinx.coroutines.launch

class GetBatchCustomerCallback :
    ApiCallback<ApiResponse<TotalCustomerListResultEntity>>() {
    override fun onSuccess(response: ApiResponse<TotalCustomerListResultEntity>?) {
        var lastId: Long = 0
        if (response != null && response.isSuccess) {
            EventBus.post(TaskType(3))
            response.result?.dataList?.takeIf { it.isNotEmpty() }?.let {
                // Taken from the last item; a null customerId gives 0, and an empty page leaves
                // lastId at 0.
                lastId = response.result?.dataList?.lastOrNull()?.customerId ?: 0L
                PrefsManager.getDefault().putLong("sp_total_customer_last_id", lastId)
                // launch returns at once, so the next page request below can start before this
                // page reaches the database.
                EmptyCoroutineScope.launch {
                    val list = arrayListOf<CustomerEntity>()
                    response.result?.dataList?.forEach { bean ->
                        list.add(CustomerEntity().apply {
                            customerId = bean.customerId
                            customerUid = bean.customerUid
                            head = bean.head
                            name = bean.name
                            remarkName = bean.remarkName
                            phone = bean.phone
                            sex = bean.sex
                            createTime = bean.createTime
                            updateTime = bean.updateTime
                            sourceDesc = bean.sourceDesc
                            birthDayStr = bean.birthDayStr
                            // True when custTypes contains 8, false when it doesn't, null when
                            // custTypes is null.
                            check = bean.custTypes?.contains(8)
                            // Writes the sort key onto the response item: remarkName when
                            // non-empty, else name, else an empty string, so it is never null
                            // here.
                            bean.sortName = bean.remarkName.takeIf { !it.isNullOrEmpty() } ?: (bean.name ?: "")
                            if (bean.sortName != null) {
                                val pinyin = StringBuilder()
                                val firstLetters = StringBuilder()
                                for (i in bean.sortName!!.indices) {
                                    // Works one character at a time and skips characters with no
                                    // pinyin. If two characters give zhang and san, pinyin becomes
                                    // zhangsan and firstLetters zs.
                                    val p = PinyinUtils.getPinyin(bean.sortName!!.substring(i, i + 1))
                                    if (!p.isNullOrEmpty()) {
                                        pinyin.append(p)
                                        firstLetters.append(p.substring(0, 1))
                                    }
                                }
                                this.pinyin = pinyin.toString()
                                this.firstLetters = firstLetters.toString()
                            }
                            // Lists are stored as JSON text; empty or null lists leave the
                            // entity's fields unset.
                            if (!bean.custTypes.isNullOrEmpty()) {
                                this.custTypes = Gson().toJson(bean.custTypes)
                            }
                            if (!bean.remarkPhoneList.isNullOrEmpty()) {
                                this.remarkPhoneList = Gson().toJson(bean.remarkPhoneList)
                            }
                        })
                    }
                    TotalCustomerHelper.add2DBBatch(list)
                }
            }
            // 检查是否还有下一页
            if (response.result?.hasNextPage != false) {
                // A null hasNextPage counts as more pages.
                TotalCustomerHelper.getBatchCustomer(lastId)
            } else {
                // 没有更多数据，同步完成
                PrefsManager.getDefault().putBoolean("sp_total_customer_has_next", false) // 保存分页状态
                // On the last page, the paging id is dropped and the update pass starts with no
                // starting id.
                PrefsManager.getDefault().remove("sp_total_customer_last_id") // 清除分页参数
                TotalCustomerHelper.getBatchUpdateCustomer()
            }
        } else {
            // This code restarts the full download from id 0 instead of failing.
            if (response?.code == 130023) {
                TotalCustomerHelper.getBatchCustomer(0)
            } else {
                // Any other failure, including a null response, is reported with code 0.
                onError(0, response?.message)
            }
        }
    }

    override fun onError(code: Int, msg: String?) {
        // The flag is shared with TotalCustomerHelper; clearing it here ends the running sync
        // before TaskType(1) is posted.
        TotalCustomerHelper.syncing = false
        EventBus.post(TaskType(1))
    }
}
