/*
 * Rebuilds the shared TotalCustomerHelper.customers list from the rows LocalStore.database.getAll
 * returns, decoding each row's JSON type and phone lists into a Customer. It then signals
 * completion through the callback's onBack on the main thread, or posts an event when no callback
 * is given.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.ContentCallback2
import com.ralnevex.insurance.customer.Customer
import com.ralnevex.insurance.customer.EventBusHelper
import com.ralnevex.insurance.customer.LocalStore
import com.ralnevex.insurance.customer.TaskType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadLocalCustomersFromDb(view: ContentCallback2?) {
    // The list is emptied first, so a cancelled run leaves only the rows read before cancellation.
    TotalCustomerHelper.customers.clear()
    LocalStore.database.getAll()?.apply {
        for (entity in this) {
            if (!this@loadLocalCustomersFromDb.isActive) {
                break
            }
            // A null column becomes "", which Gson parses to null rather than an empty list, so
            // types and phoneList may be null.
            val types = Gson().fromJson<ArrayList<Int>>(
                entity.custTypes ?: "",
                object : TypeToken<ArrayList<Int>>() {}.type)
            val phoneList = Gson().fromJson<ArrayList<String>>(
                entity.remarkPhoneList ?: "",
                object : TypeToken<ArrayList<String>>() {}.type)

            // Falls back to name when remarkName is null or empty, e.g. remarkName "" and name
            // "Ann" gives "Ann".
            val sortKey = entity.remarkName.takeUnless {it.isNullOrEmpty()}?:entity.name
            TotalCustomerHelper.customers.add(
                Customer(entity.customerId, entity.customerUid, types, entity.head, entity.name,
                    entity.remarkName, entity.phone, phoneList, entity.sex, entity.createTime,
                    entity.updateTime, entity.birthDayStr, entity.sourceDesc,
                    entity.pinyin,entity.firstLetters,sortKey
                )
            )
        }
    }

    view?.run {
        withContext(Dispatchers.Main) {
            onBack()
        }
    }?:let {
        // Without a callback, announce the finished local load as task type 3
        EventBusHelper.post(TaskType(3))
    }
}
