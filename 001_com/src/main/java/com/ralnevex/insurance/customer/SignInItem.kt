package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * One sign-in of an agent's meeting (SignInAdapter): when and by whom it was signed, the person's
 * details, the sign-in state text (signInStatusType 1 is the highlighted kind) and the customer's
 * star (custStar / custStarName, drawn like SignData's).
 */
data class SignInItem(
    @SerializedName("time") var time: Long? = null,
    @SerializedName("userId") var userId: Long? = null,
    @SerializedName("signName") var signName: String? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("birthTime") var birthTime: Long? = null,
    @SerializedName("height") var height: String? = null,
    @SerializedName("weight") var weight: String? = null,
    @SerializedName("signInStatus") var signInStatus: String? = null,
    @SerializedName("signInStatusType") var signInStatusType: Int? = null,
    @SerializedName("custStar") var starLevel: Int? = -1,
    @SerializedName("custStarName") var starTag: String? = null,
    /** The record's id (the page cursor) and the id of the signed data (ModifySigningActivity). */
    @SerializedName("id") var id: Long? = null,
    @SerializedName("dataId") var dataId: Long? = null,
    @SerializedName("type") var type: Long? = null,
    @SerializedName("signInfo") var signInfo: String? = null,
    @SerializedName("insuranceList") var insuranceList: List<InsuranceData>? = null,
    /** A page to open instead of the edit screen. */
    @SerializedName("url") var url: String? = null
) {
    /** The star tag's background. */
    val starIcon: Int
        get() = SignData(starLevel = starLevel).starBackground
}
