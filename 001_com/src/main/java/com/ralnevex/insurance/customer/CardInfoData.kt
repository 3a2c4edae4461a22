/*
 * Holds an optional list of CardTable entries read from JSON by Gson and passes it between Android
 * components as a Parcelable. writeToParcel writes a presence flag, then the count and each entry,
 * and CREATOR.createFromParcel reads them back in that same order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardInfoData(

    @SerializedName("cardTableList")
    val cardTableList: List<CardTable>? = null

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 0 marks a null list, while a two-entry list writes 1, then 2, then each entry,
        // so null and empty stay distinct after a round trip.
        if (cardTableList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardTableList.size)
            cardTableList.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardInfoData> {
        override fun createFromParcel(parcel: Parcel): CardInfoData {
            var cardTableList: MutableList<CardTable>? = null
            if (parcel.readInt() != 0) {
                cardTableList = mutableListOf<CardTable>()
                val size = parcel.readInt()
                repeat(size) {
                    // This reads exactly the stored number of entries, and the !! throws if the
                    // creator returns null.
                    cardTableList.add(CardTable.CREATOR.createFromParcel(parcel)!!)
                }
            }
            return CardInfoData(
                cardTableList = cardTableList
            )
        }

        override fun newArray(size: Int): Array<CardInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
