/*
 * Deletes one customer by id, and failures are printed and reported, never thrown.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.AnswerDatabase
import com.tencent.bugly.crashreport.CrashReport

//从数据库删除客户
fun delete2DBLambda(customerId: Long?) {
    try {
        // A null id is passed straight to deleteById.
        AnswerDatabase.init().deleteById(customerId)
    } catch (e: Exception) {
        e.printStackTrace()
        CrashReport.postCatchedException(e)
    }
}
