/*
 * Reads the system contacts synchronously on the caller's thread and turns them into ContactItem
 * objects with names, phone numbers and a first letter. Name and phone data rows from
 * InsertContactHelper.queryMimeTypes are grouped by raw_contact_id into a map. Contacts without a
 * usable phone number are then dropped. Each remaining contact gets the first letter of its name's
 * pinyin. The scope's isActive state stops the cursor loop early and skips the second stage, which
 * yields an empty list.
 */
package com.ralnevex.insurance.function.customer.main.helper

import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.customer.CustomerItem as ContactItem
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.PinyinUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * 同步读取系统通讯录所有记录，返回包含电话号码、姓名、首字母的列表
 */
internal fun CoroutineScope.startReadingContactInScope(): MutableList<ContactItem> {
    val startQueryContacts = System.currentTimeMillis()
    Logger.withTag("jdoe").logDebug("开始查询")

    val contentResolver = InsuranceApplication.application.contentResolver
    // mutableMapOf keeps insertion order, so results follow the order in which each raw contact
    // first appears in the cursor.
    val contactIdMap = mutableMapOf<Int, ContactItem>()
    val result = mutableListOf<ContactItem>()
    // 1. 遍历所有数据，按 raw_contact_id 汇总写入 ContactItem
    val cursor = InsertContactHelper.queryMimeTypes(
        contentResolver,
        arrayOf(
            StructuredName.CONTENT_ITEM_TYPE,
            Phone.CONTENT_ITEM_TYPE
        )
    )


    // A null cursor leaves the map empty, and the method returns an empty list.
    if (cursor != null) {
        val mimeType = cursor.getColumnIndex("mimetype")
        val rawContactIdIndex = cursor.getColumnIndex("raw_contact_id")
        val nameColumnIndex = cursor.getColumnIndex("data1")
        val phoneColumnIndex = cursor.getColumnIndex(Phone.NUMBER)

        // Without a raw_contact_id column, no row can be grouped, so the rows are skipped.
        if (rawContactIdIndex != -1 && cursor.moveToFirst()) {
            do {
                // RawContacts中的ID
                val rawContactId = cursor.getInt(rawContactIdIndex)

                // 找到这个ID对应的ContactItem记录，没有则新建
                var contactItem = contactIdMap[rawContactId]
                if (contactItem == null) {
                    contactItem = ContactItem()
                    contactIdMap[rawContactId] = contactItem
                }

                // 获取这条记录的类型
                val mimeTypeValue = cursor.getString(mimeType)
                // If a raw contact has several name rows, the last one read wins. Phone rows
                // accumulate.
                when (mimeTypeValue) {
                    StructuredName.CONTENT_ITEM_TYPE -> {
                        // 联系人名字记录
                        contactItem.setCustomerName(if (nameColumnIndex != -1) cursor.getString(nameColumnIndex) else "")
                    }
                    Phone.CONTENT_ITEM_TYPE -> {
                        // 联系人电话记录，一个联系人可能有多个联系电话
                        val rawName = if (phoneColumnIndex != -1) cursor.getString(phoneColumnIndex) else null
                        // Numbers that normalize to null or empty are not added, which can leave a
                        // contact with no phones.
                        val number = InsertContactHelper.normalizePhone(rawName)
                        if (!number.isNullOrEmpty()) {
                            contactItem.addPhone(number)
                        }
                    }
                }
            } while (cursor.moveToNext() && isActive)
        }
        cursor.close()

    }
    // 2. 过滤记录并计算每个联系人姓名的首字母
    val resultNoEmptyPhone = mutableListOf<ContactItem>()
    // If the scope was cancelled during reading, the partly filled map is discarded.
    if (isActive) {
        // 过滤掉电话号码为空的记录
        contactIdMap.values.filter { it.phones.isNotEmpty() }.let { resultNoEmptyPhone.addAll(it) }

        val sortArrayById = ArrayList<ContactItem>()
        for (item in resultNoEmptyPhone) {
            val list = mutableListOf<ContactItem>()
            val firstLetters = StringBuilder()
            // A contact with no name row keeps an empty first-letter string.
            val rawName = item.getRawName()
            if (rawName != null) {
                // 取姓名拼音的第一个字母
                val pinyin = PinyinUtils.toPinyin(rawName)
                if (!pinyin.isNullOrEmpty()) {
                    // Only the first character of the pinyin is kept. Example: a pinyin of "wang"
                    // gives "w".
                    firstLetters.append(pinyin.substring(0, 1))
                }
            }
            item.setFirstLetters(firstLetters.toString())
            list.add(item)
            list.toList().let { sortArrayById.addAll(it) }
        }

        result.addAll(sortArrayById.toList())
    }
    Logger.withTag("jdoe").logDebug("联系人总数：${result.size}  查询耗时：${System.currentTimeMillis() - startQueryContacts} 毫秒")
    // The list is a new one on each call and is not shared with InsertContactHelper.
    return result
}
