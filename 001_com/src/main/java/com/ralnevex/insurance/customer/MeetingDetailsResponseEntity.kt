/*
 * Response wrapper holding an optional meeting record under the meeting key.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class MeetingDetailsResponseEntity(
    @SerializedName("meeting")
    val meeting: MeetingRecordEntity? = null
)
