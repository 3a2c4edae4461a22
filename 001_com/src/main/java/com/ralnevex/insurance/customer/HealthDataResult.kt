package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The activation card link of the health archive (CardInfo2.activateCard): the text shown and the
 * page it opens; HealthDataActivity shows it only when both are set.
 */
data class HealthDataResult(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("url")
    val url: String? = null
)
