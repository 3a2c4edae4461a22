/*
 * Packs the running plan into a Parcel by hand: writeToParcel writes the eight fields in
 * constructor order, and CREATOR.createFromParcel reads them back in that same order. The two
 * lists must change together.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The running plan (PlanInfoEntity.planData): its task, its goals, the optional tip cell and the
 * optional rank.
 */
data class PlanInfo(
    @SerializedName("taskId") val taskId: Long? = null,
    @SerializedName("taskName") val taskName: String? = null,
    @SerializedName("goalItems") val goalItems: List<GoalItem>? = null,
    @SerializedName("showTip") val showTip: Boolean? = null,
    @SerializedName("tipTitle") val tipTitle: String? = null,
    @SerializedName("tipDes") val tipDes: String? = null,
    @SerializedName("showRank") val showRank: Boolean? = null,
    @SerializedName("rank") val rank: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable numbers and flags go through writeValue, which also records a null, so a
        // missing taskId reads back as null rather than 0.
        parcel.writeValue(taskId)
        parcel.writeString(taskName)
        // goalItems is written with GoalItem's own parceling and read back through
        // createTypedArrayList with GoalItem.CREATOR.
        parcel.writeTypedList(goalItems)
        parcel.writeValue(showTip)
        parcel.writeString(tipTitle)
        parcel.writeString(tipDes)
        parcel.writeValue(showRank)
        parcel.writeValue(rank)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlanInfo> {
        override fun createFromParcel(parcel: Parcel): PlanInfo {
            // readValue needs a class loader; each value is cast with as?, so a value of another
            // type reads back as null instead of throwing.
            val loader = PlanInfo::class.java.classLoader
            return PlanInfo(
                parcel.readValue(loader) as? Long,
                parcel.readString(),
                parcel.createTypedArrayList(GoalItem.CREATOR),
                parcel.readValue(loader) as? Boolean,
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as? Boolean,
                parcel.readValue(loader) as? Int
            )
        }

        override fun newArray(size: Int): Array<PlanInfo?> {
            return arrayOfNulls(size)
        }
    }
}
