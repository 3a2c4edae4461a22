package com.ralnevex.insurance.customer

/**
 * Both fields are nullable; ApiField names the response keys.
 */
data class StarConferenceOpeningResponseEntity(
    @ApiField("dataList") val dataList: List<ConferenceActivityInfo>?,
    @ApiField("moreUrl") val moreUrl: String?
)
