/*
 * Carries two integers, type and chooseStatus, mapped from JSON by Gson and passable between
 * Android components as a Parcelable. writeToParcel and VersionInfoCreator must stay in step: both
 * handle type first, then chooseStatus, so adding or reordering a field means changing both.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VersionInfo(
    @SerializedName("type")
    var type: Int,
    @SerializedName("chooseStatus")
    var chooseStatus: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VersionInfo) return false

        if (type != other.type) return false
        if (chooseStatus != other.chooseStatus) return false

        return true
    }

    /**
     * Combines type, then chooseStatus, with a factor of 31, matching the two fields equals
     * compares; for example, type 2 and chooseStatus 1 give 63.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + chooseStatus
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(type)
        writeInt(chooseStatus)
    }

    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<VersionInfo> = VersionInfoCreator()
    }

    class VersionInfoCreator : Parcelable.Creator<VersionInfo> {
        override fun newArray(size: Int) = arrayOfNulls<VersionInfo?>(size)

        override fun createFromParcel(parcel: Parcel) = VersionInfo(
            parcel.readInt(),
            parcel.readInt()
        )
    }
}
