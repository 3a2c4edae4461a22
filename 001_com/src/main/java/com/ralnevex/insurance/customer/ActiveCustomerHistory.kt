/*
 * Holds a customer's profile and season figures parsed from JSON by Gson, and lets Android pass
 * them between components as a Parcelable. writeToParcel flattens the fields in a fixed order, and
 * the nested ActiveCustomerHistoryCreator reads them back in exactly that order, so the two must
 * always be changed together. Each nullable list is written as a presence flag, then its size,
 * then each element through the element type's own writeToParcel. It is rebuilt the same way
 * through that element type's CREATOR.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param [name]姓名
 * @param [image]头像
 * @param [sex]性别
 * @param [seasonGoal]赛季目标
 * @param [teamList]组织列表
 */
data class ActiveCustomerHistory(
        @field:SerializedName("name") val name: String?,
        @field:SerializedName("image") val image: String?,
        @field:SerializedName("head") val head: String?,
        @field:SerializedName("sex") val sex: String?,
        @field:SerializedName("seasonNumber") val seasonNumber: Int,
        @field:SerializedName("seasonGoal") val seasonGoal: Int,
        @field:SerializedName("locationList") var teamList: List<TeamEntity>?,
        @field:SerializedName("historyData") val historyData: ArrayList<ActiveHistory>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(image)
        out.writeString(head)
        out.writeString(sex)
        out.writeInt(seasonNumber)
        out.writeInt(seasonGoal)
        // A list of two teams writes 1, then 2, then two team records. A null list writes only 0,
        // which the reader turns back into null rather than an empty list.
        teamList?.also {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(out, flags) }

        } ?: out.writeInt(0)

        historyData?.also {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { item -> item.writeToParcel(out, flags) }

        } ?: out.writeInt(0)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveCustomerHistory> = ActiveCustomerHistoryCreator()
    }


    class ActiveCustomerHistoryCreator : Parcelable.Creator<ActiveCustomerHistory> {
        override fun newArray(size: Int) = arrayOfNulls<ActiveCustomerHistory>(size)
        override fun createFromParcel(parcel: Parcel): ActiveCustomerHistory {
            val name = parcel.readString()
            val image = parcel.readString()
            val head = parcel.readString()
            val sex = parcel.readString()
            val seasonNumber = parcel.readInt()
            val seasonGoal = parcel.readInt()
            // This is the presence flag written before teamList. Any non-zero value means a size
            // and that many TeamEntity records follow.
            val value = parcel.readInt()
            val teamList: ArrayList<TeamEntity>? =
                    if (value != 0) {
                        val size = parcel.readInt()
                        val list = ArrayList<TeamEntity>(size)
                        // With a size of 0 the range 1..0 is empty, so a list that was empty when
                        // written comes back empty but not null.
                        for (i in 1..size) {
                            list.add(TeamEntity.CREATOR.createFromParcel(parcel))
                        }
                        list
                    } else {
                        null
                    }
            val historyData =
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val historyData = ArrayList<ActiveHistory>(size)
                        for (i in 1..size) {
                            historyData.add(ActiveHistory.CREATOR.createFromParcel(parcel))
                        }
                        historyData
                    } else {
                        null
                    }


            // The arguments follow the constructor's order, which here matches the order the
            // fields were read from the parcel.
            return ActiveCustomerHistory(
                    name, image, head, sex, seasonNumber, seasonGoal, teamList, historyData
            )
        }

    }
}
