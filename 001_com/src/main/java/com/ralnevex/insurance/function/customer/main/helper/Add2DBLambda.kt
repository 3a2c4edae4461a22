/*
 * Builds a database entity from a customer, adds pinyin search keys taken from its display name,
 * and inserts it. Plain fields are copied one to one. The sort name is written back onto the
 * customer itself, and each of its characters is converted to pinyin to fill the full spelling and
 * the initials. List fields are stored as JSON text. Any exception is printed, sent to the crash
 * reporter and turned into a Unit return.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.Customer
import com.ralnevex.insurance.customer.CustomerEntity
import com.ralnevex.insurance.customer.PinyinUtils
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport

/**
 * Returns whatever insert returns, or Unit when the conversion or the insert throws.
 */
fun add2DBLambda(customer: Customer): Any? {

    try {
        val customerEntity = CustomerEntity()

        with(customer) {
            customerEntity.customerId = customerId
            customerEntity.customerUid = customerUid
            customerEntity.head = head
            customerEntity.name = name
            customerEntity.remarkName = remarkName
            customerEntity.phone = phone
            customerEntity.sex = sex
            customerEntity.createTime = createTime
            customerEntity.updateTime = updateTime
            customerEntity.sourceDesc = sourceDesc
            customerEntity.birthDayStr = birthDayStr
            // check is null rather than false when custTypes is null.
            customerEntity.check = custTypes?.contains(8)
            // 排序键：有备注名用备注名，否则用姓名
            sortName = if (remarkName.isNullOrEmpty()) name?:"" else remarkName
            if (sortName != null) {
                var encodePinyin: String
                var firstLetters: String
                // sortName is a property of the customer, not a local, and the loop walks its
                // UTF-16 units; an empty sort name gives empty pinyin and initials.
                val length: Int = sortName!!.length
                val allPinYin = StringBuilder()
                val firstLetter = StringBuilder()
                // Each character is converted on its own, and characters with no pinyin are
                // skipped. If two characters give "zhang" and "san", pinyin becomes "zhangsan"
                // and firstLetters "zs".
                for (i in 0 until length) {
                    val item: String = sortName!!.substring(i, i + 1)
                    encodePinyin = PinyinUtils.getPinyin(item).orEmpty()
                    if (!encodePinyin.isNullOrEmpty()) {
                        allPinYin.append(encodePinyin)
                        firstLetters = encodePinyin.substring(0, 1)
                        firstLetter.append(firstLetters)
                    }
                }
                customerEntity.pinyin = allPinYin.toString()
                customerEntity.firstLetters = firstLetter.toString()
            }
            // Null or empty lists leave the JSON fields unset on the entity.
            if (!custTypes.isNullOrEmpty()) {
                customerEntity.custTypes = Gson().toJson(custTypes)
            }
            if (!remarkPhoneList.isNullOrEmpty()) {
                customerEntity.remarkPhoneList = Gson().toJson(remarkPhoneList)
            }
            return AnswerDatabase.init().insert(customerEntity)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        CrashReport.postCatchedException(e)
        return Unit
    }
}
