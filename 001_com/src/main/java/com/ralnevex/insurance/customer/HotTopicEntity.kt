/*
 * Gson-mapped topic record whose name, link and level are optional strings defaulting to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HotTopicEntity(
    @SerializedName("topicName") val topicName: String? = null,
    @SerializedName("href") val href: String? = null,
    @SerializedName("level") val level: String? = null
)
