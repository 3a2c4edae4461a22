/*
 * A season-progress record that Gson fills from JSON and that travels between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must walk the fields in exactly the same
 * order, because the parcel holds only values, not names. Each nullable number goes in as a
 * presence int followed by its value only when present; the two strings go in directly with
 * writeString, and readString gives null back for them. Any field added or moved has to be placed
 * at the same position on both sides, or every value after it is read from the wrong slot.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The agent's progress in the current season (AIUserInfo.seasonProgress): interviews, shares and
 * customers won, the ranking, and the quarterly report's figures (people passed, percent as a
 * fraction, the next tip level and how many it needs).
 */
data class SeasonProgress(
    @field:SerializedName("interviewCount")
    val interviewCount: Int? = null,
    @field:SerializedName("shareCount")
    val shareCount: Int? = null,
    @field:SerializedName("getCount")
    val getCount: Int? = null,
    @field:SerializedName("rankNo")
    val rankNo: String? = null,
    @field:SerializedName("personNum")
    val personNum: Int? = null,
    @field:SerializedName("rightNum")
    val rightNum: Int? = null,
    @field:SerializedName("reportTipLevel")
    val reportTipLevel: String? = null,
    @field:SerializedName("reportTipNum")
    val reportTipNum: Int? = null,
    @field:SerializedName("percent")
    val percent: Float? = null
) : Parcelable {
    /**
     * Named CREATOR, the companion compiles to the static CREATOR field that Android looks up to
     * rebuild the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<SeasonProgress> {
        override fun createFromParcel(parcel: Parcel): SeasonProgress {
            // Arguments are evaluated left to right, so the reads follow the write order; for
            // example interviewCount = 5 is written as 1, 5, the flag 1 is not 0, and the next
            // readInt gives 5, while null is written as a lone 0, read back as null, with no value
            // read after it.
            return SeasonProgress(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readFloat()
            )
        }

        /**
         * Gives the empty array Android fills when it unparcels a whole array of these.
         */
        override fun newArray(size: Int): Array<SeasonProgress?> {
            return arrayOfNulls(size)
        }
    }

    /** Each nullable number is a 0/1 presence int, then the value; createFromParcel reads the same order. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeNullableInt(parcel, interviewCount)
        writeNullableInt(parcel, shareCount)
        writeNullableInt(parcel, getCount)
        parcel.writeString(rankNo)
        writeNullableInt(parcel, personNum)
        writeNullableInt(parcel, rightNum)
        parcel.writeString(reportTipLevel)
        writeNullableInt(parcel, reportTipNum)
        // percent cannot go through writeNullableInt since it is a Float; it uses the same flag
        // scheme, and the reading side answers with readFloat.
        if (percent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(percent)
        }
    }

    private fun writeNullableInt(parcel: Parcel, value: Int?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    /**
     * 0 means the object carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
