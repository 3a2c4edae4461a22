/*
 * Holds three optional numeric statistics that Gson fills by field name, and lets them pass
 * between Android components as a Parcelable. Equality and hashing use all three fields. The
 * parcel layout written by writeToParcel must be read back by CREATOR in exactly the same field
 * order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ApplyStatisticsInfo(
    @SerializedName("locationStatus")
    val locationStatus: Int? = null,
    @SerializedName("applyActId")
    val applyActId: Long? = null,
    @SerializedName("applyActCount")
    val applyActCount: Long? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplyStatisticsInfo) return false

        if (locationStatus != other.locationStatus) return false
        if (applyActId != other.applyActId) return false
        if (applyActCount != other.applyActCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = locationStatus?.hashCode() ?: 0
        result = 31 * result + (applyActId?.hashCode() ?: 0)
        result = 31 * result + (applyActCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApplyStatisticsInfo(locationStatus=$locationStatus, applyActId=$applyActId, applyActCount=$applyActCount)"
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written as an Int presence flag, 0 for null and 1 for present, followed by the
     * value when present. For example, locationStatus 3, applyActId null and applyActCount 7 write
     * Int 1, Int 3, Int 0, Int 1, Long 7.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (locationStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(locationStatus)
        }
        if (applyActId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(applyActId)
        }
        if (applyActCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(applyActCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<ApplyStatisticsInfo> {
        /**
         * Reads a flag before each value and leaves the field null when the flag is 0. Changing
         * this order without changing writeToParcel would read flags as values.
         */
        override fun createFromParcel(parcel: Parcel): ApplyStatisticsInfo {
            return ApplyStatisticsInfo(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() }
            )
        }

        override fun newArray(size: Int): Array<ApplyStatisticsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
