/*
 * Works out which stored customers are not yet in the device address book, and writes chosen
 * customers into it, reporting progress and results to a VisitListView. getContactData starts
 * reading system contacts in the background into cacheDeferred while it loads customers that have
 * phones; compareList then keeps each customer whose phones no contact fully holds. The object's
 * mutable fields are shared across calls: getCacheList sets totalCount, the counters are reset
 * before a run, and successList and failList are rebuilt by each addContacts call.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.Customer
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.VisitListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.text.TextUtils
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.CustomerItem
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.launchInScope

/**
 * 写通讯录工具类
 *
 */
object InsertContactHelper {
    /*联系人列表*/
    var contactList = mutableListOf<Customer>()

    /*通讯录数据*/
    var cacheDeferred: Deferred<List<CustomerItem>?>? = null

    /*总数量*/
    var totalCount = 0

    /*插入数量*/
    var insertCount = 0

    /*已通知的进度*/
    var progress = 0

    /**
     * coroutineScope returns only after its async child has finished, so the contact read started
     * here is complete once this returns.
     */
    suspend fun getContactData(): MutableList<Customer> = coroutineScope {
        // Contact reading runs alongside the customer load; the first await in compareList
        // suspends until it ends, and later awaits return the same result.
        cacheDeferred = async { getSystemContacts() }
        startReadingContact()
    }

    /**
     * 读取通讯录联系人
     */
    suspend fun getSystemContacts(): List<CustomerItem>? = withContext(Dispatchers.IO) { startReadingContactInScope() }

    /**
     * 开始走流程
     */
    private suspend fun compareList(
        list: List<Customer>,
        startTime: Long,
        view: VisitListView?
    ) {
        withContext(Dispatchers.IO) {
            try {
                Logger.withTag("wang").logDebug("开始第比较")
                var count = 0
                for (customer in list) {
                    // Once the scope is cancelled, the remaining customers are skipped without
                    // throwing, so the loop just ends.
                    if (!isActive) {
                        continue
                    } else {
                        val phoneList = ArrayList<String>()
                        //电话号码
                        customer.buildPhoneEntries().forEach {
                            it.phone2?.let { phone -> phoneList.add(phone) }
                        }

                        // Percent is integer division, e.g. totalCount 250 and insertCount 3 gives
                        // 300/250 = 1. The view is updated on Main only when the percent rises, so
                        // there are at most about a hundred UI hops.
                        insertCount++
                        val t = insertCount * 100 / totalCount
                        if (t > progress) {
                            withContext(Dispatchers.Main) {
                                view?.onProgress(t)
                                progress = t
                            }
                        }
                        //客户电话是否已存在于通讯录中
                        var isExist = false
                        cacheDeferred?.await()?.let { cache ->
                            for (contact in cache) {
                                // A contact matches only if it holds every one of the customer's
                                // phone2 values, compared as exact strings. If phoneList is empty,
                                // containsAll is true, so any non-empty cache marks the customer
                                // as existing.
                                if (contact.phones.containsAll(phoneList)) {
                                    isExist = true
                                    break
                                }
                            }
                        }
                        // Customers not found are collected unchecked, so none start out selected.
                        if (!isExist) {
                            customer.isCheck = false
                            count++
                            contactList.add(customer)
                        }
                    }
                }
                Logger.withTag("wang")
                    .logDebug("符合条件人总数：$count  比较耗时：${System.currentTimeMillis() - (startTime)} 毫秒")
            } catch (e: Exception) {
                // Errors are printed and swallowed; contactList keeps whatever was added before
                // the failure.
                e.printStackTrace()
            }
        }
    }

    /**
     *获取本地缓存
     */
    suspend fun getCacheList(): MutableList<Customer>? = withContext(Dispatchers.IO) {
        try {
            Logger.withTag("wang").logDebug("开始读取本地缓存")
            // Only customers with at least one phone entry take part, and their count becomes the
            // progress denominator.
            val data = TotalCustomerHelper.customers.filter {
                it.buildPhoneEntries().isNotEmpty()
            }
            totalCount = data.size
            Logger.withTag("wang").logDebug("本地有电话的客户数量 ${data.size}")
            data.toMutableList()
        } catch (e: Exception) {
            // Any failure yields null, which startReadingContact treats the same as an empty
            // cache.
            null
        }
    }

    private suspend fun CoroutineScope.startReadingContact(): MutableList<Customer> {
        val startTime = System.currentTimeMillis()
        val cacheList = getCacheList()
        if (cacheList.isNullOrEmpty()) {
            Logger.withTag("Wang").logDebug("本地缓存为空!")
            // Returns early without clearing contactList or the counters.
            return mutableListOf()
        }
        // No screen listens here: the comparison runs without progress callbacks.
        contactList.clear()
        insertCount = 0
        progress = 0
        compareList(cacheList, startTime, view = null)

        // A copy is returned, so the next run's clear() does not change the caller's list.
        return contactList.toMutableList()
    }

    // 添加数据
    val successList = ArrayList<Customer>()
    val failList = ArrayList<Customer>()
    var timestamp: Long = 0

    /**
     * Shows the loading dialog and returns at once; loadContactData runs in the context's
     * coroutine scope.
     */
    fun getContactData(context: Context, view: VisitListView?) {
        view?.showProgressDialog(message = context.getString(R.string.br_m_insurance_insert_local_contact_loading_tip))
        context.launchInScope(block = { loadContactData(view) })
    }

    var lastCacheTime: Long = 0


    /**
     * This overload neither sets totalCount nor resets contactList, insertCount or progress, so
     * those carry over from earlier runs.
     */
    suspend fun compareList(list: List<Customer>?, view: VisitListView?) {
        if (list == null || list.isEmpty()) {
            return
        }
        val startTime = System.currentTimeMillis()
        compareList(list, startTime, view)
    }

    fun addContacts(context: Context, list: List<Customer>, view: VisitListView?, isSingle: Boolean) {
        // A batch insert resets progress to 0 and opens its own dialog; a single insert shows no
        // progress.
        if (!isSingle) {
            progress = 0
            view?.onDeleted(100)
            view?.onProgress(progress)
            view?.showProgressDialog(message = context.getString(R.string.br_m_insurance_insert_local_contact_insert_loading_tip))
        }
        context.launchInScope {
            successList.clear()
            failList.clear()
            val start = System.currentTimeMillis()
            // Awaiting right away makes this sequential; the insert itself runs on the IO
            // dispatcher inside insertContacts.
            val deferred = async { insertContacts(list, !isSingle, view) }
            deferred.await()
            Logger.withTag("wang")
                .logDebug("---写通讯录完成：写入成功条数：${successList.size} --失败条数：${failList.size} --用时：${System.currentTimeMillis() - start} 毫秒")
            if (isSingle) {
                if (list.size == successList.size) {
                    ToastUtils.showToast(R.string.br_m_insurance_insert_local_contact_insert_single_success_tip)
                } else {
                    ToastUtils.showToast(R.string.br_m_insurance_insert_local_contact_insert_all_fail_tip)
                }
            } else {
                // Toast choice, e.g. 10 items with 7 successes and 3 failures gives the partial
                // tip (7, 3); 10 failures gives all-fail. In single mode, any shortfall shows the
                // all-fail tip.
                val total = list.size
                if (total == successList.size) {
                    ToastUtils.showToast(
                        context.getString(
                            R.string.br_m_insurance_insert_local_contact_insert_all_success_tip,
                            successList.size
                        )
                    )
                } else if (total == failList.size) {
                    ToastUtils.showToast(R.string.br_m_insurance_insert_local_contact_insert_all_fail_tip)
                } else {
                    ToastUtils.showToast(
                        context.getString(
                            R.string.br_m_insurance_insert_local_contact_insert_sub_success_tip,
                            successList.size,
                            failList.size
                        )
                    )
                }
            }
            if (!isSingle) {
                view?.onProgress(100)
            }
            // The shared successList itself is passed on, and the next addContacts call clears it.
            view?.onLoaded(successList, isSingle)
        }
    }


    /**
     * 批量写入联系人
     */
    private suspend fun insertContacts(
        list: List<Customer>?,
        isMultiple: Boolean,
        view: VisitListView?
    ) = withContext(Dispatchers.IO) {
        // A null list becomes an empty one; otherwise a mutable copy is passed.
        insertContactsInScope(list?.toMutableList() ?: mutableListOf(), isMultiple, view)
    }

    fun queryMimeTypes(resolver: ContentResolver, types: Array<String>): Cursor? {
        var cursor: Cursor? = null
        try {
            // Builds a selection such as mimetype in ('A', 'B') from the given types, joined with
            // quotes and commas.
            val sb = StringBuilder()
            sb.append(ContactsContract.Data.MIMETYPE)
            sb.append(" in ('")
            sb.append(TextUtils.join("', '", types))
            sb.append("')")
            cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, sb.toString(), null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null if the query throws or the provider returns none; a non-null cursor must be closed
        // by the caller.
        return cursor
    }

    /**
     * 過濾號碼
     */
    fun normalizePhone(phone: String?): String? {
        // Example: "+86 (138) 1234-5678" becomes "13812345678". "+86" is removed wherever it
        // appears, and a result that ends up empty becomes null.
        phone ?: return null
        return phone.replace("+86", "")
            .replace(" ", "")
            .replace("-", "")
            .replace("(", "")
            .replace(")", "")
            .replace("（", "")
            .replace("）", "")
            .ifEmpty { null }
    }

}
