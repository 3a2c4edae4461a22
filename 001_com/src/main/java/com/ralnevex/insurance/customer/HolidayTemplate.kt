/*
 * Holds one holiday template entry, deserialized by field name, and lets it cross Android
 * component boundaries as a Parcelable. writeToParcel and createFromParcel must agree on field
 * order: id, holidayType, img, url, haveNew, type, holidayName.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class HolidayTemplate(
    @SerializedName("id") val id: Long?,
    @SerializedName("holidayType") val holidayType: Long?,
    @SerializedName("img") val img: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("haveNew") val haveNew: Boolean?,
    @SerializedName("type") val type: Int?,
    @SerializedName("holidayName") val holidayName: String?
) : Parcelable {

    /**
     * True only when type equals 1. A null type gives false.
     */
    val isSpecialType: Boolean
        get() = type == 1

    // Nullable values are written as a presence flag followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }

        if (holidayType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(holidayType)
        }

        // Strings go without a flag because writeString and readString carry null themselves.
        parcel.writeString(img)
        parcel.writeString(url)

        // A Boolean takes two ints here: false is written as 1 then 0, and null as a single 0.
        if (haveNew == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (haveNew) 1 else 0)
        }

        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }

        parcel.writeString(holidayName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HolidayTemplate> {
        /**
         * The argument order mirrors the write order. Each flag read decides whether the following
         * value is read at all, so a mismatch would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): HolidayTemplate {
            return HolidayTemplate(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HolidayTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
