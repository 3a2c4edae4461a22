/*
 * Carries a phone number, a begin and an end timestamp and a disableTelOrder flag. Gson reads them
 * from JSON by the annotated field names, and Android components pass them on as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must stay in step. Each nullable Long or Boolean is
 * written as a presence int of 0 or 1, followed by the value only when it is present.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PhoneVisitRecordListH5Entity(
        @SerializedName("phone") val phone: String?,
        //开始时间戳
        @SerializedName("beginTime") val beginTime: Long?,
        //结束时间戳
        @SerializedName("endTime") val endTime: Long?,
        @SerializedName("disableTelOrder") val disableTelOrder: Boolean?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all four fields, including nulls, so equal entities also get equal values from the
     * hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneVisitRecordListH5Entity) return false

        if (phone != other.phone) return false
        if (beginTime != other.beginTime) return false
        if (endTime != other.endTime) return false
        if (disableTelOrder != other.disableTelOrder) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in with the multiplier 31, counting a null field as 0.
        var result = phone?.hashCode() ?: 0
        result = 31 * result + (beginTime?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (disableTelOrder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PhoneVisitRecordListH5Entity(phone=$phone, beginTime=$beginTime, endTime=$endTime, disableTelOrder=$disableTelOrder)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(phone)
            // A null timestamp writes only the 0 marker; beginTime 5000 writes 1 and then 5000, so
            // the reader must check the marker before reading a long.
            if (beginTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(beginTime)
            }
            if (endTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(endTime)
            }
            if (disableTelOrder == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A present Boolean takes two ints: presence 1, then 1 for true or 0 for false;
                // null writes just 0.
                writeInt(if (disableTelOrder) 1 else 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PhoneVisitRecordListH5Entity> {
        override fun newArray(size: Int): Array<PhoneVisitRecordListH5Entity?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): PhoneVisitRecordListH5Entity {
            // Reads in the exact write order; phone has no marker because writeString and
            // readString carry null themselves.
            return PhoneVisitRecordListH5Entity(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }
    }
}
