package com.ralnevex.insurance.customer

/**
 * ossPrefix is required. responseList may be null, separate from empty.
 */
data class SmallMeetingApproveResponseResultEntity(
    @field:JsonKey("ossPrefix")
    val ossPrefix: String,

    @field:JsonKey("responseList")
    val responseList: ArrayList<SmallMeetingApproveResponse>?,

)
