package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.Contact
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

object InsertContactHelper {
    /*联系人列表*/
    private var contactList = mutableListOf<Customer>()

    /*通讯录数据*/
    private var cacheDeferred: Deferred<List<Contact>?>? = null

    /*总数量*/
    private var totalCount = 0

    /*插入数量*/
    private var insertCount = 0

    /*已通知的进度*/
    private var progress = 0

    suspend fun getContactData(): MutableList<Customer> = coroutineScope {
        // Reading the system contacts starts here and runs while the local cache loads. Even on an
        // early return, coroutineScope waits for this read to finish.
        cacheDeferred = async { getSystemContacts() }
        startReadingContact()
    }

    /**
     * 读取通讯录联系人
     */
    private suspend fun getSystemContacts(): List<Contact>? = TotalCustomerRepository.getAllSystemCustomers()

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
                    // Once cancelled, the remaining customers are skipped rather than the loop
                    // stopping.
                    if (!isActive) {
                        continue
                    } else {
                        val phoneList = ArrayList<String>()
                        //电话号码
                        customer.buildPhoneEntries().forEach {
                            it.phone2?.let { phone -> phoneList.add(phone) }
                        }

                        insertCount++
                        val t = insertCount * 100 / totalCount
                        // The view is told only when the whole percent rises, so it gets at most
                        // about 100 callbacks.
                        if (t > progress) {
                            withContext(Dispatchers.Main) {
                                view?.onProgress(t)
                                progress = t
                            }
                        }
                        //客户电话是否已存在于通讯录中
                        var isExist = false
                        // The same deferred is awaited for every customer, so the contacts are
                        // read once. If that read gives null, every customer counts as not in the
                        // address book.
                        cacheDeferred?.await()?.let { cache ->
                            for (contact in cache) {
                                // A customer whose entries have no phone2 builds an empty
                                // phoneList, which containsAll matches with any contact.
                                if (contact.phones.containsAll(phoneList)) {
                                    isExist = true
                                    break
                                }
                            }
                        }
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
                e.printStackTrace()
            }
        }
    }

    /**
     *获取本地缓存
     */
    private suspend fun getCacheList(): MutableList<Customer>? = withContext(Dispatchers.IO) {
        try {
            Logger.withTag("wang").logDebug("开始读取本地缓存")
            val data = TotalCustomerHelper.getCustomers().filter {
                it.buildPhoneEntries().isNotEmpty()
            }
            totalCount = data.size
            Logger.withTag("wang").logDebug("本地有电话的客户数量 ${data.size}")
            data.toMutableList()
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun CoroutineScope.startReadingContact(): MutableList<Customer> {
        val startTime = System.currentTimeMillis()
        val cacheList = getCacheList()
        if (cacheList.isNullOrEmpty()) {
            Logger.withTag("Wang").logDebug("本地缓存为空!")
            return mutableListOf()
        }
        compareList(cacheList, startTime, view = object : VisitListView {
            override fun onProgress(progress: Int) {
                println("进度：$progress")
            }

            override fun onSuccess(list: List<Customer>) {

            }

            override fun onFail(list: List<Customer>) {

            }
        })

        // A copy is returned so callers don't share the object's own list.
        return contactList.toMutableList()
    }

}
