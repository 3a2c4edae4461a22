/*
 * Wraps a Gson-mapped list of InviteRecordEntity so it can travel in a Parcel. writeToParcel and
 * createFromParcel must agree on the layout: a count first, then each entry in order.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

//记录状态数据实体类
data class RecordStateEntity(@SerializedName("data")
                             val data: List<InviteRecordEntity>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the reader knows how many entries to read. For example, a
        // two-item list writes 2 followed by two entries.
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecordStateEntity> {
        override fun createFromParcel(parcel: Parcel): RecordStateEntity {
            var list = ArrayList<InviteRecordEntity>()
            var size = parcel.readInt()
            for (index in 0 until size) {
                // Each entry is read with InviteRecordEntity.CREATOR, matching the writeToParcel
                // call used for it.
                list.add(InviteRecordEntity.CREATOR.createFromParcel(parcel))
            }
            return RecordStateEntity(list)

        }

        override fun newArray(size: Int): Array<RecordStateEntity?> {
            return arrayOfNulls(size)
        }
    }
}
