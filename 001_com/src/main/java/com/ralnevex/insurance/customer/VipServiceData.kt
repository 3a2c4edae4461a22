/*
 * Holds VIP service details: display text, phones, end date and time, channel, identity and
 * qualification state, with nullable fields allowed to be absent.
 */
package com.ralnevex.insurance.customer

data class VipServiceData(
    val tip: String,
    var phone: String,
    var pdPhone: String?,
    var endDate: String,
    val url: String?,
    val bg: String,
    val button: String,
    var channel: Int?,
    var name: String?,
    var idCard: String?,
    var qualificationFlag: Int?,
    var qualificationExpire: Long?,
    var endTime: Long?
)
