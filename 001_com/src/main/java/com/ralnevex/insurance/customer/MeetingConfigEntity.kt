package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The agent's face-to-face meeting settings (meeting config query): the plan date, location code
 * and meeting type a new meeting is filed under, and whether and how customers sign a receipt.
 */
@Parcelize
data class MeetingConfigEntity(
    @SerializedName("date") val date: String? = null,
    @SerializedName("locationCode") val locationCode: Int? = null,
    @SerializedName("meetType") val meetType: String? = null,
    @SerializedName("showReceipt") val showReceipt: Boolean? = null,
    @SerializedName("receiptUrl") val receiptUrl: String? = null,
    @SerializedName("receiptExpireDays") val receiptExpireDays: Int? = null
) : Parcelable {

    fun hasReceipt(): Boolean = showReceipt == true
}
