package com.ralnevex.insurance.function.customer.main.helper

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import android.text.TextUtils
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.Customer
import com.ralnevex.insurance.customer.CustomerItem
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.VisitListView
import com.common.launchInScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * 写通讯录工具类
 *
 */
object InsertContactHelper {

    // 添加数据
    private val contactList = ArrayList<Customer>()
    private val successList = ArrayList<Customer>()
    private val failList = ArrayList<Customer>()
    private var insertCount = 0
    private var totalCount = 0
    private var progress = 0
    private var timestamp: Long = 0

    fun getContactData(context: Context, view: VisitListView?) {
        view?.show(message = context.getString(R.string.br_m_insurance_insert_local_contact_loading_tip))
        context.launchInScope(block = getContactDataBlock(view))
    }

    private var lastCacheTime: Long = 0
    private var cacheDeferred: Deferred<List<CustomerItem>>? = null

    /**
     * 开始读取联系人
     */
    private suspend fun startReadingContact() = withContext(Dispatchers.IO, startReadingContactBlock())

    private suspend fun compareList(list: List<Customer>?, view: VisitListView?) {
        // Null or empty input returns without switching to the IO dispatcher.
        if (list == null || list.isEmpty()) {
            return
        }
        val startTime = System.currentTimeMillis()
        withContext(Dispatchers.IO, compareListBlock(list, startTime, view))
    }

    fun addContacts(context: Context, list: List<Customer>, view: VisitListView?, isSingle: Boolean) {
        // Progress reset and the loading message apply to batch inserts only.
        if (!isSingle) {
            progress = 0
            view?.onDeleted(100)
            view?.onProgress(progress)
            view?.show(message = context.getString(R.string.br_m_insurance_insert_local_contact_insert_loading_tip))
        }
        context.launchInScope {
            // These lists live in the singleton, so each run clears them before inserting; counts
            // are read only after await returns.
            successList.clear()
            failList.clear()
            val start = System.currentTimeMillis()
            val deferred = async { insertContacts(list, !isSingle, view) }
            deferred.await()
            Logger.withTag("wang")
                .logDebug("---写通讯录完成：写入成功条数：${successList.size} --失败条数：${failList.size} --用时：${System.currentTimeMillis() - start} 毫秒")
            if (isSingle) {
                // Single mode counts as success only when every item was written; any failure
                // shows the fail tip.
                if (list.size == successList.size) {
                    ToastUtils.showToast(R.string.br_m_insurance_insert_local_contact_insert_single_success_tip)
                } else {
                    ToastUtils.showToast(R.string.br_m_insurance_insert_local_contact_insert_all_fail_tip)
                }
            } else {
                val total = list.size
                // An empty batch has total 0 equal to successList.size, so it shows the
                // all-success tip with 0.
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
            // Batch mode forces progress to 100 once insertion has finished.
            if (!isSingle) {
                view?.onProgress(100)
            }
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
    ) = withContext(Dispatchers.IO, insertContactsBlock(list, isMultiple, view))

    private fun queryMimeTypes(resolver: ContentResolver, types: Array<String>): Cursor? {
        var cursor: Cursor? = null
        try {
            val sb = StringBuilder()
            sb.append(ContactsContract.Data.MIMETYPE)
            sb.append(" in ('")
            // Builds a selection such as "mimetype in ('a', 'b')"; returns null when the query
            // throws, and a non-null cursor is the caller's to close.
            sb.append(TextUtils.join("', '", types))
            sb.append("')")
            cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, sb.toString(), null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cursor
    }

    /**
     * 過濾號碼
     */
    private fun normalizePhone(phone: String?): String? {
        phone ?: return null
        // Strips "+86", spaces, hyphens and both ASCII and full-width parentheses, e.g. "+86 (10)
        // 1234-5678" becomes "1012345678"; a result that ends up empty is returned as null.
        return phone.replace("+86", "")
            .replace(" ", "")
            .replace("-", "")
            .replace("(", "")
            .replace(")", "")
            .replace("（", "")
            .replace("）", "")
            .ifEmpty { null }
    }

    private suspend fun getCacheList(): List<Customer> {
        return withContext(Dispatchers.IO, getCacheListBlock())
    }
}
