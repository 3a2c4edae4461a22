/*
 * Gson-mapped holder of a private, nullable type and appSecret, both null by default.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class QuickLoginEntity(
    @SerializedName("type")
    private val type: Int? = null,
    @SerializedName("appSecret")
    private val appSecret: String? = null
)
