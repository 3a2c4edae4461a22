/*
 * Records one phone call's talk time, conclusion type, parameter string and validity flag.
 */
package com.ralnevex.insurance.customer

data class PhoneRecord(
    //通话时间
    val talkTime: Int?,
    //结论类型
    val conclusionType: Int?,
    val phoneParam: String?,
    //是否有效
    val available: Boolean
)
