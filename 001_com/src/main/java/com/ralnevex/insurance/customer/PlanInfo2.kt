/*
 * Gson-mapped, Parcelable plan record whose optional numeric id is written behind a presence flag,
 * so that null survives a Parcel round trip.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlanInfo2(
    @SerializedName("planId")
    val planId: Long? = null,
    @SerializedName("planName")
    val planName: String? = null,
    @SerializedName("locationCode")
    private val locationCode: String? = null
) : Parcelable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel, and reads back as false after unparceling.
     */
    var selected: Boolean? = false

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PlanInfo(planId=$planId, planName=$planName, locationCode=$locationCode)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Flag 0 means null with no long written; flag 1 is followed by the id, and
        // createFromParcel reads the flag first.
        if (planId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(planId)
        }
        out.writeString(planName)
        out.writeString(locationCode)
    }

    companion object CREATOR : Parcelable.Creator<PlanInfo2> {
        override fun createFromParcel(parcel: Parcel): PlanInfo2 {
            return PlanInfo2(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PlanInfo2?> {
            return arrayOfNulls(size)
        }
    }
}
