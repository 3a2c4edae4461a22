/*
 * Response with a timestamp and nullable regular and top message lists; messages can be replaced
 * after parsing.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class TaskMessageResult(
    @SerializedName("sysTime")
    val sysTime: Long,
    @SerializedName("messages")
    var messages: List<TodayTaskNormal>?,
    @SerializedName("topMessages")
    val topMessages: List<TodayTaskNormal>?
)
