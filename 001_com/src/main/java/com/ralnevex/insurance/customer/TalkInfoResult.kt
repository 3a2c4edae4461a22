/*
 * Holds one page of TalkInfo items, parsed from JSON by Gson and passed between Android components
 * as a Parcelable. writeToParcel and CREATOR must use the same order: page index, next-page flag
 * as an int, a list-null marker, then the size and each item.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

class TalkInfoResult(
        @SerializedName("pageIndex")
        val pageIndex: Int,
        @SerializedName("haveNextPage")
        val haveNextPage: Boolean,
        @SerializedName("dataList")
        val dataList: ArrayList<TalkInfo>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TalkInfoResult) return false
        if (pageIndex != other.pageIndex) return false
        if (haveNextPage != other.haveNextPage) return false
        if (dataList != other.dataList) return false
        return true
    }

    /**
     * Combines the fields with multiplier 31 and uses 0 for a null list; for example, page 2,
     * false (1237) and null give (62+1237)*31 = 40269.
     */
    override fun hashCode(): Int {
        return ((pageIndex * 31 + haveNextPage.hashCode()) * 31 + (dataList?.hashCode()
                ?: 0))
    }

    override fun toString(): String {
        return "TalkInfoResultEntity(pageIndex=$pageIndex, haveNextPage=$haveNextPage, dataList=$dataList)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(pageIndex)
        writeInt(if (haveNextPage) 1 else 0)
        // Marker 0 means a null list, while marker 1 is followed by the count, so an empty list
        // comes back empty, not null.
        if (dataList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(dataList.size)
            dataList.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TalkInfoResult> = object : Parcelable.Creator<TalkInfoResult> {
            override fun createFromParcel(parcel: Parcel): TalkInfoResult = with(parcel) {
                // Arguments are read left to right, in the same order they were written.
                TalkInfoResult(readInt(), readInt() != 0, when (readInt() == 0) {
                    true -> null
                    else -> {
                        val count = readInt()
                        // Each item is rebuilt by TalkInfo's own creator, which reads what its
                        // writeToParcel wrote.
                        ArrayList<TalkInfo>(count).also {
                            repeat(count) { _ ->
                                it.add(parcelableCreator<TalkInfo>().createFromParcel(parcel))
                            }
                        }
                    }
                })
            }

            override fun newArray(size: Int): Array<TalkInfoResult?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }
}
