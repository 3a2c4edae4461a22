/*
 * A Gson-mapped payload holding a nullable type code and an app secret.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class QuickLoginEntity(
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("appSecret")
    var appSecret: String? = null
)
