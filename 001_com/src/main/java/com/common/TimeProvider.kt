package com.common

import com.util.DateFormatUtils

/**
 * The clock the customer lists read the current time from.
 */
object TimeProvider {

    @JvmStatic
    fun getInstance(): TimeProvider = this

    fun getNowMillis(): Long = DateFormatUtils.currentMillis()
}
