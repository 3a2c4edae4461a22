/*
 * Marks device contacts whose mobile numbers match locally cached customers, then hands the
 * contact list to a TalkView. getContactData cancels any earlier run, starts startReadingContact
 * in the background, loads cached customer records from AnswerDatabase in pages of 500, and
 * launches one compareList per page. Each compareList awaits the shared contact read and flags
 * matching contacts with setState(true) and the customer id, so all pages write into the same
 * contact objects. The read job and the page comparisons live in object-level fields, which
 * cancel() also uses to stop a run in progress.
 */
package com.ralnevex.insurance.function.customer.main.helper

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.text.TextUtils
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.CustomerItem as ContactItem
import com.common.CustomerRecord
import com.ralnevex.insurance.customer.Logger as DebugLog
import com.ralnevex.insurance.customer.PinyinUtils
import com.ralnevex.insurance.customer.TalkView
import com.ralnevex.insurance.customer.launchInScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

object ContactHelper {

    /**
     * Background read of device contacts; both compareList and getContactData await it, so every
     * page comparison works on the same finished list.
     */
    private var job: Deferred<List<ContactItem>>? = null
    /**
     * One deferred per cached page; cleared at the start of each run and on cancel so a new run
     * does not await old comparisons.
     */
    private val mCompareList by lazy { arrayListOf<Deferred<Any>>() }
    /**
     * Start of the comparison phase, used only in the completion log.
     */
    private var compareStartTime: Long = 0

    // 单个通讯录(耗时)
    fun getContactData(context: Context, talkView: TalkView?) {
        talkView?.showLoading()
        context.launchInScope {
            try {
                // Cancels the previous run before starting a new one, so the fields below only
                // track the current run.
                job?.let {
                    if (it.isActive) {
                        it.cancel()
                        job = null
                    }
                }
                mCompareList.forEach { listHold ->
                    if (listHold.isActive) {
                        listHold.cancel()
                    }
                }
                mCompareList.clear()
                compareIndex = 0
                startTime = System.currentTimeMillis()
                // The contact read starts first and runs alongside the cache read; comparisons
                // wait on it later rather than blocking here.
                job = async {
                    startReadingContact()
                }
                DebugLog.tag("contact").d("使用通讯录缓存数据")
                val cacheMap = getCacheMap()
                compareStartTime = System.currentTimeMillis()
                // A null map from a failed cache read skips all comparisons; contacts are still
                // shown, with none flagged.
                cacheMap?.forEach {
                    mCompareList.add(
                        async {
                            compareList(it.value, it.key)
                        }
                    )
                }
                mCompareList.awaitAll()
                DebugLog.tag("contact").d("全部比较完成  总比较耗时：：${System.currentTimeMillis() - compareStartTime} 总耗时：：${System.currentTimeMillis() - startTime}")
                talkView?.apply {
                    // Normally already finished because each comparison awaited it; with no cached
                    // pages, this is the first wait for the contact read.
                    val list = job?.await()
                    showRecommendations(list.orEmpty())
                }
            } catch (e: Exception) {
                // Any failure, including awaiting a cancelled job, ends with only the loading view
                // hidden.
                talkView?.apply {
                    hideLoading()
                }
            }
        }
    }

    /**
     * Reads cached customers page by page. Example: 1,200 rows give pages of 500, 500 and 200
     * under keys 0, 1 and 2; the 200-row page is short, so the loop stops. With exactly 1,000 rows
     * the third query is empty and the break ends it. Any exception yields null.
     */
    private suspend fun getCacheMap(): Map<Int, List<CustomerRecord>>? {
        return withContext(Dispatchers.IO) {
            try {
                DebugLog.tag("contact").d("开始读取本地缓存")
                val time = System.currentTimeMillis()
                val getMap = mutableMapOf<Int, MutableList<CustomerRecord>>()
                var offset = 0
                var index = 0
                var recordCount = 0
                do {
                    val entityList = AnswerDatabase.getInstance().queryCustomers(500, offset)
                    if (!entityList.isNullOrEmpty()) {
                        val records = mutableListOf<CustomerRecord>()
                        entityList.forEach {
                            // Rows left after cancellation are dropped, so a page may be stored
                            // partly filled.
                            if (isActive) {
                                records.add(CustomerRecord(it.name, it.customerId.toLong(), it.phone))
                            }
                        }
                        getMap[index++] = records
                        offset += 500
                        recordCount = entityList.size
                    } else {
                        // 没有更多数据时结束分页
                        break
                    }
                } while (recordCount == 500 && isActive)
                DebugLog.tag("contact").d("读取缓存并分组耗时：${System.currentTimeMillis() - time} 毫秒")
                getMap
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Compares one cached page against every device contact by exact phone string equality; device
     * numbers have been through normalizePhone, while cached numbers are compared as stored. A
     * contact matching several records keeps the customer id of the last one processed.
     */
    private suspend fun compareList(list: List<CustomerRecord>, index: Int) {
        if (list.isEmpty()) return
        val time = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            try {
                DebugLog.tag("contact").d("开始第${index} 次比较")
                var num = 0
                list.forEach { records ->
                    if (isActive) {
                        // The first await suspends until the contact read ends; later ones return
                        // the same list at once.
                        val lisTemp = job?.await()
                        lisTemp?.forEach { contact ->
                            if (records.phone == contact.getPhone()) {
                                contact.setState(true)
                                contact.setCustomerId(records.customerId)
                                num++
                            }
                        }
                    }
                }
                DebugLog.tag("contact").d("第${index} 比较 符合条件人总数：$num  比较耗时：${System.currentTimeMillis() - time} 毫秒")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Only the launch is guarded; errors inside the launched block are not caught here. Unlike
     * getContactData, it does not reset the timing fields.
     */
    fun cancel(context: Context) {
        try {
            context.launchInScope {
                job?.let {
                    if (it.isActive) {
                        it.cancel()
                        job = null
                    }
                }
                mCompareList.forEach {
                    if (it.isActive) {
                        it.cancel()
                    }
                }
                mCompareList.clear()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reads name and phone rows from the contacts Data table, merges them per raw contact, and
     * expands each contact into one item per phone. If cancelled before the expansion step, it
     * returns an empty list.
     */
    suspend fun startReadingContact(): List<ContactItem> = withContext(Dispatchers.IO) {
        val time = System.currentTimeMillis()
        DebugLog.tag("contact").d("开始查询")

        val resolver: ContentResolver = InsuranceApplication.application.contentResolver
        val tempMap = mutableMapOf<Int, ContactItem>()
        val list = mutableListOf<ContactItem>()
        queryContacts(
            resolver,
            arrayOf(
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
            )
        )?.let { cursor ->
            val mimeTypeIdx = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)
            val contactIdIdx = cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)
            val nameIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)
            val phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            // With no raw-contact-id column or an empty cursor, nothing is read.
            if (contactIdIdx != -1 && cursor.moveToFirst()) {
                do {
                    val contactId = cursor.getInt(contactIdIdx)
                    // Name and phone rows of one raw contact arrive as separate rows, so they are
                    // merged into one item keyed by that id.
                    val info = tempMap.getOrPut(contactId) { ContactItem() }

                    when (cursor.getString(mimeTypeIdx)) {
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                            info.setFieldIndexBy(if (nameIdx != -1) cursor.getString(nameIdx) else "")
                        }

                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> {
                            val rawPhone = if (phoneIdx != -1) cursor.getString(phoneIdx) else ""
                            // Numbers that fail normalizePhone are discarded, so a contact may end
                            // up with no phones.
                            normalizePhone(rawPhone)?.let { info.addPhone(it) }
                        }

                    }
                } while (cursor.moveToNext() && isActive)
            }
            // Closed after the loop, including when cancellation stopped it early.
            cursor.close()
        }
        if (isActive) {
            // Contacts left with no kept phone are dropped here.
            val result =
                tempMap.values.filter { it.phones.isNotEmpty() }.flatMap { contactName ->
                    val newList = mutableListOf<ContactItem>()
                    val index = StringBuilder()
                    contactName.getRawName()?.let { text ->
                        val key = PinyinUtils.getPinyin(text)
                        if (!key.isNullOrEmpty()) {
                            // Only the first character of the key from PinyinUtils.getPinyin is
                            // kept as the index letter.
                            index.append(key.substring(0, 1))
                        }
                    }
                    // A contact with two phones becomes two items named with suffixes 1 and 2,
                    // e.g. "Li1" and "Li2", each carrying one number and sharing the same index
                    // letter.
                    if (contactName.phones.size > 1) {
                        contactName.phones.forEachIndexed { idx, contactPhone ->
                            newList.add(
                                ContactItem(
                                    contactName.getRawName() + (idx + 1),
                                    null,
                                    index.toString(),
                                    false,
                                    false,
                                    0L,
                                    contactPhone
                                )
                            )
                        }
                    } else {
                        newList.add(
                            ContactItem(
                                contactName.getRawName(),
                                null,
                                index.toString(),
                                false,
                                false,
                                0L,
                                contactName.phones[0]
                            )
                        )
                    }
                    newList

                }
            list.addAll(result)
        }
        DebugLog.tag("contact").d("联系人总数：${list.size}  查询耗时：${System.currentTimeMillis() - time} 毫秒")
        list
    }

    /**
     * Mime types are embedded as quoted literals, giving e.g. mimetype in ('x', 'y'); on failure
     * it returns null, which startReadingContact treats as no contacts.
     */
    private fun queryContacts(resolver: ContentResolver, mimeTypes: Array<String>): Cursor? {
        return try {
            // 拼接 IN 子句
            val selection = "${ContactsContract.Data.MIMETYPE} in ('${
                TextUtils.join("', '", mimeTypes)
            }')"

            /* selectionArgs 传 null（因为字符串常量已直接嵌入） */
            val selectionArgs: Array<String>? = null

            /* 调用 ContentResolver.query */
            resolver.query(
                ContactsContract.Data.CONTENT_URI,          // Uri
                null,                                       // projection（null = 全部列）
                selection,                                  // selection
                selectionArgs,
                null
            )
        } catch (service: Exception) {
            service.printStackTrace()
            null
        }
    }

    /**
     * Start of the current run, used for the total-time log.
     */
    private var startTime: Long = 0
    private var compareIndex = 0

    // 手机号归一化：去掉 +86、空格、横线和中英文括号，只保留以 1 开头的 11 位号码
    private fun normalizePhone(raw: String?): String? {
        // Example: "+86 138-0013-8000" becomes "13800138000", which has 11 digits and starts with
        // 1, so it is kept; "010-12345678" becomes "01012345678" and is rejected.
        val phone = raw?.replace("+86", "")
            ?.replace(" ", "")
            ?.replace("-", "")
            ?.replace("(", "")
            ?.replace(")", "")
            ?.replace("\uff08", "")
            ?.replace("\uff09", "")
        if (!phone.isNullOrEmpty() && phone.startsWith("1") && phone.length == 11) {
            return phone
        }
        return null
    }
}
