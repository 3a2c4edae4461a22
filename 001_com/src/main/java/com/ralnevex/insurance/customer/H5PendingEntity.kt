/*
 * Holds a pending payload and moves it through a Parcel. The payload has customer and user id
 * strings, a touch type, an optional list of PendingItem, a source, an actId and face data. equals
 * and hashCode cover all eight fields. touchType is the only var, so changing it after the object
 * goes into a hash-based collection changes its hash.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class H5PendingEntity(
        @field:SerializedName("cusid") val cusId: String?,
        @field:SerializedName("custUid") val custUid: String?,
        @field:SerializedName("uid") val uid: String?,
        @field:SerializedName("touchType") var touchType: Int,
        @field:SerializedName("data") val data: ArrayList<PendingItem>?,
        @field:SerializedName("source") val source: Int,
        @field:SerializedName("actid") val actId: Long,
        @field:SerializedName("faceData") val faceData: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is H5PendingEntity) return false
        if (cusId != other.cusId) return false
        if (custUid != other.custUid) return false
        if (uid != other.uid) return false
        if (touchType != other.touchType) return false
        if (data != other.data) return false
        if (source != other.source) return false
        if (actId != other.actId) return false
        if (faceData != other.faceData) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cusId?.hashCode() ?: 0
        result = 31 * result + (custUid?.hashCode() ?: 0)
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + touchType
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + source
        result = 31 * result + actId.hashCode()
        result = 31 * result + (faceData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "H5PengingEntity(cusid=$cusId, custUid=$custUid, uid=$uid, touchType=$touchType, data=$data, source=$source, actId=$actId, faceData=$faceData)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cusId)
        out.writeString(custUid)
        out.writeString(uid)
        out.writeInt(touchType)
        // A leading flag tells whether the list is present
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size goes before the items so createFromParcel knows how many PendingItem
            // records to read.
            out.writeInt(data.size)
            // Each item writes itself inline into the same parcel, so reading must call
            // PendingItem.CREATOR directly in the same order.
            data.forEach { it.writeToParcel(out, flags) }
        }
        out.writeInt(source)
        out.writeLong(actId)
        out.writeString(faceData)
    }

    companion object CREATOR : Parcelable.Creator<H5PendingEntity> {
        override fun newArray(size: Int): Array<H5PendingEntity?> = arrayOfNulls(size)

        /**
         * Arguments are read in constructor order, which matches the write order: three strings,
         * touchType, the list flag with an optional count and items, then source, actId and
         * faceData. For example, a two-item list reads flag 1, count 2, then two items, while a
         * null list reads flag 0 and nothing more.
         */
        override fun createFromParcel(parcel: Parcel): H5PendingEntity = H5PendingEntity(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(),
                if (parcel.readInt() != 0)
                    parcel.readInt().let { count -> ArrayList<PendingItem>(count).apply { repeat(count) { this.add(PendingItem.CREATOR.createFromParcel(parcel)) } } }
                else null,
                parcel.readInt(), parcel.readLong(), parcel.readString()
        )
    }
}
