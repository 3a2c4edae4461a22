/*
 * Gson-mapped SMS payload with fixed content and a reassignable phone.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class SmsSendInfo(
    @SerializedName("content")
    val content: String?,
    @SerializedName("phone")
    var phone: String?
)
