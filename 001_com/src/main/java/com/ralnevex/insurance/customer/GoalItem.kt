/*
 * A plan goal that Gson fills through the SerializedName keys and that is written to and read from
 * a Parcel. writeToParcel and createFromParcel must handle the fields in the same order: planId,
 * planItemName, title, hasProgress, progress. Adding or moving a field in only one of them shifts
 * every later read.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One goal of a plan: its item, the figure shown under it and, when hasProgress, its percent.
 */
data class GoalItem(
    @SerializedName("planId") val planId: Long? = null,
    @SerializedName("planItemName") val planItemName: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("hasProgress") val hasProgress: Boolean? = null,
    @SerializedName("progress") val progress: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue keeps a null Long, Boolean or Int through the round trip, which writeLong or
        // writeInt cannot do.
        parcel.writeValue(planId)
        parcel.writeString(planItemName)
        parcel.writeString(title)
        parcel.writeValue(hasProgress)
        parcel.writeValue(progress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoalItem> {
        override fun createFromParcel(parcel: Parcel): GoalItem {
            val loader = GoalItem::class.java.classLoader
            // as? gives null instead of failing when a value read back has another type.
            return GoalItem(
                parcel.readValue(loader) as? Long,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as? Boolean,
                parcel.readValue(loader) as? Int
            )
        }

        override fun newArray(size: Int): Array<GoalItem?> {
            return arrayOfNulls(size)
        }
    }
}
