package com.ralnevex.insurance.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The result of an agent touch the customer replied to (replyAgentTouch): the page that shows it
 * and whether the customer is asked to rate it. TouchResultDialogFragment keeps it as an argument.
 */
@Parcelize
data class TouchResultEntity(
    @SerializedName("url") val url: String? = null,
    @SerializedName("showEvaluate") val showEvaluate: Boolean? = null
) : Parcelable
