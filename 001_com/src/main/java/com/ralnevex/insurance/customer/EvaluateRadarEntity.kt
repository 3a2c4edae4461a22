/*
 * Holds a nullable title and an Int total, compares instances by both values, and parcels them as
 * a string followed by an int.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

/**
 * @param title 标题
 * @param total 分值
 */
class EvaluateRadarEntity(
        @SerializedName("title")
        val title: String?,
        @SerializedName("total")
        val total: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is EvaluateRadarEntity) {
            return false
        }

        if (title != other.title) {
            return false
        }

        if (total != other.total) {
            return false
        }

        return true
    }

    /**
     * Computes title's hash times 31 plus total; a null title hashes to 0 through Kotlin's
     * nullable hashCode, so title = null with total = 5 gives 5, and equal objects always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = 0
        result = title.hashCode() * 31 + total
        return result
    }

    override fun toString(): String = "EvaluateRadarEntity(title=$title, " +
            "total=$total)"

    /**
     * Writes title then total; createFromParcel must read a string and then an int in exactly this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)

        writeInt(total)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EvaluateRadarEntity> = object : Parcelable.Creator<EvaluateRadarEntity> {
            override fun newArray(size: Int): Array<EvaluateRadarEntity?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): EvaluateRadarEntity = source.run {
                EvaluateRadarEntity(
                        readString(),

                        readInt())
            }
        }
    }
}
