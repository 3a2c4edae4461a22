/*
 * Holds one set of counts and rates, mapped from JSON keys by SerializedName, and moves it between
 * Android components as a Parcelable. Seven counts and two rate strings may be null, while date
 * and haveRecord are always present. writeToParcel and CREATOR.createFromParcel are a pair that
 * must write and read the same fields in the same order, or every later value is read from the
 * wrong position. equals, hashCode and toString each cover all eleven properties.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

/**
 * The JSON key for convertCount is conversionCount, so the property name and the serialized name
 * differ for that field only.
 */
class ClueResultEntity(
    @field:SerializedName("shareCount")
    val shareCount: Int?,
    @field:SerializedName("readCount")
    val readCount: Int?,
    @field:SerializedName("visitCount")
    val visitCount: Int?,
    @field:SerializedName("phoneCount")
    val phoneCount: Int?,
    @field:SerializedName("touchCount")
    val touchCount: Int?,
    @field:SerializedName("assignCount")
    val assignCount: Int?,
    @field:SerializedName("conversionCount")
    val convertCount: Int?,
    @field:SerializedName("highPraiseRate")
    val highPraiseRate: String?,
    @field:SerializedName("beatRate")
    val beatRate: String?,
    @field:SerializedName("date")
    val date: Long,
    @field:SerializedName("haveRecord")
    val haveRecord: Boolean

) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClueResultEntity) return false

        // Nullable counts compare by value, so two nulls are equal while null and 0 are not.
        if (shareCount != other.shareCount) return false
        if (readCount != other.readCount) return false
        if (visitCount != other.visitCount) return false
        if (phoneCount != other.phoneCount) return false
        if (touchCount != other.touchCount) return false
        if (assignCount != other.assignCount) return false
        if (convertCount != other.convertCount) return false
        if (highPraiseRate != other.highPraiseRate) return false
        if (beatRate != other.beatRate) return false
        if (date != other.date) return false
        if (haveRecord != other.haveRecord) return false

        return true
    }

    override fun hashCode(): Int {
        // A null count or string contributes 0, so a null count hashes like 0. equals still tells
        // them apart, and that is allowed because only equal objects need equal hashes. Each step
        // multiplies the running value by 31 before adding the next field: with shareCount 2 and
        // readCount 3, the result is 2*31+3 = 65 before visitCount is added.
        var result = shareCount ?: 0
        result = 31 * result + (readCount ?: 0)
        result = 31 * result + (visitCount ?: 0)
        result = 31 * result + (phoneCount ?: 0)
        result = 31 * result + (touchCount ?: 0)
        result = 31 * result + (assignCount ?: 0)
        result = 31 * result + (convertCount ?: 0)
        result = 31 * result + (highPraiseRate?.hashCode() ?: 0)
        result = 31 * result + (beatRate?.hashCode() ?: 0)
        // The Long hash XORs the high and low 32 bits of date, so two dates that differ only in
        // their upper bits can still hash differently.
        result = 31 * result + date.hashCode()
        result = 31 * result + haveRecord.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClueResultEntity(shareCount=$shareCount, readCount=$readCount, visitCount=$visitCount, phoneCount=$phoneCount, touchCount=$touchCount, assignCount=$assignCount, convertCount=$convertCount, highPraiseRate=$highPraiseRate, beatRate=$beatRate, date=$date, haveRecord=$haveRecord)"
    }

    // Each nullable count is written as a flag (0 = null, 1 = value follows) and then the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (shareCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shareCount)
        }
        if (readCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(readCount)
        }
        if (visitCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(visitCount)
        }
        if (phoneCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(phoneCount)
        }
        if (touchCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(touchCount)
        }
        if (assignCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(assignCount)
        }
        if (convertCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(convertCount)
        }
        // writeString accepts null, so the two rate strings need no separate presence flag.
        parcel.writeString(this.highPraiseRate)
        parcel.writeString(this.beatRate)
        parcel.writeLong(date)
        // The Boolean is stored as 1 or 0, and createFromParcel treats any non-zero int as true.
        parcel.writeInt(if (this.haveRecord) {
            1
        } else {
            0
        })
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable machinery can find the creator
     * under that name.
     */
    companion object CREATOR : Parcelable.Creator<ClueResultEntity> {
        /**
         * Returns size null slots for the caller to fill.
         */
        override fun newArray(size: Int): Array<ClueResultEntity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ClueResultEntity {
            // Each count is read as a flag first, in the same order writeToParcel wrote them. A 0
            // flag means null and no value follows; any other flag means the next int is the
            // value.
            val shareCount: Int?
            if (parcel.readInt() == 0) {
                shareCount = null
            } else {
                shareCount = parcel.readInt()
            }
            val readCount: Int?
            if (parcel.readInt() == 0) {
                readCount = null
            } else {
                readCount = parcel.readInt()
            }
            val visitCount: Int?
            if (parcel.readInt() == 0) {
                visitCount = null
            } else {
                visitCount = parcel.readInt()
            }
            val phoneCount: Int?
            if (parcel.readInt() == 0) {
                phoneCount = null
            } else {
                phoneCount = parcel.readInt()
            }
            val touchCount: Int?
            if (parcel.readInt() == 0) {
                touchCount = null
            } else {
                touchCount = parcel.readInt()
            }
            val assignCount: Int?
            if (parcel.readInt() == 0) {
                assignCount = null
            } else {
                assignCount = parcel.readInt()
            }
            val convertCount: Int?
            if (parcel.readInt() == 0) {
                convertCount = null
            } else {
                convertCount = parcel.readInt()
            }
            // The remaining reads run in argument order: two strings, the long date, then the
            // haveRecord int. This matches the tail of writeToParcel.
            return ClueResultEntity(
                shareCount,
                readCount,
                visitCount,
                phoneCount,
                touchCount,
                assignCount,
                convertCount,
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }
    }
}
