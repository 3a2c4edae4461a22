package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The answer to a verification-code request: whether a picture captcha must be passed first,
 * whether the phone is already bound (with its status), and the day's code quota (limit, used)
 * against the total and the codes sent.
 */
data class AuthCodeInfo(
    @SerializedName("captchaRequired")
    val captchaRequired: Boolean? = null,
    @SerializedName("isBound")
    val isBound: Boolean = false,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("used")
    val used: Int? = null,
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("sent")
    val sent: Int? = null,
)
