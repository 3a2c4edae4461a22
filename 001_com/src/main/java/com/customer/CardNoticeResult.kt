/*
 * Carries a nullable list of tip entries through an Android Parcel, writing a presence flag before
 * the list so that a null list and an empty list stay distinct after the round trip.
 */
package com.customer

import com.ralnevex.insurance.customer.TipData
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 提示内容
 */
data class CardNoticeResult(
    @SerializedName("tipList")
    val tipList: List<TipData>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CardNoticeResult> {
        override fun createFromParcel(parcel: Parcel): CardNoticeResult = parcel.run {
            CardNoticeResult(
                tipList = if (readInt() == 0) {
                    null
                } else {
                    val size = readInt()
                    val ret = mutableListOf<TipData>()
                    for (i in 0 until size) {
                        ret.add(TipData.CREATOR.createFromParcel(parcel)!!)
                    }
                    ret
                }
            )
        }

        override fun newArray(size: Int): Array<CardNoticeResult?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        tipList?.apply {
            dest.writeInt(1)
            dest.writeInt(size)
            forEach {
                it.writeToParcel(dest, flags)
            }
        } ?: kotlin.run {
            // A null list writes only the flag, so no count follows it.
            dest.writeInt(0)
        }
    }

}
