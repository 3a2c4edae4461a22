/*
 * Gson model of a meeting topic. JSON "id" maps to the nullable topicId.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class MeetingTopicEntity(
    @SerializedName("id")
    val topicId: Long? = null,
    @SerializedName("topicName")
    val topicName: String? = null
)
