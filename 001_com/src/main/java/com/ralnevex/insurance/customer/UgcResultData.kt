/*
 * Holds one page of user-generated card results, with Gson field names for JSON parsing, and
 * writes itself to and reads itself from a Parcel by hand through a nested creator.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UgcResultData(
        @SerializedName("dataList")
        val dataList: List<UgcCardData>,
        @SerializedName("pageIndex")
        val pageIndex: Int,
        @SerializedName("haveNextPage")
        val haveNextPage: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the list size, then each card, then pageIndex, then the flag as 1 or 0;
     * createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(dataList.size)
        for (aDataList in dataList) {
            aDataList.writeToParcel(out, flags)
        }
        out.writeInt(pageIndex)
        out.writeInt(if (haveNextPage) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UgcResultData> = UgcResultDataCreator()
    }

    class UgcResultDataCreator : Parcelable.Creator<UgcResultData>{
        override fun newArray(size: Int): Array<UgcResultData?> {
            return arrayOfNulls(size)
        }

        /**
         * Example: two cards on page 3 with a next page are read as 2, card, card, 3, 1, and the
         * size bounds the card loop.
         */
        override fun createFromParcel(parcel: Parcel): UgcResultData {
            val size = parcel.readInt()
            val dataList = ArrayList<UgcCardData>(size)
            for (i in 0 until size) {
                dataList.add(UgcCardData.CREATOR.createFromParcel(parcel))
            }
            val pageIndex = parcel.readInt()
            // Any nonzero value reads as true, matching the 1 written for true.
            val haveNextPage = parcel.readInt() != 0
            return UgcResultData(dataList, pageIndex, haveNextPage)
        }
    }
}
