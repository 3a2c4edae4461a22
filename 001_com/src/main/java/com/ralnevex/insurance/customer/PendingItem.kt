/*
 * Holds one pending item's ids, cost, name and type codes, and can be passed in a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order: actId,
 * awrId, cost, name, type, giftId, giftType. Each nullable number is written as a 0/1 presence
 * flag, followed by the value only when the flag is 1.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class PendingItem(
    @SerializedName("actid")
    val actId: Long? = null,
    @SerializedName("awrid")
    val awrId: Long? = null,
    @SerializedName("cost")
    val cost: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("giftId")
    val giftId: Int? = null,
    @SerializedName("giftType")
    val giftType: Int? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: actId = null and awrId = 7 write 0, then 1 and 7L; reading takes the 0 as null
        // and never reads a long for actId.
        if (actId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(actId)
        }
        if (awrId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(awrId)
        }
        if (cost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(cost)
        }
        // writeString encodes null itself, so name needs no separate flag.
        parcel.writeString(name)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        if (giftId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(giftId)
        }
        if (giftType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(giftType)
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    override fun toString(): String {
        return "PengData(actid=$actId, awrid=$awrId, cost=$cost, name=$name, type=$type, giftId=$giftId, giftType=$giftType)"
    }

    companion object CREATOR : Parcelable.Creator<PendingItem> {
        override fun createFromParcel(parcel: Parcel): PendingItem {
            // Arguments are evaluated left to right, which keeps the reads in the same order as
            // the writes.
            return PendingItem(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PendingItem?> {
            return arrayOfNulls(size)
        }
    }
}
