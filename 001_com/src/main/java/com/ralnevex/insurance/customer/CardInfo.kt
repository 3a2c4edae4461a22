/*
 * Holds one card's JSON fields and carries them through a Parcel. writeToParcel and
 * createFromParcel must use the same field order: empty, cardId, content, superviseType. Each
 * nullable number is preceded by an int marker, 0 for null and 1 for present.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

class CardInfo(
    @SerializedName("empty")
    private val empty: Boolean = false,
    @SerializedName("cardId")
    private val cardId: Long? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("superviseType")
    private val superviseType: Int? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stores the flag as 1 for true and 0 for false, since it is read back by comparing with
        // zero.
        out.writeInt(if (empty) 1 else 0)
        if (cardId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A cardId of 42 is written as the marker 1 followed by the long 42.
            out.writeLong(cardId!!)
        }
        out.writeString(content)
        if (superviseType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(superviseType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardInfo> {
        override fun createFromParcel(parcel: Parcel): CardInfo {
            val cardId: Long?
            val superviseType: Int?
            val empty = parcel.readInt() != 0
            // The marker must be read before the value. A 0 marker means no long follows, so
            // nothing more is read for this field.
            cardId = if (parcel.readInt() == 0) null else parcel.readLong()
            val content = parcel.readString()
            // Same marker rule as cardId, but with an int value.
            superviseType = if (parcel.readInt() == 0) null else parcel.readInt()
            return CardInfo(
                empty,
                cardId,
                content,
                superviseType
            )
        }

        override fun newArray(size: Int): Array<CardInfo?> {
            return arrayOfNulls(size)
        }
    }
}
