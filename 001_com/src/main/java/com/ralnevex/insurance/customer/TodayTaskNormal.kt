/*
 * Task message mapped from JSON by Gson and made Parcelable so it can travel through Android
 * parcels; readFlag is the only mutable field.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TodayTaskNormal(@SerializedName("shortMsg") val shortMsg: String,
                           @SerializedName("fullMsg") val fullMsg: String?,
                           @SerializedName("msgType") val msgType: Int,
                           @SerializedName("holiday") val holiday: String?,
                           @SerializedName("url") val url: String?,
                           @SerializedName("templateType") val templateType: Int = 0,
                           @SerializedName("custInfo") val custInfo: CustInfo?,
                           var readFlag: Boolean = false):Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one must be
     * mirrored in the other; shortMsg is asserted non-null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else CustInfo.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shortMsg)
        out.writeString(fullMsg)
        out.writeInt(msgType)
        out.writeString(holiday)
        out.writeString(url)
        out.writeInt(templateType)
        // An int marker precedes custInfo: 0 means null and 1 means its fields follow, matching
        // the constructor's check.
        if (custInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            custInfo.writeToParcel(out, flags)
        }
        // Stored as 1 or 0 and read back with nonzero meaning true.
        out.writeInt(if (readFlag) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<TodayTaskNormal> {
        override fun createFromParcel(parcel: Parcel): TodayTaskNormal {
            return TodayTaskNormal(parcel)
        }

        override fun newArray(size: Int): Array<TodayTaskNormal?> {
            return arrayOfNulls(size)
        }
    }
}
