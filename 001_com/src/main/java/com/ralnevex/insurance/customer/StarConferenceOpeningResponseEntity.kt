package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ApiField

/**
 * Both fields are nullable; ApiField names the response keys.
 */
data class StarConferenceOpeningResponseEntity(
    @ApiField("dataList") val dataList: List<ConferenceActivityInfo>?,
    @ApiField("moreUrl") val moreUrl: String?
)
