/*
 * Writes customers into the system contacts in batches of 400. For each customer it adds one
 * account-less raw contact, a display name, one mobile number row per phone entry and a fixed
 * note, all in a single batch. Later rows point back to the raw contact's position within that
 * batch. After each batch is applied, its customers go to InsertContactHelper's successList or
 * failList. When updateProgress is set, the shared InsertContactHelper.progress is raised and
 * reported on the main thread. Cancellation of the scope is checked only between batches.
 */
package com.ralnevex.insurance.function.customer.main.helper

import android.content.ContentProviderOperation
import android.content.OperationApplicationException
import android.os.RemoteException
import android.provider.ContactsContract
import android.text.TextUtils
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.Customer
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.VisitListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 成批（每批 400 条）将客户数据写入系统通讯录，作用域被取消时停止写入
 */
internal suspend fun CoroutineScope.insertContactsInScope(
    contactList: MutableList<Customer>,
    updateProgress: Boolean,
    view: VisitListView?
) {
    val startInsert = System.currentTimeMillis()
    Logger.withTag("jdoe").logDebug("开始写通讯录")

    // Counts customers across all batches, so the percentage is relative to the whole list, not to
    // one batch.
    var processedCount = 0
    // 批处理逻辑
    var fromIndex = 0
    while (true) {
        // Example: 950 customers give the batches [0,400), [400,800) and [800,950).
        var toIndex = fromIndex + 400
        if (toIndex > contactList.size) {
            toIndex = contactList.size
        }

        val sublist = contactList.subList(fromIndex, toIndex)
        // A fresh list per batch keeps back-reference indexes starting at 0, because they index
        // into this batch's operations.
        val operations = ArrayList<ContentProviderOperation>()

        // 批量处理数据
        for (contact in sublist) {
            // The raw contact insert is about to be added at this index. Example: if the previous
            // contact in the batch used 1 raw, 1 name, 2 phone and 1 note operations, this value
            // is 5.
            val rawContactId = operations.size
            // 添加一条与帐号无关 RawContacts记录，其在数组中的位置索引即 rawContactId
            operations.add(
                ContentProviderOperation
                    .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue("account_type", null)
                    .withValue("account_name", null)
                    .withYieldAllowed(true)
                    .build()
            )

            // 名字优先取 name，其次 remarkName，都为空时取第一个电话号码
            val name = if (!TextUtils.isEmpty(contact.name)) {
                contact.name
            } else if (!contact.remarkName.isNullOrEmpty()) {
                contact.remarkName
            } else {
                // With no name, no remark name and no phone entries, this is empty, so the stored
                // name becomes just "AI客户-".
                contact.buildPhoneEntries().firstOrNull()?.phone2 ?: ""
            }

            // 添加人名 给本条 RawContacts添加的 StructuredName联系人名字记录
            operations.add(
                ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    // withValueBackReference 引用本联系人 RawContacts 插入操作的结果 mimetype 指定要做哪种插入 data1 联系人名字
                    .withValueBackReference("raw_contact_id", rawContactId)
                    .withValue(
                        "mimetype",
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                    )
                    .withValue(
                        "data1",
                        if (name != null && name.startsWith("AI客户")) name else "AI客户-$name"
                    )
                    .withYieldAllowed(true)
                    .build()
            )

            // 添加电话号码，这里是1对N,每个电话号码都对应一条 mimetype是 ***_V2   type电话类型
            for (item in contact.buildPhoneEntries()) {
                // Every entry is stored as TYPE_MOBILE, whatever kind of number it is.
                operations.add(
                    ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference("raw_contact_id", rawContactId)
                        .withValue(
                            "mimetype",
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                        )
                        .withValue("data1", item.phone2)
                        .withValue("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .withYieldAllowed(true)
                        .build()
                )
            }

            // 添加备注 给本条 RawContacts添加的 Note记录
            operations.add(
                ContentProviderOperation
                    .newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", rawContactId)
                    .withValue(
                        "mimetype",
                        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE
                    )
                    .withValue("data1", "AI客户")
                    .withYieldAllowed(true)
                    .build()
            )
            // 如果需要更新写入进度
            if (updateProgress) {
                // Integer division truncates. Example: 3 of 250 processed gives 300/250 = 1. This
                // step is only reached with at least one customer, so the size is never zero here.
                processedCount++
                val localI = (processedCount) * 100 / (contactList.size)
                // Reports only when the percentage rises above the shared value, so the UI is
                // updated at most once per whole percent.
                if (localI > InsertContactHelper.progress) {
                    // 切换到主线程更新ui
                    withContext(Dispatchers.Main) { reportInsertProgress(view, localI) }
                    InsertContactHelper.progress = localI
                }
            }

        }

        // 将上述数据全部批量插入到通讯录中
        try {
            // Batches are applied in order, one per loop pass, on the caller's dispatcher.
            InsuranceApplication.application.contentResolver.applyBatch(
                ContactsContract.AUTHORITY,
                operations
            )
            InsertContactHelper.successList.addAll(sublist)
        } catch (e: RemoteException) {
            e.printStackTrace()
            // Any failure of the batch records every customer of this sublist as failed.
            InsertContactHelper.failList.addAll(sublist)
        } catch (e: OperationApplicationException) {
            e.printStackTrace()
            InsertContactHelper.failList.addAll(sublist)
        } catch (e: Exception) {
            e.printStackTrace()
            InsertContactHelper.failList.addAll(sublist)
        }

        fromIndex += 400
        // Cancellation is checked only after a batch has been applied, so a batch that has started
        // is never cut off by it.
        if (toIndex >= contactList.size || !isActive) {
            // 作用域被取消了或者全部写完了就停止，不再继续写通讯录
            break
        }
    }
    // The counts are the sizes of InsertContactHelper's shared lists.
    Logger.withTag("jdoe").logDebug("写通讯录完成：写入成功条数：${InsertContactHelper.successList.size} --失败条数：${InsertContactHelper.failList.size} --用时：${System.currentTimeMillis() - startInsert} 毫秒")
}
