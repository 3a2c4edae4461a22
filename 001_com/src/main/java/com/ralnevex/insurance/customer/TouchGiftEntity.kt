/*
 * Carries gift fields and is made Parcelable by hand: the secondary constructor reads back exactly
 * what writeToParcel writes, in the same order, and CREATOR wraps that constructor.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class TouchGiftEntity(
    var name: String? = null,
    val awardId: Long? = null,
    val cost: Int? = null,
    val type: Int? = null,
    val giftId: Int? = null,
    val giftType: Int? = null,
    // 是否是自定义礼物
    var isCustomGift: Boolean = false,
) : Parcelable {

    /**
     * name comes first with no flag; each nullable number is a 0/1 presence int followed by its
     * value, and isCustomGift is a bare 0 or 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // awardId is a Long, so it is read and written with the long calls, unlike the other
            // numbers.
            parcel.readLong()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            // Any non-zero int reads as true.
            false
        } else {
            true
        }
    ) {
    }

    /**
     * Adding or reordering a field here needs the same change in the constructor, or every later
     * value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)

        if (awardId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(awardId)
        }

        if (cost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cost)
        }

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

        // Written with no presence flag, since this field is not nullable.
        if (isCustomGift) {
            parcel.writeInt(1)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TouchGiftEntity> {
        override fun createFromParcel(parcel: Parcel): TouchGiftEntity {
            return TouchGiftEntity(parcel)
        }

        override fun newArray(size: Int): Array<TouchGiftEntity?> {
            return arrayOfNulls(size)
        }
    }
}
