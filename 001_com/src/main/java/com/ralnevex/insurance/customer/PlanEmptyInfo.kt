/*
 * Carries the title and desc of the empty plan card across a Parcel, writing and reading both
 * strings by hand in one fixed order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What the plan card shows when there is no plan (PlanInfoEntity.blessInfo).
 */
data class PlanEmptyInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("desc") val desc: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanEmptyInfo> {
        override fun createFromParcel(parcel: Parcel): PlanEmptyInfo {
            // Reads title, then desc, the order writeToParcel wrote them; changing the order on
            // either side alone would swap the two texts.
            return PlanEmptyInfo(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PlanEmptyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
