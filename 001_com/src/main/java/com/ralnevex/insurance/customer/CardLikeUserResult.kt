/*
 * Holds one page of a paged like list, mapped from JSON through Gson field names, and flattens it
 * to and from a Parcel. writeToParcel and createFromParcel must handle the same fields in the same
 * order: likeList, then pageIndex, then haveNextPage. Each person is written and read through
 * PracticeCardPerson's own parcel code.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class CardLikeUserResult(
        @SerializedName(value = "dataList")
        val likeList: List<PracticeCardPerson>? = null,
        @SerializedName(value = "pageIndex")
        val pageIndex: Int? = null,
        @SerializedName(value = "haveNextPage")
        val haveNextPage: Boolean? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardLikeUserResult> = object : Parcelable.Creator<CardLikeUserResult> {
            override fun createFromParcel(source: Parcel): CardLikeUserResult {
                // Each nullable value is preceded by a 0/1 presence flag
                val likeList = if (source.readInt() == 0) {
                    null
                } else {
                    // The count written before the items sets the list's capacity and how many
                    // PracticeCardPerson records are read. A count of 0 gives an empty but
                    // non-null list.
                    val size = source.readInt()
                    val list = ArrayList<PracticeCardPerson>(size)
                    repeat(size) {
                        list.add(PracticeCardPerson.CREATOR.createFromParcel(source))
                    }
                    list
                }
                val pageIndex = if (source.readInt() == 0) null else source.readInt()
                // The Boolean travels as an int, so any nonzero value reads back as true; a
                // presence flag of 1 followed by 0 gives false.
                val haveNextPage = if (source.readInt() == 0) null else source.readInt() != 0
                return CardLikeUserResult(likeList, pageIndex, haveNextPage)
            }

            override fun newArray(size: Int): Array<CardLikeUserResult?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (likeList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(likeList.size)
            for (person in likeList) {
                person.writeToParcel(dest, flags)
            }
        }
        if (pageIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pageIndex)
        }
        if (haveNextPage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (haveNextPage) 1 else 0)
        }
    }
}
