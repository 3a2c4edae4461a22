/*
 * Gson model for the result of adding touch details: a status code, optional message and optional
 * MD5 list.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class AddTouchDetailResultEntity(
    @SerializedName("status")
    val status: Int,

    @SerializedName("message")
    val message: String?,

    @SerializedName("md5List")
    val md5List: ArrayList<String>?
)
