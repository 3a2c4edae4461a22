/*
 * Carries scan panel extension fields parsed by Gson and passes them between components as a
 * Parcelable. writeToParcel and ScanPanelExtEntityCreator must keep the same field order: each
 * nullable number is written as a presence flag, 1 or 0, followed by its value only when present,
 * while the two strings are written directly. Changing one side without the other shifts every
 * later read.
 */
package com.ralnevex.insurance.customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 扫描面板扩展字段
 * @property userAwardCount 用户奖励数量
 */

data class ScanPanelExtEntity(
    @SerializedName("userAwardCount")
    private val userAwardCount: Int? = null,
    @SerializedName("increaseVisitTouchData")
    val increaseVisitTouchData: String? = null,
    @SerializedName("increaseFaceTouchData")
    val increaseFaceTouchData: String? = null,
    @SerializedName("expireTime")
    val expireTime: Long? = null,
    @SerializedName("timestamp")
    val timestamp: Long? = null,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ScanPanelExtEntity> = ScanPanelExtEntityCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Example: userAwardCount 5 writes 1 then 5; a null writes only 0, so it takes one int
        // slot instead of two.
        userAwardCount?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(increaseVisitTouchData)
        out.writeString(increaseFaceTouchData)
        expireTime?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        timestamp?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ScanPanelExtEntityCreator : Parcelable.Creator<ScanPanelExtEntity> {
        /**
         * Reads in exactly the write order; a 0 flag gives null without consuming a value slot,
         * keeping later fields aligned.
         */
        override fun createFromParcel(parcel: Parcel): ScanPanelExtEntity {
            return ScanPanelExtEntity(
                parcel
                    .let {
                        if (it.readInt() == 0) null
                        else it.readInt()
                    },
                parcel.readString(),
                parcel.readString(),
                parcel
                    .let {
                        if (it.readInt() == 0) null
                        else it.readLong()
                    },
                parcel
                    .let {
                        if (it.readInt() == 0) null
                        else it.readLong()
                    }
            )
        }

        /**
         * Supports Parcelable array creation with a null-filled array of size entries.
         */
        override fun newArray(size: Int): Array<ScanPanelExtEntity?> {
            return arrayOfNulls(size)
        }
    }
}
