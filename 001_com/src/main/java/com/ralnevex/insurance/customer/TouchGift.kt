/*
 * Describes a gift record read from JSON and passes it between Android components as a Parcelable.
 * As a data class it gets equals, hashCode, toString and copy over all seven constructor
 * properties. writeToParcel writes id and giftName directly, then writes each nullable number as a
 * presence flag followed by its value. createFromParcel must read the same sequence in the same
 * order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class TouchGift(

        @SerializedName("id")
        private val id: Long,
        @SerializedName("giftName")
        val giftName: String?,
        @SerializedName("costCoin")
        val costCoin: Int?,
        @SerializedName("costType")
        val costType: Int?,
        @SerializedName("awardRecordId")
        val awardRecordId: Long?,
        @SerializedName("giftId")
        val giftId: Int?,
        @SerializedName("giftType")
        val giftType: Int?
) : Parcelable {


    companion object CREATOR : Parcelable.Creator<TouchGift> {
        override fun createFromParcel(parcel: Parcel): TouchGift {
            // Each nullable value is preceded by a 0/1 flag telling whether it is present
            return TouchGift(
                    parcel.readLong(),
                    parcel.readString(),
                    if (0 == parcel.readInt()) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (0 == parcel.readInt()) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (0 == parcel.readInt()) {
                        null
                    } else {
                        // awardRecordId is a Long, so it is read with readLong. Using readInt here
                        // would misalign every field read after it.
                        parcel.readLong()
                    },
                    if (0 == parcel.readInt()) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (0 == parcel.readInt()) {
                        null
                    } else {
                        parcel.readInt()
                    }
            )
        }

        override fun newArray(size: Int): Array<TouchGift?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is non-null and written without a flag. giftName relies on writeString's own handling
        // of null.
        parcel.writeLong(id)
        parcel.writeString(giftName)
        // For example, costCoin = 50 writes 1 and then 50. A null costCoin writes only 0, so the
        // reader skips reading a value.
        if (null == costCoin) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(costCoin)
        }
        if (null == costType) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(costType)
        }
        if (null == awardRecordId) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written as a Long to match the readLong in createFromParcel.
            parcel.writeLong(awardRecordId)
        }
        if (null == giftId) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(giftId)
        }
        if (null == giftType) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(giftType)
        }
    }

}
