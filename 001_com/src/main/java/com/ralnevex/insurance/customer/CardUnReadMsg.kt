/*
 * Holds the unread message count for one time interval. Gson fills it from the timeInterval and
 * unReadCount keys, and it is parcelled as two ints.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * description：聊天卡片未读消息统计
 */
data class CardUnReadMsg (

    /**
     * 时间间隔
     */
    @SerializedName("timeInterval")  val timeInterval:Int,
    /**
     * 消息未读量
     */
    @SerializedName("unReadCount")
    val unReadCount:Int

):Parcelable {
    /**
     * Reads the ints in the same order that writeToParcel writes them, timeInterval first;
     * reordering either side would swap the two fields.
     */
    constructor(p: Parcel) : this(
        timeInterval = p.readInt(),
        unReadCount = p.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(timeInterval)
        parcel.writeInt(unReadCount)
    }

    companion object CREATOR : Parcelable.Creator<CardUnReadMsg> {
        override fun createFromParcel(p: Parcel): CardUnReadMsg {
            return CardUnReadMsg(p)
        }

        override fun newArray(size: Int): Array<CardUnReadMsg?> {
            return arrayOfNulls(size)
        }
    }
}
