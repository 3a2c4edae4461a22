/*
 * Holds one referral-words entry, read by Gson from keys with the same names and passed between
 * Android components as a Parcelable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerReferralWordsEntity(
    @SerializedName("id")
    val id: Long = 0L,
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("twoLevelType")
    val twoLevelType: Int = 0,
    @SerializedName("mainTitle")
    val mainTitle: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("videoUrl")
    val videoUrl: String? = null,
    @SerializedName("soundUrl")
    val soundUrl: String? = null,
    @SerializedName("haveNext")
    val haveNext: Boolean? = false
) : Parcelable {
    companion object
}
