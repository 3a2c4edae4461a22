/*
 * Statistics read by Gson: touch, phone and meeting data, each nullable, with the touchDate key
 * filling the TouchData value.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class VisitStatistics(
    @SerializedName("touchDate")
    val touchDate: TouchData? = null,
    @SerializedName("phoneData")
    val phoneData: PhoneData? = null,
    @SerializedName("meetingStatistics")
    val meetingStatistics: MeetingData? = null
)
