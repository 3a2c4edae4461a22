/*
 * Gson-mapped award record with a nullable name, image and description, which can be passed as a
 * Parcelable.
 */
package com.ralnevex.insurance.customer

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the three constructor properties, so adding a property
 * changes the parcel layout.
 */
@Parcelize
data class UserAwardData(
    @SerializedName("awardName")
    val awardName: String?,
    @SerializedName("awardImg")
    val awardImg: String?,
    @SerializedName("awardDesc")
    val awardDesc: String?
): Parcelable {
    override fun toString(): String =
        "UserAwardDataEntity(awardName=$awardName, awardImg=$awardImg, awardDesc=$awardDesc)"
}
