/*
 * Carries one page of practice card messages, with its page index, a next-page flag and an unread
 * count, through an Android Parcel. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: list size, elements, page index, flag, count.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class CardMsgResultData(
    @field:SerializedName(value = "dataList")
    val dataList: List<PracticeCardMsg>,
    @field:SerializedName(value = "pageIndex")
    val pageIndex: Int,
    @field:SerializedName(value = "haveNextPage")
    val haveNextPage: Boolean,
    @field:SerializedName(value = "unReadCount")
    val unReadCount: Int
): Parcelable {

    /**
     * Kotlin evaluates these arguments left to right, which keeps the reads in the same order as
     * the writes below.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<PracticeCardMsg>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(PracticeCardMsg.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // No null marker is written because dataList is non-null; a size of 0 reads back as an
            // empty list.
            writeInt(dataList.size)
            dataList.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(pageIndex)
            // The boolean is stored as an int, and the reader treats any nonzero value as true.
            writeInt(if (haveNextPage) 1 else 0)
            writeInt(unReadCount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardMsgResultData> {
        override fun createFromParcel(parcel: Parcel): CardMsgResultData {
            return CardMsgResultData(parcel)
        }

        override fun newArray(size: Int): Array<CardMsgResultData?> {
            return arrayOfNulls(size)
        }
    }

}
