/*
 * Inserts a list of customer entities into AnswerDatabase in one call; any exception is printed
 * and reported to Bugly instead of reaching the caller.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.CustomerEntity
import com.tencent.bugly.crashreport.CrashReport

suspend fun TotalCustomerHelper.update2DBBatch(arrayList: ArrayList<CustomerEntity>) {
    try {
        AnswerDatabase.instance.insert(arrayList, CustomerEntity::class.java)
    } catch(e: Exception) {
        e.printStackTrace()
        CrashReport.postCatchedException(e)
    }
}
