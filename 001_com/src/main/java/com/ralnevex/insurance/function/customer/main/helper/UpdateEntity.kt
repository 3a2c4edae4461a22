/*
 * Upserts one customer by looking up its customerId, calling add2DB when no row exists and
 * update2DB with the stored row otherwise; exceptions are printed and reported, not rethrown.
 */
package com.ralnevex.insurance.function.customer.main.helper

import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.Customer
import com.tencent.bugly.crashreport.CrashReport

suspend fun TotalCustomerHelper.updateEntity(customer: Customer) {
    try {
        val find = AnswerDatabase.instance.find(customer.customerId)
        if (find == null) {
            add2DB(customer)
        } else {
            update2DB(customer, find)
        }
    } catch(e: Exception) {
        e.printStackTrace()
        CrashReport.postCatchedException(e)
    }
}
