package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable; SerializedName names the response keys.
 */
data class StarConferenceOpeningResponseEntity(
    @SerializedName("dataList") val dataList: List<ConferenceActivityInfo>?,
    @SerializedName("moreUrl") val moreUrl: String?
)
