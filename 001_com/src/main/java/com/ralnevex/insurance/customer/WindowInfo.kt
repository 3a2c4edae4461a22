/*
 * Gson model pairing an optional icon string with an optional URL.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class WindowInfo(
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("url")
    val url: String? = null
)
