/*
 * Carries two nullable Long counts, applyCount and signCount, that are read from JSON by
 * SerializedName and passed between Android components as a Parcelable. For each count,
 * writeToParcel and CREATOR.createFromParcel use an int presence flag followed by a long value, so
 * their field order must stay the same.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class UserSignApplyStatisticsData(
    @field:SerializedName("applyCount")
    val applyCount: Long?,
    @field:SerializedName("signCount")
    val signCount: Long?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSignApplyStatisticsData) return false

        if (applyCount != other.applyCount) return false
        if (signCount != other.signCount) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode on a nullable Long returns 0 for null. For example, with applyCount null and
        // signCount 5, the result is 0*31+5 = 5.
        var result = applyCount.hashCode()
        result = 31 * result + signCount.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserSignApplyStatisticsData(applyCount=$applyCount, signCount=$signCount)"
    }

    // Each nullable count is written as a flag (0 = null, 1 = value follows) and then the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (applyCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The flag is an int but the value is a long, and createFromParcel reads them back
            // with the same widths.
            parcel.writeLong(applyCount)
        }
        if (signCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(signCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserSignApplyStatisticsData> {
        override fun newArray(size: Int): Array<UserSignApplyStatisticsData?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): UserSignApplyStatisticsData {
            val applyCount: Long?
            if (parcel.readInt() == 0) {
                applyCount = null
            } else {
                applyCount = parcel.readLong()
            }
            val signCount: Long?
            if (parcel.readInt() == 0) {
                signCount = null
            } else {
                signCount = parcel.readLong()
            }
            return UserSignApplyStatisticsData(applyCount, signCount)
        }
    }
}
