/*
 * Holds one activity banner's fields, parsed by Gson from the JSON keys in each SerializedName,
 * and passes them between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. Each nullable number is written as an
 * int flag, 0 for null and 1 for present, followed by its value only when present. Strings go
 * straight through. Changing the order or a type in one method without the other shifts every
 * later read.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ActivityBannerData(
        @SerializedName("actId")
        val actId: Long?,
        @SerializedName("mainTitle")
        val mainTitle: String?,
        @SerializedName("subTitle")
        val subTitle: String?,
        @SerializedName("place")
        val place: String?,
        @SerializedName("backImg")
        val backImg: String?,
        @SerializedName("fontColor")
        val fontColor: String?,
        @SerializedName("dateStatus")
        val dateStatus: Int?,
        @SerializedName("subTitleStatus")
        val subTitleStatus: Int?,
        @SerializedName("placeStatus")
        val placeStatus: Int?,
        @SerializedName("actStatus")
        val actStatus: Int?,
        @SerializedName("startTime")
        val startTime: Long?,
        @SerializedName("endTime")
        val endTime: Long?,

        ): Parcelable {
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Example: actId = 42 and dateStatus = null writes 1 then 42L, the five strings, and then
         * a single 0 for dateStatus with no value after it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                if (this.actId == null) {
                        dest.writeInt(0)
                }else {
                        dest.writeInt(1)
                        dest.writeLong(this.actId)
                }
                // Strings need no flag because Parcel's writeString and readString carry null on
                // their own.
                dest.writeString(this.mainTitle)
                dest.writeString(this.subTitle)
                dest.writeString(this.place)
                dest.writeString(this.backImg)
                dest.writeString(this.fontColor)
                if (this.dateStatus == null) {
                        dest.writeInt(0)
                }else {
                        dest.writeInt(1)
                        dest.writeInt(this.dateStatus)
                }
                if (this.subTitleStatus == null) {
                        dest.writeInt(0)
                }else {
                        dest.writeInt(1)
                        dest.writeInt(this.subTitleStatus)
                }
                if (this.placeStatus == null) {
                        dest.writeInt(0)
                }else {
                        dest.writeInt(1)
                        dest.writeInt(this.placeStatus)
                }
                if (this.actStatus == null) {
                        dest.writeInt(0)
                }else {
                        dest.writeInt(1)
                        dest.writeInt(this.actStatus)
                }
                // startTime and endTime are Longs, so they must be read back with readLong.
                // Reading them with readInt would misalign every later value.
                if (this.startTime == null) {
                        dest.writeInt(0)
                }else {
                        dest.writeInt(1)
                        dest.writeLong(this.startTime)
                }
                if (this.endTime == null) {
                        dest.writeInt(0)
                }else {
                        dest.writeInt(1)
                        dest.writeLong(this.endTime)
                }
        }

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Parcelable requires
         * to rebuild instances.
         */
        companion object CREATOR : Parcelable.Creator<ActivityBannerData> {
                /**
                 * Kotlin evaluates the named arguments in the order they are written, which
                 * matches writeToParcel. Inside each conditional, the flag is read before its
                 * value.
                 */
                override fun createFromParcel(parcel: Parcel) = ActivityBannerData(
                        actId = if (parcel.readInt() == 0) null else parcel.readLong(),
                        mainTitle = parcel.readString(),
                        subTitle = parcel.readString(),
                        place = parcel.readString(),
                        backImg = parcel.readString(),
                        fontColor = parcel.readString(),
                        dateStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
                        subTitleStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
                        placeStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
                        actStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
                        startTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                        endTime = if (parcel.readInt() == 0) null else parcel.readLong()
                )

                /**
                 * Returns an array of the requested size filled with nulls.
                 */
                override fun newArray(size: Int): Array<ActivityBannerData?> = arrayOfNulls(size)
        }
}
