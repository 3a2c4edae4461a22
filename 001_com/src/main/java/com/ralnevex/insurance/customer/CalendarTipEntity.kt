/*
 * Holds one calendar tip: an id, hint text, a milliseconds value kept as a string, and a boolean
 * flag. Instances compare by all four fields and travel through a Parcel. writeToParcel and
 * createFromParcel must keep the same order: int, string, string, then the flag as an int.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class CalendarTipEntity(@field:SerializedName("id") val id: Int,
                        @field:SerializedName("hint") val hint: String,
                        @field:SerializedName("milliseconds") val milliseconds: String,
                        @field:SerializedName("isHasSpeed") private val hasSpeed: Boolean) : Parcelable {
    /**
     * time is only another name for milliseconds and does no conversion.
     */
    val time: String
        get() = milliseconds

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarTipEntity) return false

        if (id != other.id) return false
        if (hint != other.hint) return false
        if (milliseconds != other.milliseconds) return false
        if (hasSpeed != other.hasSpeed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + hint.hashCode()
        result = 31 * result + milliseconds.hashCode()
        result = 31 * result + hasSpeed.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalendarTipEntity(id=$id, hint=$hint, milliseconds=$milliseconds, isHasSpeed=$hasSpeed)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(hint)
        out.writeString(milliseconds)
        // The boolean goes out as 1 or 0, and createFromParcel treats any nonzero int as true.
        out.writeInt(if (hasSpeed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CalendarTipEntity> {
        override fun newArray(size: Int): Array<CalendarTipEntity?> = arrayOfNulls(size)

        /**
         * The !! reads rely on hint and milliseconds being non-null when written, so a parcel with
         * a null in either place throws here.
         */
        override fun createFromParcel(parcel: Parcel): CalendarTipEntity = CalendarTipEntity(
                id = parcel.readInt(),
                hint = parcel.readString()!!,
                milliseconds = parcel.readString()!!,
                hasSpeed = parcel.readInt() != 0
        )
    }
}
