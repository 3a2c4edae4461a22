/*
 * Carries one goods entry (id, name, image and URL strings) that Gson maps from JSON and that can
 * pass between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * agree on the layout: one long, then three strings in the same order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HealthGoodsData(
    @SerializedName("rewardId")
    val rewardId: Long,
    @SerializedName("goodsName")
    val goodsName: String,
    @SerializedName("goodsImg")
    val goodsImg: String,
    @SerializedName("rewardUrl")
    val rewardUrl: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel. Reordering either side
     * silently swaps the decoded fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.rewardId)
        dest.writeString(this.goodsName)
        dest.writeString(this.goodsImg)
        dest.writeString(this.rewardUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HealthGoodsData> = object : Parcelable.Creator<HealthGoodsData> {
            override fun createFromParcel(source: Parcel): HealthGoodsData {
                // Each readString is asserted non-null, so a parcel carrying a null string throws
                // NullPointerException here.
                return HealthGoodsData(
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<HealthGoodsData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
