/*
 * Holds a dataId and content string, which Gson maps from same-named JSON fields.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class SmallMeetingApproveContentEntity(
    @SerializedName("dataId")
    val dataId: String,
    @SerializedName("content")
    val content: String
)
