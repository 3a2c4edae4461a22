/*
 * Gson-mapped scale request: name, MAC and creation time are required; version and origin name
 * default to empty strings.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ScalesRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("mac")
    val mac: String,
    @SerializedName("version")
    val version: String? = "",
    @SerializedName("originName")
    val originName: String? = "",
    @SerializedName("createTime")
    val createTime: Long,
)
