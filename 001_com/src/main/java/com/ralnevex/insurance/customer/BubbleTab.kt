package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Both fields are nullable and default to null, so missing keys stay null.
 */
@Parcelize
data class BubbleTab(
    @SerializedName("superviseType")
    val superviseType: Int? = null,
    @SerializedName("superviseName")
    val superviseName: String? = null,
) : Parcelable

/** The supervise tab of a plan card list (bubbleTabList, TourCardContainerActivity buttons). */
typealias SuperviseTab = BubbleTab
