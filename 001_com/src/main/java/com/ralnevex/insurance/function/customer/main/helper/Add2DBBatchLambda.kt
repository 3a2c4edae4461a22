/*
 * Inserts a list of customer entities in one batch call, printing and reporting any exception
 * instead of throwing it.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.CustomerEntity
import com.tencent.bugly.crashreport.CrashReport

/**添加到数据库*/
fun add2DBBatchLambda(list: ArrayList<CustomerEntity>) {
    try {
        // An empty list makes no database call.
        if (list.isNotEmpty()) {
            AnswerDatabase.init().insertBatch(list)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        CrashReport.postCatchedException(e)
    }
}
