/*
 * A Parcelable pair of nullable ids that compares and hashes by value, so two instances with the
 * same ids count as one.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The exchange a PendingData carries: the activity id and the chosen award ids.
 */
class Award(
    @SerializedName("actId") val actId: String?,
    @SerializedName("awardId") val awardId: String?
) : Parcelable {

    /**
     * The write order, actId then awardId, must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actId)
        dest.writeString(awardId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Both ids are compared null-safely, so two Awards with both ids null are equal.
        return other is Award && actId == other.actId && awardId == other.awardId
    }

    override fun hashCode(): Int {
        // Consistent with equals; a null id adds 0, so actId null and awardId "x" hash to
        // "x".hashCode().
        return 31 * (actId?.hashCode() ?: 0) + (awardId?.hashCode() ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Award> = object : Parcelable.Creator<Award> {
            override fun createFromParcel(source: Parcel): Award {
                return Award(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<Award?> {
                return arrayOfNulls(size)
            }
        }
    }
}
