/*
 * Deletes customer entities in one batch call, returning its result, or Unit after reporting an
 * exception.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.CustomerEntity
import com.tencent.bugly.crashreport.CrashReport

fun delete2DBBatchLambda(list: ArrayList<CustomerEntity>): Any? {

    try {
        // The list is passed as is, with no empty check, unlike the batch insert.
        return AnswerDatabase.init().deleteBatch(list, CustomerEntity::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        CrashReport.postCatchedException(e)
        return Unit
    }
}
