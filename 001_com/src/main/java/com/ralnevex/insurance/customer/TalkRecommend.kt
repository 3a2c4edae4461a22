/*
 * Holds a talk recommendation (ids, title, answer, remarks and a nested TalkAnswerRecommend list)
 * and moves it through an Android Parcel. writeToParcel and createFromParcel must match field by
 * field in the same order, or every later read is shifted.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

data class TalkRecommend(
    @SerializedName("talkId") private val talkId: Long? = null,
    @SerializedName("title") private val title: String? = null,
    @SerializedName("answerId") private val answerId: Long? = null,
    @SerializedName("answer") private val answer: String? = null,
    @SerializedName("remarks") private val remarks: String? = null,
    @SerializedName("talkAnswerRecommendList") val talkAnswerRecommendList: ArrayList<TalkAnswerRecommend>? = null
) : Parcelable {
    /**
     * The companion must be named CREATOR so that Android can rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TalkRecommend> {
        override fun createFromParcel(parcel: Parcel): TalkRecommend {
            // Nullable values are preceded by a 0/1 presence flag
            val talkId = if (parcel.readInt() == 0) null else parcel.readLong()
            // Strings get no presence flag, because readString gives back null when null was
            // written.
            val title = parcel.readString()
            val answerId = if (parcel.readInt() == 0) null else parcel.readLong()
            val answer = parcel.readString()
            val remarks = parcel.readString()
            // A null list is written as a single 0. A list of two items is written as 1, then 2,
            // then the two items.
            val talkAnswerRecommendList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<TalkAnswerRecommend>(size)
                repeat(size) {
                    // Each item is read with TalkAnswerRecommend.CREATOR, which matches
                    // item.writeToParcel on the write side.
                    list.add(TalkAnswerRecommend.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return TalkRecommend(
                talkId,
                title,
                answerId,
                answer,
                remarks,
                talkAnswerRecommendList
            )
        }

        override fun newArray(size: Int): Array<TalkRecommend?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is talkId, title, answerId, answer, remarks and then the list. The reader
     * expects exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (talkId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(talkId)
        }
        parcel.writeString(title)
        if (answerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(answerId)
        }
        parcel.writeString(answer)
        parcel.writeString(remarks)
        val list = talkAnswerRecommendList
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the items, so the reader knows how many to read.
            parcel.writeInt(list.size)
            for (item in list) {
                item.writeToParcel(parcel, flags)
            }
        }
    }
}
