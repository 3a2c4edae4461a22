/*
 * Copies a Customer's fields into its database entity and writes the entity back through
 * LocalStore.database.update. Along the way it recomputes the item's sortName, derives pinyin and
 * first-letter strings from it, and stores the type and phone lists as JSON. Any exception is
 * printed and reported rather than thrown.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.Customer
import com.ralnevex.insurance.customer.CustomerEntity
import com.ralnevex.insurance.customer.LocalStore
import com.ralnevex.insurance.customer.PinyinUtils
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport

fun updateCustomerEntity(dbEntity: CustomerEntity, item: Customer) {
    try {
        dbEntity.customerId = item.customerId
        dbEntity.customerUid = item.customerUid
        dbEntity.head = item.head
        dbEntity.name = item.name
        dbEntity.remarkName = item.remarkName
        dbEntity.phone = item.phone
        dbEntity.sex = item.sex
        dbEntity.createTime = item.createTime
        dbEntity.updateTime = item.updateTime
        dbEntity.sourceDesc = item.sourceDesc
        dbEntity.birthDayStr = item.birthDayStr
        // Checked when the customer types contain type 8
        dbEntity.check = item.custTypes?.contains(8)

        // Also writes item.sortName: a non-empty remark name, else name, else "".
        item.sortName = item.remarkName?.takeUnless { it.isEmpty() } ?: item.name ?: ""
        item.sortName.takeUnless { it.isNullOrEmpty() }?.run {
            val pinyin = StringBuilder()
            val firstPinyin = StringBuilder()

            // Each character is converted alone and characters without pinyin are skipped, e.g.
            // pinyin "zhang" then "san" gives pinyin "zhangsan" and firstLetters "zs".
            for (index in this.indices) {
                val str = PinyinUtils.getPinyin(this[index].toString())
                if (!str.isNullOrEmpty()) {
                    pinyin.append(str)
                    firstPinyin.append(str.substring(0, 1))
                }
            }
            dbEntity.pinyin = pinyin.toString()
            dbEntity.firstLetters = firstPinyin.toString()
        } ?: run {
            dbEntity.pinyin = ""
            dbEntity.firstLetters = ""
        }

        // Null or empty lists are stored as "" rather than "[]", which the loader reads back as
        // null.
        item.custTypes?.takeUnless { it.isEmpty() }?.run {
            dbEntity.custTypes = Gson().toJson(this)
        } ?: run { dbEntity.custTypes = "" }

        item.remarkPhoneList?.takeUnless { it.isEmpty() }?.run {
            dbEntity.remarkPhoneList = Gson().toJson(this)
        } ?: run {
            dbEntity.remarkPhoneList = ""
        }
        LocalStore.database.update(dbEntity)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        CrashReport.postCatchedException(e)
    }
}
